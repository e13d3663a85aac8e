/*
 * Tests the website list and entry list of MainActivity. setUp stores a per-instance email and its
 * google id in the preferences. It also inserts two feeds with fixed ids, News 1 and Blog 2, plus
 * three entries: two under News and one under Blog. Each test then launches MainActivity, waits
 * for rows by title and acts on them. Effects are checked in Room through db, and on the server
 * through post to its web-user calls. The premium tests raise the user's website count to four
 * with addWebsites. They then follow the add button through the payment intent, the recorded
 * payment log, the payment result and the toasts.
 */
package com.belronex.allinone.ui.entries

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.belronex.allinone.App
import com.belronex.allinone.R
import com.belronex.allinone.StubServer
import com.belronex.allinone.db
import com.belronex.allinone.data.entities.Entry
import com.belronex.allinone.data.entities.Feed
import com.belronex.allinone.ui.BLOG
import com.belronex.allinone.ui.NEWS
import com.belronex.allinone.ui.launchMain
import com.belronex.allinone.ui.longPressAndPick
import com.belronex.allinone.ui.main.MainActivity
import com.belronex.allinone.ui.post
import com.belronex.allinone.ui.prefs
import com.belronex.allinone.ui.row
import com.belronex.allinone.ui.rowTitles
import com.belronex.allinone.ui.window
import com.belronex.allinone.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EntriesFragmentTest {
    /**
     * A new address for each test instance, so the websites the server holds for this user come
     * only from this test.
     */
    private val email = "web${System.nanoTime()}@example.com"

    @Before
    fun setUp() {
        StubServer.ensureRunning()
        prefs.edit().putString("email", email).putString("googleid", "gid-$email").commit()
        db {
            // Fixed ids let later checks look the feeds up with findById(1) and findById(2).
            App.db.feedDao().insert(Feed(id = 1, link = NEWS, title = "News"), Feed(id = 2, link = BLOG, title = "Blog"))
            // N1 (date 2000) is newer than N2 (date 1000), which fixes the expected order N1, N2.
            App.db.entryDao().insert(Entry(feedId = 1, link = "$NEWS#1", title = "N1", date = 2000),
                Entry(feedId = 1, link = "$NEWS#2", title = "N2", date = 1000), Entry(feedId = 2, link = "$BLOG#1", title = "B1"))
        }
    }

    private fun websites(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.notifications)

    private fun entries(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.recycler_view)

    private fun addWebsites(vararg titles: String) = db {
        // Each title becomes one more feed; with News and Blog this gives the user four websites.
        App.db.feedDao().insert(*titles.map { Feed(link = "https://example.org/$it", title = it) }.toTypedArray())
    }

    /** Taps the add button and the popup's body button. */
    private fun tapAdd(activity: MainActivity) {
        activity.findViewById<View>(R.id.add_feed_fabs).performClick()
        window<View>(R.id.tv_body)!!.performClick()
    }

    @Test
    fun tappingAWebsiteShowsItsEntries() {
        val activity = launchMain()
        websites(activity).row("News").performClick()
        // Newest entry first.
        waitFor("the News entries") { entries(activity).rowTitles() == listOf("N1", "N2") }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.note).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.read_all_fab).visibility)
        entries(activity).row("N1").performClick()
        // Tapping an entry starts an activity whose data is the entry's link.
        assertEquals("$NEWS#1", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun starTogglesTheFavouriteAndReadAllMarksTheFeedRead() {
        val activity = launchMain()
        websites(activity).row("News").performClick()
        entries(activity).row("N2").findViewById<View>(R.id.favorite_icon).performClick()
        waitFor("N2 favourite") { db { App.db.entryDao().all }.filter { it.favorite }.map { it.title } == listOf("N2") }
        entries(activity).row("N2").findViewById<View>(R.id.favorite_icon).performClick()
        waitFor("N2 not favourite") { db { App.db.entryDao().all }.none { it.favorite } }

        activity.findViewById<View>(R.id.read_all_fab).performClick()
        // In the order entryDao().all returns, N1 and N2 become read while the Blog entry stays
        // unread.
        waitFor("News read") { db { App.db.entryDao().all }.map { it.read } == listOf(true, true, false) }
    }

    @Test
    fun websiteMenuRenamesAndDeletesHereAndOnTheServer() {
        // Registers Blog on the server for this user, so its removal there can be checked after
        // deleting it.
        post("https://webuser-api.example/developer/api/addwebuser", "userid" to email, "entries" to "Blog", "websiteurl" to BLOG)
        val activity = launchMain()
        longPressAndPick(websites(activity).row("News"), "Edit website")
        val edit = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Saving with an empty link leaves the stored link as NEWS, which is checked together with
        // the new name.
        edit.findViewById<EditText>(R.id.feed_link).setText("")
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        longPressAndPick(websites(activity).row("News"), "Edit website")
        val edit2 = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        edit2.findViewById<EditText>(R.id.feed_name).setText("Daily")
        edit2.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the new name") { db { App.db.feedDao().findById(1)!! }.let { it.title == "Daily" && it.link == NEWS } }

        longPressAndPick(websites(activity).row("Blog"), "Delete")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting must remove the feed from Room and drop its link from the user's website list
        // on the server.
        waitFor("Blog deleted on the server") {
            db { App.db.feedDao().findById(2) } == null &&
                !post("https://webuser-api.example/developer/api/getwebuser", "userid" to email).contains(BLOG)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun addButtonOpensAReadablePopupAndItsAddDialogForAFreeUserWithFewWebsites() {
        val activity = launchMain()
        // Waiting for a row makes sure the list has loaded before the add button is used.
        websites(activity).row("Blog")
        activity.findViewById<View>(R.id.add_feed_fabs).performClick()
        val body = window<Button>(R.id.tv_body)!!
        // The native graphics mode measures real text, so a laid-out width lets lineCount show the
        // body fits on one line.
        waitFor("the popup laid out") { body.width > 0 }
        assertEquals(1, body.lineCount)
        // A free user with two websites sees no unlock button.
        assertEquals(View.GONE, window<View>(R.id.unLockButton)!!.visibility)
        body.performClick()
        val add = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        add.findViewById<EditText>(R.id.feed_name).setText("Example")
        add.findViewById<EditText>(R.id.feed_link).setText("https://example.org/feed")
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the new website") { "Example" in websites(activity).rowTitles() }
    }

    @Test
    fun unlockAsksAFreeUserWithManyWebsitesToPayAndLetsAPaidUserAdd() {
        addWebsites("A", "B")
        val activity = launchMain()
        websites(activity).row("B")
        tapAdd(activity)
        // With four websites a free user gets this toast and a payment activity started with
        // request code 0, and no add dialog.
        assertEquals("You need to unlock a premium membership to access unlimited websites", ShadowToast.getTextOfLatestToast())
        assertEquals(0, shadowOf(activity).nextStartedActivityForResult.requestCode)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // Once pay is "paid", the same tap opens the add dialog and starts nothing.
        prefs.edit().putString("pay", "paid").commit()
        tapAdd(activity)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun premiumUnlockPaysByUpiRecordsItAndNeverMakesTheUserPaid() {
        addWebsites("A", "B")
        val activity = launchMain()
        websites(activity).row("B")
        tapAdd(activity)
        val payment = shadowOf(activity).nextStartedActivityForResult
        assertEquals(0, payment.requestCode)
        // The payment intent carries the payee, the name, an amount of 99.00 and the currency INR
        // as URI parameters.
        assertEquals("upi://pay?pa=allinone%40upi&pn=All%20In%20One&am=99.00&cu=INR", payment.intent.dataString)
        // The payment is recorded on the server and logged under the UPI tag before any result is
        // returned.
        waitFor("the payment recorded") { ShadowLog.getLogsForTag("UPI").any { it.msg == "insertgpaydetails: {\"status\":\"success\"}" } }
        shadowOf(activity).receiveResult(payment.intent, Activity.RESULT_OK, Intent().putExtra("response", "Status=SUCCESS&txnRef=1"))
        // Even with a response of Status=SUCCESS, the screen shows this toast and pay is not set
        // to "paid".
        assertEquals("Payment cancel by user", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getString("pay", "0") == "paid")

        // Makes starting an activity fail when nothing resolves the intent, so the payment intent
        // finds no app and the toast below is shown.
        shadowOf(App.context as android.app.Application).checkActivities(true)
        tapAdd(activity)
        assertEquals("No UPI app found, please install one to continue", ShadowToast.getTextOfLatestToast())
    }
}
