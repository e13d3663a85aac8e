/*
 * Checks that AutoRefreshJobService.initAutoRefresh reads the default shared preferences. With
 * refresh on, it schedules one periodic job for the service; once refresh_enabled is false, it
 * cancels the job. A job run also starts FetcherService with the REFRESH action and the
 * auto-refresh flag.
 */
package com.belronex.allinone.service

import android.app.job.JobScheduler
import android.content.Context
import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.belronex.allinone.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoRefreshJobServiceTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    @Test
    fun schedulesAtTheIntervalCancelsWhenDisabledAndTheJobRefreshes() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The interval is stored as a string of minutes: "30" becomes 30 × 60000 = 1,800,000 ms.
        prefs.edit().putString("refresh_interval", "30").commit()
        AutoRefreshJobService.initAutoRefresh(app)
        val job = scheduler.allPendingJobs.single()
        assertEquals(30 * 60_000L, job.intervalMillis)
        assertEquals(AutoRefreshJobService::class.java.name, job.service.className)

        // Calling initAutoRefresh again after disabling removes the pending job rather than
        // leaving it scheduled.
        prefs.edit().putBoolean("refresh_enabled", false).commit()
        AutoRefreshJobService.initAutoRefresh(app)
        assertTrue(scheduler.allPendingJobs.isEmpty())

        // The service is built directly and onStartJob is called with null parameters; the shadow
        // application records the service it starts.
        Robolectric.buildService(AutoRefreshJobService::class.java).create().get().onStartJob(null)
        val started = shadowOf(app).nextStartedService
        assertEquals(FetcherService::class.java.name, started.component!!.className)
        assertEquals("com.belronex.allinone.REFRESH", started.action)
        assertTrue(started.getBooleanExtra("FROM_AUTO_REFRESH", false))
    }
}
