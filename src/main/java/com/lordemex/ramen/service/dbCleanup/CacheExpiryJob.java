package com.lordemex.ramen.service.dbCleanup;

import android.app.job.JobParameters;
import android.app.job.JobService;

import eo.b_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import pc.CacheDao;


import yc.ErrorLogger;
import io.reactivex.schedulers.Schedulers;
import org.koin.java.KoinJavaComponent;

/**
 * Job that deletes expired rows from the cache.
 */
public class CacheExpiryJob extends JobService {

    private CacheDao cacheDao;

    public CacheExpiryJob() {
        cacheDao = KoinJavaComponent.get(CacheDao.class);
    }

    /**
     * Deletes all rows older than 7 days.
     */
    private Object deleteExpiredRows(SimpleDateFormat format) throws Exception {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is seven days before now. The fixed-width, zero-padded pattern makes string
        // order match time order, so rows stamped before the cutoff sort lower.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        String today = format.format(calendar.getTime());
        int rows = cacheDao.deleteRowsBefore(today);
        ot.a_2.b("number of rows deleted: " + rows);
        return rows;
    }

    private void finishJob(JobParameters params) throws Throwable {
        // False asks the system not to reschedule this run.
        jobFinished(params, false);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        ot.a_2.b("onStartJob");

        // SimpleDateFormat is not thread-safe. This instance is created per job and used only by
        // the single background call.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        b_2
                .x(() -> {
                    return deleteExpiredRows(formatter);
                })
                .I(Schedulers.io())
                .i(ErrorLogger.mainThread())
                .F(() -> {
                    finishJob(params);
                });

        // Returning true keeps the job open until finishJob calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        ot.a_2.b("onStopJob");
        // False: a stopped run is not rescheduled.
        return false;
    }
}
