package com.lordemex.ramen.service.cleanup

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import cf.LaunchNavigator
import com.lordemex.ramen.service.dbCleanup.CacheExpiryJob
import java.util.concurrent.TimeUnit

/** Keeps the cache table's cleanup (CacheExpiryJob) scheduled every 24 hours; the launch flow's job id, so it replaces, never doubles, that job. */
class DbCleanupScheduler(private val context: Context) {
    fun schedule() {
        val job = JobInfo.Builder(LaunchNavigator.CACHE_EXPIRY_JOB_ID, ComponentName(context, CacheExpiryJob::class.java))
            .setPeriodic(TimeUnit.HOURS.toMillis(24))
            .build()
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
    }
}
