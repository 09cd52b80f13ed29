/*
 * Deletes cache rows dated before a cutoff seven days in the past whenever the system runs this
 * job. onStartJob runs the deletion on the RxJava IO scheduler. Then, on the main thread, it calls
 * jobFinished after both success and failure, so the job ends without asking for a reschedule.
 */
package com.lordemex.ramen.service.dbCleanup;

import android.app.job.JobParameters;
import android.app.job.JobService;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import pc.CacheDao;


import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import org.koin.java.KoinJavaComponent;

/**
 * Job that deletes expired rows from the cache.
 */
public class CacheExpiryJob extends JobService {

    /**
     * Fetched from Koin in the constructor and used only by deleteExpiredRows.
     */
    private CacheDao cacheDao;

    public CacheExpiryJob() {
        cacheDao = KoinJavaComponent.get(CacheDao.class);
    }

    /**
     * Deletes all rows older than 7 days.
     */
    private Object deleteExpiredRows(SimpleDateFormat format) throws Exception {
        Calendar calendar = Calendar.getInstance();
        // Moves back seven days from the current time and keeps the clock time, so a run at 14:30
        // gives a cutoff at 14:30 seven days earlier.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        // The cutoff is passed as text in the caller's pattern, in the device's default time zone.
        String cutoff = format.format(calendar.getTime());
        int rows = cacheDao.deleteRowsBefore(cutoff);
        Timber.d("number of rows deleted: " + rows);
        return rows;
    }

    private void finishJob(JobParameters params) {
        jobFinished(params, false);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        Timber.d("onStartJob");

        // A new formatter is made for each run and used only inside the callable below.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // fromCallable ignores the returned row count; only completion or error matters here.
        Completable
                .fromCallable(() -> {
                    return deleteExpiredRows(formatter);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The success path and the error path both call finishJob, so the job does not
                    // stay marked as running.
                    finishJob(params);
                }, throwable -> {
                    Timber.e(throwable, "cache cleanup failed");
                    finishJob(params);
                });

        // Returning true tells the system the work continues asynchronously until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Timber.d("onStopJob");
        // Returning false asks the system not to reschedule a job that was stopped early; the
        // running deletion is not disposed here.
        return false;
    }
}
