/*
 * Tests FetcherService against feeds served by the local server. Feed rows are inserted through
 * db, which runs off the main thread. refresh then starts the service with the REFRESH action and
 * polls the is_refreshing preference until the run ends. Stored entries, feed error flags and the
 * notification with id 0 are read afterwards. MainFragment.isInForeground decides whether a
 * notification is posted.
 */
package com.belronex.allinone.service

import android.app.Notification
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.belronex.allinone.App
import com.belronex.allinone.StubServer
import com.belronex.allinone.db
import com.belronex.allinone.data.entities.Feed
import com.belronex.allinone.ui.main.MainActivity
import com.belronex.allinone.ui.main.MainFragment
import com.belronex.allinone.utils.getPrefBoolean
import org.jetbrains.anko.notificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FetcherServiceTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val feeds = "https://assets.example/developer/feeds/"

    @Before
    fun startServer() {
        StubServer.ensureRunning()
        // The flag is static and one test sets it to true, so it is reset before each test.
        MainFragment.isInForeground = false
    }

    /** Starts the service as MainFragment does and waits until it has stopped refreshing. */
    private fun refresh() {
        val intent = Intent(app, FetcherService::class.java).setAction("com.belronex.allinone.REFRESH")
            .putExtra("FROM_AUTO_REFRESH", true)
        Robolectric.buildService(FetcherService::class.java, intent).create().startCommand(0, 1)
        // startCommand sets the flag before returning, which shows the refresh has begun before
        // the wait.
        assertTrue(app.getPrefBoolean("is_refreshing", false))
        // Sleeps 100 ms while the flag is set, up to 300 times (30 s); the remaining iterations do
        // nothing.
        repeat(300) { if (app.getPrefBoolean("is_refreshing", false)) Thread.sleep(100) }
        // The default of true makes a missing preference fail too.
        assertFalse(app.getPrefBoolean("is_refreshing", true))
    }

    /**
     * Entries whose feedId matches the feed with this link; first throws if no feed has that link.
     */
    private fun entriesOf(feed: String) =
        db { App.db.entryDao().all.filter { it.feedId == App.db.feedDao().all.first { f -> f.link == feeds + feed }.id } }

    @Test
    fun refreshStoresNewEntriesOnceAndNotifiesThem() {
        db { App.db.feedDao().insert(Feed(link = feeds + "news.xml", title = "News")) }
        refresh()

        val entries = entriesOf("news.xml").sortedBy { it.date }
        // Ascending date puts the third item first, so it is the oldest in the feed.
        assertEquals(listOf("Third news item", "Second news item", "First news item"), entries.map { it.title })
        assertEquals("Summary of the first news item.", entries[2].text)
        assertEquals(1717405200000L, entries[2].date) // Mon, 03 Jun 2024 09:00:00 GMT
        val notification = shadowOf(app.notificationManager).getNotification(0)
        assertEquals("3 new entries", notification.extras.getString(Notification.EXTRA_TITLE))
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getBooleanExtra("EXTRA_FROM_NOTIF", false))

        // Cancelling first means any notification found after the second refresh is new; none is
        // expected, and the entry count stays at 3.
        app.notificationManager.cancel(0)
        refresh()
        assertEquals(3, entriesOf("news.xml").size)
        assertNull(shadowOf(app.notificationManager).getNotification(0))
    }

    @Test
    fun atomFullTextFetchErrorsAndGroupsWhileInForeground() {
        MainFragment.isInForeground = true
        db {
            // Covers a working Atom feed, a broken one, a full-text feed whose error flag starts
            // set, a missing one, and a group.
            App.db.feedDao().insert(Feed(link = feeds + "blog.xml"), Feed(link = feeds + "broken.xml"),
                Feed(link = feeds + "news.xml", retrieveFullText = true, fetchError = true),
                Feed(link = feeds + "missing.xml"), Feed(link = feeds + "group.xml", isGroup = true))
        }
        refresh()

        val blog = entriesOf("blog.xml").sortedBy { it.date }
        assertEquals(listOf("Older blog post", "Newer blog post"), blog.map { it.title })
        assertEquals("https://assets.example/developer/pages/post2.html", blog[1].link)
        assertEquals(1717322400000L, blog[1].date) // 2024-06-02T10:00:00Z
        val news = entriesOf("news.xml").associateBy { it.title }
        // With retrieveFullText the text comes from the entry's page; an entry whose page is not
        // found keeps its feed summary.
        assertEquals("First news item This is the full text of the first news item, served by the stand-in server.",
            news["First news item"]!!.text)
        assertEquals("Summary of the second news item.", news["Second news item"]!!.text) // page not found
        val errors = db { App.db.feedDao().all.associate { it.link.substringAfterLast('/') to it.fetchError } }
        // A successful fetch clears the preset error on news.xml, and the group feed is not
        // flagged.
        assertEquals(mapOf("blog.xml" to false, "broken.xml" to true, "news.xml" to false, "missing.xml" to true,
            "group.xml" to false), errors)
        assertNull(shadowOf(app.notificationManager).getNotification(0))
    }
}
