/*
 * Tests the settings screen. Each test calls launch first, which writes a signed-in account into
 * the app's allappsprefs prefs and builds SettingsActivity. The tests then check the account
 * header and sign-out, the contact mail intent, and two preferences: turning auto refresh off and
 * switching the theme.
 */
package com.belronex.allinone.ui.settings

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.preference.ListPreference
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.belronex.allinone.App
import com.belronex.allinone.LoginActivity
import com.belronex.allinone.R
import com.belronex.allinone.StubServer
import com.belronex.allinone.waitFor
import com.belronex.allinone.service.AutoRefreshJobService
import com.belronex.allinone.ui.main.MainActivity
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsActivityTest {
    /**
     * The same prefs file the settings screen reads the account from and that sign-out clears.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    private val account = app.getSharedPreferences("allappsprefs", Context.MODE_PRIVATE)

    /** [photo]: an address no other test loads, as Picasso's requests outlive a test. */
    private fun launch(photo: String = "0"): SettingsActivity {
        // Picasso's provider is set up before each activity that loads the profile photo.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        account.edit().putString("name", "Test User").putString("email", "settings@example.com")
            .putString("photo", photo).putString("to_email", "support@example.com").commit()
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    @Test
    fun showsTheAccountWithARoundedPhotoAndSignsOut() {
        StubServer.ensureRunning()
        // The query part gives this test a photo address of its own.
        val activity = launch("https://assets.example/developer/icons/music.png?settings")
        assertEquals("Test User", activity.findViewById<TextView>(R.id.username).text.toString())
        assertEquals("settings@example.com", activity.findViewById<TextView>(R.id.email).text.toString())
        val photo = activity.findViewById<ImageView>(R.id.profilephoto)
        waitFor("the photo") { photo.drawable is BitmapDrawable }
        val bitmap = (photo.drawable as BitmapDrawable).bitmap
        // The corner pixel is transparent and the centre opaque, so the photo is cropped round.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))
        assertEquals(255, Color.alpha(bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)))

        activity.findViewById<TextView>(R.id.signout).performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Sign-out clears the task, so back cannot return to the signed-in screens.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(account.contains("email") || account.contains("name") || account.contains("photo"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun contactUsOpensAMailApp() {
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        // A mail app that answers both SENDTO mailto and SEND is registered, so an app is found
        // for the contact action.
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail,
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val activity = launch()
        activity.findViewById<TextView>(R.id.contacts).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The recipient comes from the to_email value that launch stored.
        assertArrayEquals(arrayOf("support@example.com"), sent.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun refreshSettingReschedulesAndThemeRestartsMainActivity() {
        val activity = launch()
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // A refresh job is scheduled first, so the click's effect shows in the scheduler.
        AutoRefreshJobService.initAutoRefresh(app)
        val fragment = activity.fragmentManager.findFragmentById(R.id.settings_fragment) as SettingsFragment
        val list = fragment.view!!.findViewById<ListView>(android.R.id.list)
        // Finds the refresh_enabled row in the preference list. Clicking the row flips the switch,
        // which should leave no job pending.
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it) == fragment.findPreference("refresh_enabled") }
        list.performItemClick(null, row, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scheduler.allPendingJobs.isEmpty())

        val theme = fragment.findPreference("theme") as ListPreference
        // The listener is called directly with DARK. It must accept the change, restart
        // MainActivity and finish settings.
        assertTrue(theme.onPreferenceChangeListener.onPreferenceChange(theme, "DARK"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
