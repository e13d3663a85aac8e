/*
 * Robolectric tests of AppsFragment on the main screen. They cover its catalog grid, filled from
 * StubServer and kept in DatabaseHelper with a version number in the allappsprefs preferences.
 * They also cover its two usage grids, filled from UsageStatsManager records of installed apps.
 * Shared helpers open a bottom-navigation tab and read the titles of laid-out cards, while private
 * helpers install fake packages and usage records through Robolectric shadows. StubServer is
 * started before each test, and waitFor polls until the asynchronous loading shows up.
 */
package com.belronex.allinone.Fragments

import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belronex.allinone.R
import com.belronex.allinone.StubServer
import com.belronex.allinone.database.DatabaseHelper
import com.belronex.allinone.ui.main.MainActivity
import com.belronex.allinone.late
import com.belronex.allinone.unreachable
import com.belronex.allinone.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.time.Duration
import java.util.Calendar

/** Shows the fragment of a bottom navigation item of the main screen. */
internal inline fun <reified T : Fragment> openFromNavigation(item: Int): T {
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
    // The fragment may appear after the tab switch, so the test polls until the fragment tagged
    // TAG_MASTER has the requested type and a view.
    waitFor("the fragment") { (activity.supportFragmentManager.findFragmentByTag("TAG_MASTER") as? T)?.view != null }
    return activity.supportFragmentManager.findFragmentByTag("TAG_MASTER") as T
}

/** The texts of [id] in the laid-out cards of [list]. */
internal fun texts(list: RecyclerView, id: Int = R.id.app_name) =
    (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

/**
 * Looks only at laid-out children, and throws NoSuchElementException if no card with that title is
 * on screen.
 */
internal fun card(list: RecyclerView, text: String): View =
    (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.app_name).text == text }

