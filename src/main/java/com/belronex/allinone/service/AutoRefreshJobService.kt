/*
 * Schedules or cancels one periodic job from the refresh preferences, and each run hands the work
 * to FetcherService. initAutoRefresh must be called again after the preferences change for a new
 * interval to apply.
 */
package com.belronex.allinone.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.belronex.allinone.utils.getPrefBoolean
import com.belronex.allinone.utils.getPrefString

/**
 * Periodic refresh: the job starts FetcherService the way MainFragment does. refresh_interval is
 * in minutes (the values of R.array.settings_interval_values).
 */
class AutoRefreshJobService : JobService() {

    companion object {
        /**
         * Scheduling under the same id replaces any earlier job, so only one refresh schedule
         * exists at a time.
         */
        private const val JOB_ID = 0

        fun initAutoRefresh(context: Context) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            if (context.getPrefBoolean("refresh_enabled", true)) {
                // The stored text must be a whole number or toLong throws; the default "60" gives
                // 60 × 60,000 = 3,600,000 ms between runs. The platform raises periods below its
                // 15-minute minimum.
                val minutes = context.getPrefString("refresh_interval", "60").toLong()
                val jobInfo = JobInfo.Builder(JOB_ID, ComponentName(context, AutoRefreshJobService::class.java))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setPeriodic(minutes * 60_000L)
                        .build()
                jobScheduler.schedule(jobInfo)
            } else {
                jobScheduler.cancel(JOB_ID)
            }
        }
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        startService(Intent(this, FetcherService::class.java)
                .setAction("com.belronex.allinone.REFRESH")
                .putExtra("FROM_AUTO_REFRESH", true))
        // False tells the scheduler the job is already finished; the fetch itself runs inside
        // FetcherService.
        return false
    }

    /**
     * A stopped run is not retried, while the periodic schedule itself stays in place.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false
}
