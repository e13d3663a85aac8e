/*
 * Tests the sign-in screen under Robolectric against the local HTTPS server that StubServer starts
 * before each test. Each test builds LoginActivity and clicks the inner button of the sign-in
 * view. It then answers the account picker that was launched, either with an account intent from
 * pickedAccount or with a cancellation. waitFor then runs the main looper until the background
 * sign-in work settles. Outcomes are read from the latest toast, the activities started, and the
 * "allappsprefs" preferences the app writes. Network loss is simulated by clearing the active
 * network info, or for one request path by routing it through unreachable.
 */
package com.belronex.allinone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import com.belronex.allinone.ui.main.MainActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * A getter rather than a stored value, so each access reads the application of the current
     * test's sandbox.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val prefs get() = app.getSharedPreferences("allappsprefs", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        readPlayServicesVersion()
        StubServer.ensureRunning()
    }

    /** Launches the sign-in screen and taps the sign-in button (SignInButton passes on its inner button's click). */
    private fun tapSignIn(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<ViewGroup>(R.id.google_button).getChildAt(0).performClick()
        return activity
    }

    /** The library's account picker answers with the account of [email], or is backed out of when it is null. */
    private fun pick(activity: LoginActivity, email: String?) {
        // Takes the oldest recorded startActivityForResult call; checking its class proves the
        // picker was requested before any result is delivered to it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, picker.intent.component?.className)
        // receiveResult hands the result to the activity's onActivityResult under the request code
        // the picker was started with; a null email gives RESULT_CANCELED with no data.
        shadowOf(activity).receiveResult(picker.intent, if (email == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            email?.let { pickedAccount(it, "Test User") })
    }

    /**
     * generateSequence stops at the first null, so this drains every start recorded so far and
     * reports whether any targeted MainActivity; a later call sees only newer starts.
     */
    private fun startedMainActivity(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }
        .any { it.component?.className == MainActivity::class.java.name }

    @Test
    fun signInRegistersTheUserAndOpensTheMainScreen() {
        // A fresh address on every run, so the server holds no earlier record of this user.
        val email = "user${System.nanoTime()}@example.com"
        val activity = tapSignIn()
        pick(activity, email)
        // The activity finishes only after handing over to the main screen, so finishing marks a
        // completed sign-in.
        waitFor("the main screen") { activity.isFinishing }
        assertTrue(startedMainActivity(activity))
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(email, prefs.getString("email", null))
        assertEquals("gid-$email", prefs.getString("googleid", null))
        assertEquals("Test User", prefs.getString("name", null))
        assertNull(prefs.getString("pay", null))
        assertEquals("1", prefs.getString("firsttime", null))

        // once the first main screen has synced ("2"), signing in again does not sync again
        prefs.edit().putString("firsttime", "2").commit()
        val again = tapSignIn()
        pick(again, email)
        waitFor("the main screen") { again.isFinishing }
        assertEquals("2", prefs.getString("firsttime", null))
    }

    @Test
    fun failedSignInsStayOnTheSignInScreen() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Kept before clearing, so the network can be restored for the later cases.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val offline = tapSignIn()
        assertEquals("Check your network connection", ShadowToast.getTextOfLatestToast())
        // Offline, the picker is never started.
        assertNull(shadowOf(offline).nextStartedActivityForResult)
        connectivity.setActiveNetworkInfo(network)

        val cancelled = tapSignIn()
        pick(cancelled, null)
        // Only the prefix is checked, since a cancelled pick may add detail after it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Google sign in failed:("))

        val blocked = tapSignIn()
        pick(blocked, "blocked@example.com")
        // The server answers this address as a blocked account, which keeps the user on this
        // screen.
        waitFor("the blocked message") { ShadowToast.getTextOfLatestToast() == "Your Id is blocked! contact administrator!" }
        assertFalse(blocked.isFinishing)
        assertFalse(startedMainActivity(blocked))
        assertEquals(View.GONE, blocked.findViewById<View>(R.id.progressBar).visibility)

        // Only requests whose path ends in /addnewuser are sent through a proxy on port 1, which
        // refuses them, so the registration call fails while the picker step still works.
        val lost = unreachable("/addnewuser") {
            tapSignIn().also { pick(it, "lost@example.com"); waitFor("the failure") { it.findViewById<View>(R.id.progressBar).visibility == View.GONE } }
        }
        // Here the whole text equals the prefix, unlike the cancelled case.
        assertEquals("Google sign in failed:(", ShadowToast.getTextOfLatestToast())
        assertFalse(startedMainActivity(lost))
    }

    @Test
    fun termsLinkOpensTheTermsAddress() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.termsconditions).performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://backend.example/", browser.dataString)
    }
}
