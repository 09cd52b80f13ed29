/*
 * Launch screen that sets up crash reporting and region-specific ad and analytics tracking. It
 * then restores the saved session on a background thread and opens the intro on the first launch
 * or the top screen otherwise. StartupTask is started once per instance, from the first onResume,
 * and hands the routing back to the main thread through the static UiHandler. While the screen is
 * started, the "broadcast_dialog_show" and "broadcast_dialog_dismiss" broadcasts toggle the
 * progress bar and text through DialogReceiver. The application's initialized flag is set in
 * onCreate and cleared in onStop.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.AdX.tag.AdXConnect;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.util.AppAdForce;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.segment.analytics.Analytics;

/**
 * Activity dispatching to intro or top page
 */
public class SplashActivity extends BaseActivity {

    /**
     * Bound to the main looper, so posts from StartupTask's worker thread run on the UI thread; as
     * a static field it is shared by all instances.
     */
    static Handler uiHandler = new UiHandler();
    DialogReceiver dialogReceiver;
    private TextView uploadingText;
    private ProgressBar progressBar;
    /**
     * Keeps StartupTask from starting again when the activity resumes a second time.
     */
    private boolean firstResume = true;

    /**
     * Initializes crash reporting and launch tracking.
     *
     * @param savedInstanceState saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Started before super.onCreate, so failures in the rest of the setup are reported.
        com.crashlytics.android.Crashlytics.start(this);

        getThisApplication().setLanguage(1);
        // Cleared again in onStop.
        getThisApplication().initialized = true;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressBar = (ProgressBar) findViewById(R.id.uploading_dialog);
        uploadingText = (TextView) findViewById(R.id.uploading_text);
        firstResume = true;

        // Initialize AdForce
        if (DeviceUtils.isRegionA()) {

            try {
                AppAdForce.init(getApplicationContext());
            } catch (Exception e) {
                Logger.logError("Common", "appAdForce failed.", e);
            }

        } else if (DeviceUtils.isRegionB()) {

            // adx
            if (isFirstLaunch()) {
                // The second argument is false on the first launch and true afterwards, based on
                // the "is_first_launch" preference.
                AdXConnect.getAdXConnectInstance(getApplicationContext(), false, 0);

            } else {
                AdXConnect.getAdXConnectInstance(getApplicationContext(), true, 0);
            }

            // send an event for a launch
            AdXConnect.getAdXConnectEventInstance(getApplicationContext(), "Launch", "", "", "");

            // A launch link with a non-empty ADXID query parameter sends an extra deep-link event
            // carrying that id.
            Uri uri = getIntent().getData();
            if (uri != null) {
                String adxId = uri.getQueryParameter("ADXID");
                if (adxId != null && adxId.length() > 0) {
                    AdXConnect.getAdXConnectEventInstance(
                            getApplicationContext(),
                            "DeepLinkLaunch",
                            adxId, "");
                }
            }
        }

        if (DeviceUtils.isRegionA()) {
            // Posted rather than run inline, so the tracking call runs on the main thread after
            // onCreate returns.
            Handler handler = new Handler();
            handler.post(new AdForceRunnable(this));
        }

        if (DeviceUtils.isRegionB()) {
            String userId = getThisApplication().getLoggedInUserId();
            // Identifies the analytics user only when a logged-in id exists; otherwise only the
            // launch screen is tracked.
            if (!StringUtil.isEmpty(userId)) {
                Analytics.with(context).identify(userId);
            }

            AnalyticsTracker.trackScreen(context, "Launch");
        }

    }

    /**
     * Invoked when start responding user operation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is made on each start; the unregister in onStop is wrapped in try because
        // unregistering can throw.
        dialogReceiver = new DialogReceiver(this);
        IntentFilter dialogIntentFilter = new IntentFilter();
        dialogIntentFilter.addAction("broadcast_dialog_show");
        dialogIntentFilter.addAction("broadcast_dialog_dismiss");
        this.registerReceiver(dialogReceiver, dialogIntentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume == true) {
            firstResume = false;
            (new Thread(new StartupTask(this))).start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            this.unregisterReceiver(dialogReceiver);
        } catch (Exception e) {
            Logger.logError("Common", "unregisterReceiver error ", e);
        }

        getThisApplication().initialized = false;
    }

    final void showProgress() {
        // Skipped once the activity is finishing, since a broadcast can still arrive after routing
        // has called finish.
        if (!isFinishing()) {
            uploadingText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    final void hideProgress() {
        if (!isFinishing()) {
            uploadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    final boolean isFirstLaunch() {
        // Defaults to true when the preference was never written.
        return PrefUtil.getBoolean("is_first_launch", true);
    }

    final void startIntroActivity() {
        Intent introIntent = new Intent(this, IntroActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the existing task, so the splash is not left
        // behind the new screen.
        introIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(introIntent);
    }

    final void startTopActivity() {
        Intent topIntent = new Intent(this, TopActivity.class);
        topIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(topIntent);
    }

    /** Runs on the main thread for the splash's background work. */
    static class UiHandler extends Handler {
        UiHandler() {
            super(android.os.Looper.getMainLooper());
        }
    }

    /** Shows or hides the progress on the "broadcast_dialog_show" / "_dismiss" broadcasts. */
    static class DialogReceiver extends android.content.BroadcastReceiver {
        private final SplashActivity activity;

        DialogReceiver(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            // Any action other than show, including dismiss, hides the progress.
            if ("broadcast_dialog_show".equals(intent.getAction())) {
                activity.showProgress();
            } else {
                activity.hideProgress();
            }
        }
    }

    /** Reports the launch to the ad-tracking SDK (install referral and conversion). */
    static class AdForceRunnable implements Runnable {
        private final SplashActivity activity;

        AdForceRunnable(SplashActivity activity) {
            this.activity = activity;
        }

        public void run() {
            // Calls the tracker only when the device setting allows it.
            if (DeviceUtils.isAdStoreTrackingEnabled()) {
                jp.melviria.tracking.android.AdStoreConnector.track(activity.getApplicationContext());
            }
        }
    }

    /**
     * Restores the session off the main thread, then opens the intro on the first launch and the
     * top screen after it, and closes the splash.
     */
    static class StartupTask implements Runnable {
        private final SplashActivity activity;

        StartupTask(SplashActivity activity) {
            this.activity = activity;
        }

        public void run() {
            try {
                // A failed restore is only logged, and routing still goes ahead.
                activity.getThisApplication().restoreSession();
            } catch (Exception e) {
                Logger.warn("Common", "restoreSession", e);
            }
            uiHandler.post(new Runnable() {
                public void run() {
                    // If the splash is already finishing when the restore completes, no screen is
                    // opened.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (activity.isFirstLaunch()) {
                        activity.startIntroActivity();
                    } else {
                        activity.startTopActivity();
                    }
                    activity.finish();
                }
            });
        }
    }
}
