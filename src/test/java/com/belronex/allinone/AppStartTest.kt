/*
 * Robolectric tests of the start screen, of the feed and entry DAOs, and of a parcel round trip of
 * PhoneAuthProvider$ForceResendingToken.
 */
package com.belronex.allinone

import android.os.Parcel
import android.preference.PreferenceManager
import android.view.View
import com.belronex.allinone.data.entities.Entry
import com.belronex.allinone.data.entities.Feed
import com.belronex.allinone.data.entities.FeedWithCount
import com.google.firebase.auth.`PhoneAuthProvider$ForceResendingToken`
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startShowsSignInAndResetsRefreshing() {
        // The flag must read false even with true as the default, so it has to have been stored as
        // false by the time the test runs.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(App.context).getBoolean("is_refreshing", true))
        readPlayServicesVersion()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.google_button).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.termsconditions).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun daosCountUnreadEntriesAndCascadeDeletes() {
        val feed = db {
            App.db.feedDao().insert(Feed(link = "https://assets.example/developer/feeds/news.xml", title = "News"))
            val feed = App.db.feedDao().all.single()
            // Three entries are inserted, two of them with link a, and the one found by that link
            // is then made a favorite; the feed's count below comes to 2.
            App.db.entryDao().insert(Entry(feedId = feed.id, link = "a"), Entry(feedId = feed.id, link = "b"),
                    Entry(feedId = feed.id, link = "a"))
            App.db.entryDao().markAsFavorite(App.db.entryDao().findByLink(feed.id, "a")!!.id)
            feed
        }
        var counts: List<FeedWithCount>? = null
        // observeForever needs no lifecycle owner, and the LiveData delivers later, hence the wait
        // that follows.
        App.db.feedDao().observeAllWithCount.observeForever { counts = it }
        waitFor("the counts") { counts != null }
        assertEquals(2, counts!!.single().entryCount)
        db {
            assertTrue(App.db.entryDao().findByLink(feed.id, "a")!!.favorite)
            // markAsRead takes the feed id and leaves every entry read; deleting the feed
            // afterwards removes its entries with it.
            App.db.entryDao().markAsRead(feed.id)
            assertTrue(App.db.entryDao().all.all { it.read })
            App.db.feedDao().delete(feed)
            assertTrue(App.db.entryDao().all.isEmpty())
        }
    }

    @Test
    fun forceResendingTokenParcelsThroughItsCreator() {
        val parcel = Parcel.obtain()
        // The value zza returns is written and the parcel rewound to 0. CREATOR must then read it
        // back while consuming exactly the bytes that were written.
        `PhoneAuthProvider$ForceResendingToken`.zza().writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertNotNull(`PhoneAuthProvider$ForceResendingToken`.CREATOR.createFromParcel(parcel))
        assertEquals(parcel.dataSize(), parcel.dataPosition())
    }
}
