/*
 * Startup screen that injects its dependencies, starts the app component and subscribes to its
 * signals to decide where to go next. The session load and the migration check run on the io
 * scheduler. The migration result either looks up a Firebase dynamic link at once or shows a
 * migration dialog and looks it up after dismissal. The lookup either hands a found link to the
 * app component or launches the next screen. Access denial shows a dialog that closes the
 * activity, and a true invitation signal shows a toast before going home. It also schedules a
 * daily cache-expiry job and database cleanup, and may fetch a deferred app link that launchNext
 * later prefers.
 */
package com.lordemex.ramen;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.widget.Toast;

import logging.core.Logger;

import com.facebook.applinks.AppLinkData;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.dashi.data.prefs.FeatureFlags;
import com.lordemex.dashi.data.prefs.PreferenceStore;
import com.lordemex.ramen.analytics.ActivityEventLogger;
import com.lordemex.ramen.home.DeferredDeepLink;
import com.lordemex.ramen.home.HomeActivity;
import com.lordemex.ramen.migration.LordemexMigrationService;
import com.lordemex.ramen.service.dbCleanup.CacheExpiryJob;
import com.lordemex.ramen.service.cleanup.DbCleanupScheduler;
import com.lordemex.ramen.service.firebase.FcmTokenRegistrationService;
import com.lordemex.ramen.service.checker.MigrationChecker;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class LaunchActivity extends BaseActivity {

    @Override
    public String getName() {
        return "launch";
    }

    @Inject
    AppComponent appComponent;

    @Inject
    FirebaseRemoteConfig remoteConfig;

    @Inject
    PreferenceStore preferenceStore;

    @Inject
    FeatureFlags featureFlags;

    @Inject
    LordemexMigrationService migrationManager;

    @Inject
    MigrationChecker migrationChecker;

    @Inject
    DbCleanupScheduler dbCleanupScheduler;

    CompositeDisposable disposables = new CompositeDisposable();

    public static Intent createIntent(Context context) {
        return new Intent(context, LaunchActivity.class);
    }

    private DeferredDeepLink deferredDeepLink;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes first because appComponent and every other injected field is null until
        // it runs.
        DoubleApp.get(this).component()
                .plus(new ActivityModule(this))
                .inject(this);

        appComponent.start();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // Every subscription goes into one CompositeDisposable that onDestroy disposes, so none
        // outlives the activity.
        disposables.addAll(
                appComponent.loadSession()
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> {
                        }, ErrorReporter.reporter()),

                appComponent.fcmRegistrationSignal.subscribe(this::startFcmRegistration),

                appComponent.migrationRequired()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMigrationCheck, ErrorReporter.reporter()),

                appComponent.accessDenied
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAccessDenied),

                appComponent.launchSignal()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::launchNext),

                appComponent.invitationAlreadyRegistered()
                        .filter(LaunchActivity::isTrue)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onInvitationChecked)
        );

        // Schedule Jobs
        ComponentName jobService = new ComponentName(this, CacheExpiryJob.class);
        // Job id 100 identifies this job to JobScheduler, and scheduling again with the same id
        // replaces the existing job instead of adding one; the period is 24 * 60 * 60 * 1000 =
        // 86,400,000 ms, one day.
        JobInfo jobInfo = new JobInfo.Builder(100, jobService)
                .setPeriodic(24 * 60 * 60 * 1000) //repeat every 24 hours
                .build();

        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only success is logged; a failed schedule is ignored and startup continues.
        if (jobScheduler.schedule(jobInfo) == JobScheduler.RESULT_SUCCESS) {
            Logger.info("Job Scheduled successfully");
        }

        dbCleanupScheduler.schedule();

        // When the flag check passes, asks the Facebook SDK for a deferred app link, whose result
        // arrives later through onDeepLinkResolved.
        if (featureFlags.isEnabled(true)) {
            AppLinkData.fetchDeferredAppLinkData(this, this::onDeepLinkResolved);
        }

        ActivityEventLogger.logActivityLaunch(this);
    }

    /**
     * The Boolean is ignored; any emission starts the FCM token registration service.
     */
    private void startFcmRegistration(Boolean aBoolean) throws Exception {
        startService(FcmTokenRegistrationService.createIntent(this));
    }

    /**
     * The emitted value is unused; migrationChecker makes the decision again.
     */
    private void onMigrationCheck(Boolean migrateRequired) throws Exception {
        checkMigrationAndLaunch();
    }

    private void onAccessDenied(Boolean aBoolean) throws Exception {
        showAccessErrorDialog();
    }

    /**
     * Filter predicate that lets only true values through; unboxing a null Boolean here would
     * throw.
     */
    private static boolean isTrue(Boolean aBoolean) throws Exception {
        return aBoolean;
    }

    /**
     * Shows the toast first, then leaves for home without waiting for it.
     */
    private void onInvitationChecked(Boolean aBoolean) throws Exception {
        showInvitationAlreadyRegistered();
        launchHome();
    }

    /**
     * Moves to the UI thread so deferredDeepLink is written on the same thread where launchNext
     * reads it.
     */
    private void onDeepLinkResolved(AppLinkData appLinkData) {
        UiThreadUtil.runOnUiThread(() -> storeDeferredDeepLink(appLinkData));
    }

    /**
     * A missing link, a missing target URI or a result that arrives after destruction leaves
     * deferredDeepLink unchanged.
     */
    private void storeDeferredDeepLink(@Nullable AppLinkData appLinkData) {
        if (appLinkData != null && appLinkData.getTargetUri() != null && !isDestroyed()) {
            deferredDeepLink = DeferredDeepLink.fromUri(appLinkData.getTargetUri());
        }
    }

    /**
     * Disposing stops every subscription from onCreate and any pending deep-link resolution, then
     * the app component is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        appComponent.clear();
    }

    /**
     * Any result other than RESULT_OK, such as RESULT_CANCELED, finishes the launcher.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * When the checker reports a migration is needed, the link is resolved at once; otherwise the
     * migration dialog is shown and resolution waits for its dismissal.
     */
    private void checkMigrationAndLaunch() {
        if (migrationChecker.isMigrationNeeded()) {
            resolveFirebaseLink(getIntent());
        } else {
            migrationChecker.show(migrationChecker.getMigrationDialog(), 0, this::onMigrationDialogDismissed);
        }
    }

    private void onMigrationDialogDismissed(DialogInterface dialog) {
        resolveFirebaseLink(getIntent());
    }

    private void launchHome() {
        launchNext(false);
    }

    /**
     * Picks the target: the invitation intent when the flag is true, otherwise the deferred link's
     * launch intent if one was stored, otherwise HomeActivity. For example, launchHome passes
     * false, so with no stored link the result is HomeActivity.
     */
    private void launchNext(boolean invitationNotification) {
        Intent intent = null;
        if (invitationNotification) {
            intent = HomeActivity.Factory.createInvitationIntent(this);
        } else {
            if (deferredDeepLink != null) {
                intent = DeferredDeepLink.State.LAUNCH.nextIntent(this, deferredDeepLink);
            } else {
                intent = HomeActivity.createIntent(this);
            }
        }

        // Carries the launcher's own URI over to the next screen, replacing any data the chosen
        // intent already held.
        Uri intentData = getIntent().getData();
        if (intentData != null) {
            intent.setData(intentData);
        }
        // setFlags replaces any flags the factory set with just FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing removes the launcher so Back does not return to it.
        finish();
    }

    private void showAccessErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.error_access);
        // The only button finishes the activity.
        builder.setPositiveButton(R.string.ok_confirm, this::onAccessErrorConfirmed);
        builder.show();
    }

    private void onAccessErrorConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    private void showInvitationAlreadyRegistered() {
        Toast.makeText(this,
                R.string.invitation_link_already_registered,
                Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Both listeners are bound to this activity, so they are removed when it stops and do not fire
     * on a stopped launcher.
     */
    private void resolveFirebaseLink(Intent intent) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this, this::onFirebaseLink)
                .addOnFailureListener(this, this::onFirebaseLinkError);
    }

    /**
     * A found link goes to appComponent.resolveDeepLink on the io scheduler, and nothing is
     * launched here; null data or a null link goes straight to launchHome.
     */
    private void onFirebaseLink(@Nullable PendingDynamicLinkData data) {
        Uri deepLink = data != null ? data.getLink() : null;
        if (deepLink != null) {
            disposables.add(
                    appComponent.resolveDeepLink(deepLink)
                            .subscribeOn(Schedulers.io())
                            .subscribe()
            );
        } else {
            launchHome();
        }
    }

    /**
     * A failed lookup is reported, and startup goes home as if there were no link.
     */
    private void onFirebaseLinkError(Exception e) {
        ErrorReporter.report(e);
        launchHome();
    }

    /**
     * Replacing the stored intent makes later getIntent calls in resolveFirebaseLink and
     * launchNext see the newest launch data.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
