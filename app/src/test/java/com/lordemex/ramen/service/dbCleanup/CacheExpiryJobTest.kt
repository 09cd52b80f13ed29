/*
 * Fills the cache table through the injected CacheDao's database with one row dated eight days
 * back and one dated one day back. It then runs the expiry job service and checks that only the
 * recent row is left. The IO scheduler is swapped for trampoline so the job's Rx work runs on the
 * calling thread. RxJavaPlugins is reset after the test so the swap doesn't carry into other
 * tests.
 */
package com.lordemex.ramen.service.dbCleanup

import android.app.job.JobParameters
import android.content.ContentValues
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pc.CacheDao
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CacheExpiryJobTest {
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun deletesRowsOlderThanSevenDaysAndKeepsTheRest() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val dao = KoinJavaComponent.get<CacheDao>(CacheDao::class.java)
        // Rows are dated as local-time text in this pattern, so this is the form the job sees in
        // updated_at.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        fun row(key: String, daysAgo: Int) = dao.writableDatabase.insert("cache", null, ContentValues().apply {
            put("key", key)
            // The calendar goes back the given number of days from now. 8 is past the seven days
            // in the test's name, and 1 is within it.
            put("updated_at", format.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }.time))
        })
        row("expired", 8)
        row("fresh", 1)

        val job = Robolectric.buildService(CacheExpiryJob::class.java).create().bind().get()
        val params = JobParameters(null, null, 100, null, null, null, 0, false, false, false, null, null, null)
        // The return value of onStartJob is ignored. Idling the main looper runs anything the job
        // posted there before the table is read.
        job.onStartJob(params)
        shadowOf(Looper.getMainLooper()).idle()

        // use closes the cursor once the checks are done.
        dao.readableDatabase.rawQuery("SELECT key FROM cache", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("fresh", it.getString(0))
        }
    }
}
