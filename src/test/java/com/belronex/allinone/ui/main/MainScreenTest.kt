/*
 * Tests the main screen under Robolectric against the stub server. Before each test, setUp stores
 * two websites with one unread entry each: News (id 1) and Blog (id 2), which sits under News.
 * Each test acts through the bottom navigation, long-press menus, dialogs, touch drags or launch
 * intents. It then polls with waitFor until the Room data or the views reach the expected state.
 * All database reads and writes go through db, because Room refuses the main thread.
 */
package com.belronex.allinone.ui.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belronex.allinone.App
import com.belronex.allinone.Fragments.AppsFragment
import com.belronex.allinone.Fragments.CategoriesFragment
import com.belronex.allinone.R
import com.belronex.allinone.StubServer
import com.belronex.allinone.db
import com.belronex.allinone.data.entities.Entry
import com.belronex.allinone.data.entities.Feed
import com.belronex.allinone.service.FetcherService
import com.belronex.allinone.ui.BLOG
import com.belronex.allinone.ui.NEWS
import com.belronex.allinone.ui.entries.EntriesFragment
import com.belronex.allinone.ui.feeds.FeedListEditActivity
import com.belronex.allinone.ui.launchMain
import com.belronex.allinone.ui.longPressAndPick
import com.belronex.allinone.ui.post
import com.belronex.allinone.ui.prefs
import com.belronex.allinone.ui.row
import com.belronex.allinone.ui.rowTitles
import com.belronex.allinone.ui.settings.SettingsActivity
import com.belronex.allinone.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun setUp() {
        StubServer.ensureRunning()
        db {
            // Both feeds go in one call with News first, because Blog's groupId is a foreign key
            // to News's id.
            App.db.feedDao().insert(Feed(id = 1, link = NEWS, title = "News"), Feed(id = 2, link = BLOG, title = "Blog", groupId = 1))
            // Each entry's link is unique within its feed, as the entries table's unique index on
            // feedId and link requires.
            App.db.entryDao().insert(Entry(feedId = 1, link = "$NEWS#1", title = "N1"), Entry(feedId = 2, link = "$BLOG#1", title = "B1"))
        }
    }

    /**
     * The drawer's list of websites, which NotificationsCallback fills with top-level feeds and
     * their sub-feeds.
     */
    private fun drawerList(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.feedsList)

    /**
     * The master pane is the fragment in main_container, the pane ContainersLayout keeps visible.
     */
    private fun master(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.main_container)

    @Test
    fun mainScreenListsTheWebsitesAndNavigates() {
        val activity = launchMain()
        val list = drawerList(activity)
        // Three rows: the all-entries row, then News, then its sub-feed Blog.
        waitFor("the feed list") { list.childCount == 3 }
        // Each row shows its unread count, so All entries shows 2 (N1 and B1) and each website
        // shows 1.
        assertEquals(listOf("All entries 2", "News 1", "Blog 1"), (0 until 3).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.title).text.toString() + " " + row.findViewById<TextView>(R.id.entry_count).text
        })
        assertEquals(FetcherService::class.java.name, shadowOf(activity).nextStartedService.component?.className)
        waitFor("the websites pane") { master(activity) is EntriesFragment }

        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        navigation.selectedItemId = R.id.menu_categories
        waitFor("the categories") { master(activity) is CategoriesFragment }
        navigation.selectedItemId = R.id.menu_entries
        waitFor("the websites") { master(activity) is EntriesFragment }
        navigation.selectedItemId = R.id.menu_apps
        waitFor("the apps") { master(activity) is AppsFragment }
        // Settings is a separate activity, not a pane, so it is checked as a started activity.
        navigation.selectedItemId = R.id.menu_settings
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun firstSyncLoadsTheUsersWebsitesFromTheServer() {
        // Deleting News also deletes Blog through the groupId cascade, and both entries through
        // the feedId cascade.
        db { App.db.feedDao().delete(*App.db.feedDao().all.toTypedArray()) }
        // A new user id on each run, so websites the shared stub server holds for earlier users
        // cannot match.
        val email = "sync${System.nanoTime()}@example.com"
        post("https://webuser-api.example/developer/api/addwebuser", "userid" to email, "entries" to "Blog", "websiteurl" to BLOG)
        prefs.edit().putString("email", email).putString("firsttime", "1").commit()
        launchMain()
        // Expects exactly one feed, the one the server holds for this user.
        waitFor("the server's website") { db { App.db.feedDao().all }.map { it.title to it.link } == listOf("Blog" to BLOG) }
        assertEquals("2", prefs.getString("firsttime", null))
    }

    @Test
    fun firstSyncWithoutServerWebsitesSendsTheSavedOnes() {
        db { App.db.feedDao().delete(*App.db.feedDao().all.toTypedArray()) }
        val email = "saved${System.nanoTime()}@example.com"
        // This user has no websites on the server, so the numbered Website1 and Website2 prefs are
        // what the sync should store.
        prefs.edit().putString("email", email).putString("firsttime", "1")
            .putString("Website1_name", "News").putString("Website1_link", NEWS)
            .putString("Website2_name", "Blog").putString("Website2_link", BLOG).commit()
        launchMain()
        waitFor("the saved websites") { db { App.db.feedDao().all }.mapNotNull { it.title }.sorted() == listOf("Blog", "News") }
        // The server must now hold both saved links for this user.
        val onServer = post("https://webuser-api.example/developer/api/getwebuser", "userid" to email)
        assertTrue(onServer, onServer.contains(NEWS) && onServer.contains(BLOG))
    }

    @Test
    fun feedListMenuWorksOnTheData() {
        val activity = launchMain()
        val list = drawerList(activity)
        longPressAndPick(list.row("Blog"), "Mark as read")
        // Only B1 turns read. N1 stays unread even though Blog is grouped under News.
        waitFor("Blog read") { db { App.db.entryDao().all }.map { it.title to it.read } == listOf("N1" to false, "B1" to true) }

        longPressAndPick(list.row("News"), "Retrieve full text")
        waitFor("full text on") { db { App.db.feedDao().findById(1)!!.retrieveFullText } }

        longPressAndPick(list.row("Blog"), "Edit website")
        val edit = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        edit.findViewById<EditText>(R.id.feed_name).setText("Weblog")
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the new name") { db { App.db.feedDao().findById(2)!!.title } == "Weblog" }

        // The delete is confirmed through the dialog's positive button.
        longPressAndPick(list.row("Weblog"), "Delete")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("Weblog deleted") { db { App.db.feedDao().findById(2) } == null }

        longPressAndPick(list.row("News"), "Reorder")
        assertEquals(FeedListEditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun reorderSavesTheDraggedOrderWhichTheFeedListShows() {
        // A third top-level feed with no entries, so the edit list has three rows to order.
        db { App.db.feedDao().insert(Feed(id = 3, link = "https://example.org/third", title = "Third")) }
        val list = Robolectric.buildActivity(FeedListEditActivity::class.java).setup().get()
            .findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        waitFor("the feeds to order") { list.childCount == 3 }
        // The drag targets are the rows' bottom edges, measured before anything moves.
        val rowBottoms = (0 until 3).map { list.getChildAt(it).bottom.toFloat() }
        // Every event uses down time 0 and x = 10, so only the y position changes.
        fun touch(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, y, 0))
        touch(MotionEvent.ACTION_DOWN, rowBottoms[0] / 2) // drags News below Third
        // Idling the looper clock between the down event and the moves lets time-based touch
        // handling on the main looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Each target is sent twice, with 500 ms idles, so the list can react before the next
        // move.
        for (y in listOf(rowBottoms[1], rowBottoms[1], rowBottoms[2], rowBottoms[2])) {
            touch(MotionEvent.ACTION_MOVE, y)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        touch(MotionEvent.ACTION_UP, rowBottoms[2])
        // A newly launched main screen must show the saved order, with Blog still following News.
        val drawer = drawerList(launchMain())
        waitFor("the new order") { drawer.rowTitles() == listOf("All entries", "Third", "News", "Blog") }
    }

    @Test
    fun sharedLinkOpensTheAddDialogAndNotificationOpensAllEntries() {
        launchMain(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://example.org/nameless"))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A viewed address prefills the dialog's link field.
        launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/feed")))
        val add = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("https://example.org/feed", add.findViewById<EditText>(R.id.feed_link).text.toString())
        add.findViewById<EditText>(R.id.feed_name).setText("Example")
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the shared website") { db { App.db.feedDao().all }.any { it.title == "Example" && it.link == "https://example.org/feed" } }
        assertTrue(db { App.db.feedDao().all }.none { it.link.endsWith("nameless") })

        // The notification flag opens all entries, so both seeded entries show.
        val activity = launchMain(Intent().putExtra("EXTRA_FROM_NOTIF", true))
        val entries = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("all entries") { entries.visibility == View.VISIBLE && entries.childCount == 2 }
    }
}