@RunWith(RobolectricTestRunner::class)
class AppsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("allappsprefs", Context.MODE_PRIVATE)
    /**
     * Midnight at the start of a fixed day, in milliseconds; the usage times below are offsets
     * from it.
     */
    private val day = Calendar.getInstance().apply { set(2024, Calendar.MAY, 10, 0, 0, 0) }.timeInMillis
    private val minute = 60_000L

    @Before
    fun startServer() = StubServer.ensureRunning()

    /**
     * Installs a fake package with the given label. When launchable, it also gets an activity
     * $pkg.Main with a MAIN/LAUNCHER filter, so com.example.chat gets com.example.chat.Main.
     * launchable = false leaves the app with nothing to launch.
     */
    private fun install(pkg: String, label: String, launchable: Boolean = true) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        if (launchable) {
            pm.addActivityIfNotPresent(ComponentName(pkg, "$pkg.Main"))
            pm.addIntentFilterForActivity(ComponentName(pkg, "$pkg.Main"),
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    /** Usage stats of [pkg]: last used at [lastUsed], [foreground] ms in the foreground. */
    private fun used(pkg: String, lastUsed: Long, foreground: Long) =
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
            UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                .setLastTimeUsed(lastUsed).setTotalTimeInForeground(foreground).build())

    private fun AppsFragment.grid(id: Int) = requireView().findViewById<RecyclerView>(id)

    @Test
    fun aHigherServerVersionReplacesTheStoredCatalogAndACardOpensItsAppOrAddress() {
        // The stored catalog starts with Old only and no stored version, so the server's version 1
        // is above the default 0 and replaces it.
        DatabaseHelper(app).insertApp("Old", "https://old.example.com/", "untitled", "com.example.old")
        install("com.example.weather", "Weather")
        val fragment = openFromNavigation<AppsFragment>(R.id.menu_apps)
        val grid = fragment.grid(R.id.rcv)
        waitFor("the catalog") { texts(grid) == listOf("Music", "Notes", "Weather") }
        assertEquals(1, prefs.getInt("dbappversionnum", 0))

        // Notes has no installed package here and opens its address with ACTION_VIEW; Weather,
        // installed above, launches its package.
        card(grid, "Notes").performClick()
        val activity = shadowOf(fragment.requireActivity())
        val opened = activity.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://notes.example.com/", opened.dataString)
        card(grid, "Weather").performClick()
        assertEquals("com.example.weather", activity.nextStartedActivity.component?.packageName)
    }

    @Test
    fun aServerVersionNotAboveTheStoredOneKeepsTheCatalog() {
        // With 1 already stored, the server's version, which the first test stores as 1, is not
        // higher.
        prefs.edit().putInt("dbappversionnum", 1).commit()
        DatabaseHelper(app).insertApp("Old", "https://old.example.com/", "untitled", "com.example.old")
        val grid = openFromNavigation<AppsFragment>(R.id.menu_apps).grid(R.id.rcv)
        // A kept catalog changes nothing, so there is no state to wait for. Instead the background
        // work gets about 1.5 s of real time and the main looper 3 s of looper time before the
        // check.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        assertEquals(listOf("Old"), texts(grid))
    }

    @Test
    fun aCatalogFetchFailingAfterANewVersionIsTriedAgainOnTheNextVisit() {
        DatabaseHelper(app).insertApp("Old", "https://old.example.com/", "untitled", "com.example.old")
        // While /allaps cannot be reached, the new version still wipes the stored catalog. The
        // failed fetch then removes dbappversionnum, so the next visit sees the version as new
        // again.
        unreachable("/allaps") {
            openFromNavigation<AppsFragment>(R.id.menu_apps)
            waitFor("the old catalog deleted") { DatabaseHelper(app).allApps.isEmpty() }
            waitFor("the failed fetch") { !prefs.contains("dbappversionnum") }
        }
        val grid = openFromNavigation<AppsFragment>(R.id.menu_apps).grid(R.id.rcv)
        waitFor("the catalog") { texts(grid) == listOf("Music", "Notes", "Weather") }
    }

    @Test
    fun aCatalogArrivingAfterTheTabIsLeftIsStoredForTheNextVisit() {
        // Inside late, the new version is stored and the tab is left before the catalog reply
        // comes back.
        late("/allaps") {
            val fragment = openFromNavigation<AppsFragment>(R.id.menu_apps)
            waitFor("the new version") { prefs.getInt("dbappversionnum", 0) == 1 }
            fragment.requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_categories
            waitFor("the other tab") { !fragment.isAdded }
        }
        // The three apps are stored even though the fragment is gone. The idling after that lets
        // any main-thread work from the reply run against the detached fragment, where an
        // exception would fail the test.
        waitFor("the catalog") { DatabaseHelper(app).allApps.size == 3 }
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    @Test
    fun appexistsMatchesPackageOrAddressIgnoringCaseButNeverUntitled() {
        // appexists(package, address, db) is true when either argument matches a stored app,
        // ignoring case: the upper-case package of Notes, or its upper-case address given with the
        // package untitled. A row holding untitled everywhere still does not make untitled,
        // untitled match.
        val db = DatabaseHelper(app)
        db.insertApp("Notes", "https://notes.example.com/", "untitled", "com.example.notes")
        db.insertApp("Blank", "untitled", "untitled", "untitled")
        val fragment = AppsFragment()
        assertTrue(fragment.appexists("COM.EXAMPLE.NOTES", "https://other.example.com/", db))
        assertTrue(fragment.appexists("untitled", "HTTPS://NOTES.EXAMPLE.COM/", db))
        assertFalse(fragment.appexists("com.example.other", "https://other.example.com/", db))
        assertFalse(fragment.appexists("untitled", "untitled", db))
    }

    @Test
    fun usageStatsFillBothGridsWithInstalledAppsButThisOneAndACardLaunchesItsApp() {
        // Chat has 5 minutes of use and this app has 9. Only Chat appears in either grid, so the
        // app's own package is left out whatever its use.
        install("com.example.chat", "Chat")
        used("com.example.chat", day, 5 * minute)
        used(app.packageName, day, 9 * minute)
        val fragment = openFromNavigation<AppsFragment>(R.id.menu_apps)
        val recent = fragment.grid(R.id.RECENTappsrecyclerView)
        waitFor("the recent apps") { texts(recent) == listOf("Chat") }
        assertEquals(listOf("Chat"), texts(fragment.grid(R.id.MOSTappsrecyclerView)))

        card(recent, "Chat").performClick()
        assertEquals("com.example.chat", shadowOf(fragment.requireActivity()).nextStartedActivity.component?.packageName)
    }

    @Test
    fun recentIsByLastUseAcrossMidnightAndMostUsedByTimeAcrossTheHourAtMostEightEach() {
        // Recent sorts by last use: Y at 23:00, Z at 12:00, X at 00:30, then F1 to F6, used 1 to 6
        // minutes before midnight, so the previous day ranks below X. Most sorts by foreground
        // time: Z at 7,200 s, Y at 3,725 s, X at 3,540 s. Y's 1:02:05 therefore beats X's 59:00
        // across the hour. Nine apps fill the eight cards of each grid.
        install("com.example.x", "X"); used("com.example.x", day + 30 * minute, 59 * minute)         // 00:30, 59:00
        install("com.example.y", "Y"); used("com.example.y", day + 23 * 60 * minute, 3_725_000)     // 23:00, 1:02:05
        install("com.example.z", "Z"); used("com.example.z", day + 12 * 60 * minute, 120 * minute)  // 12:00, 2:00:00
        for (i in 1..6) { install("com.example.f$i", "F$i"); used("com.example.f$i", day - i * minute, i * 1000L) }
        val fragment = openFromNavigation<AppsFragment>(R.id.menu_apps)
        val recent = fragment.grid(R.id.RECENTappsrecyclerView)
        val most = fragment.grid(R.id.MOSTappsrecyclerView)
        waitFor("both grids") { recent.childCount == 8 && most.childCount == 8 }
        assertEquals(listOf("Y", "Z", "X"), texts(recent).take(3))
        assertEquals(listOf("Z", "Y", "X"), texts(most).take(3))
    }

    @Test
    fun noUsageStatsAsksForUsageAccessAndItsButtonOpensTheSettings() {
        val fragment = openFromNavigation<AppsFragment>(R.id.menu_apps)
        assertEquals(View.INVISIBLE, fragment.requireView().findViewById<View>(R.id.RECENT_TXTVW).visibility)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Recent Apps Usage Access", (dialog.findViewById<TextView>(R.id.alertTitle))?.text)
        // AlertDialog delivers the button click through a message on the main looper, so the
        // looper is idled before the started activity is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(fragment.requireActivity()).nextStartedActivity.action)
    }

    @Test
    fun tappingAnAppWithoutLauncherOrNoLongerInstalledSaysSo() {
        // Quiet is installed without a launcher activity. Gone is installed and used, but its
        // package is removed only after its card is shown, so each tap reaches a different toast.
        install("com.example.quiet", "Quiet", launchable = false)
        install("com.example.gone", "Gone")
        used("com.example.quiet", day, minute)
        used("com.example.gone", day, minute)
        val recent = openFromNavigation<AppsFragment>(R.id.menu_apps).grid(R.id.RECENTappsrecyclerView)
        waitFor("the recent apps") { recent.childCount == 2 }

        card(recent, "Quiet").performClick()
        assertEquals("Sorry, we can't able to open this app", ShadowToast.getTextOfLatestToast())
        shadowOf(app.packageManager).removePackage("com.example.gone")
        card(recent, "Gone").performClick()
        assertEquals("App Not Found", ShadowToast.getTextOfLatestToast())
    }
}
