/*
 * Application-wide hub that tracks the current activity through lifecycle callbacks and uses it to
 * anchor navigation, dialogs, toasts, error screens and signup prompts. onCreate publishes the
 * singleton, builds the session and tracker, initializes logging and the API client, then installs
 * itself as the default uncaught-exception handler and lifecycle listener. Resume callbacks drive
 * background upkeep: GCM registration, resending stored error messages, and a cache-size check on
 * the top screen. When the last started activity starts again, the session is restored on a new
 * thread and config is refreshed. Signup source and label live in static fields that are set when
 * login is demanded and read by tracking when registration completes, and each tracking id is
 * posted only while its flag is unset.
 */
package com.zalnodex.lordemex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.zalnodex.lordemex.activity.BaseActivity;
import com.zalnodex.lordemex.activity.CommentActivity;
import com.zalnodex.lordemex.activity.ErrorActivity;
import com.zalnodex.lordemex.activity.ErrorEmailDeleteActivity;
import com.zalnodex.lordemex.activity.ErrorModalActivity;
import com.zalnodex.lordemex.activity.ExhibitActivity;
import com.zalnodex.lordemex.activity.IntroActivity;
import com.zalnodex.lordemex.activity.IntroSignupActivity;
import com.zalnodex.lordemex.activity.ItemDetailActivity;
import com.zalnodex.lordemex.activity.PurchaseActivity;
import com.zalnodex.lordemex.activity.SearchFilterActivity;
import com.zalnodex.lordemex.activity.SearchResultActivity;
import com.zalnodex.lordemex.activity.SignupActivity;
import com.zalnodex.lordemex.activity.SplashActivity;
import com.zalnodex.lordemex.activity.TopActivity;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.UserSession;
import com.zalnodex.lordemex.api.AccountListener;
import com.zalnodex.lordemex.api.callback.EventHandler;
import com.zalnodex.lordemex.api.callback.EventHandlerRegistry;
import com.zalnodex.lordemex.cache.CacheDatabase;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.dialog.InternalServerErrorDialogFragment;
import com.zalnodex.lordemex.dialog.ItemUpdateDialogFragment;
import com.zalnodex.lordemex.dialog.ModalDialogFragment;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.DeviceCache;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.DensityUtil;
import com.zalnodex.lordemex.helper.IntentExtras;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.ConfigPrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.helper.TrackingFlags;
import com.zalnodex.lordemex.log.ActivityTracker;
import com.zalnodex.lordemex.log.BackgroundTask;
import com.zalnodex.lordemex.api.callback.CacheManager;
import com.zalnodex.lordemex.log.ErrorReporter;
import com.zalnodex.lordemex.log.Initializer;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.log.ResetListener;
import com.zalnodex.lordemex.log.build.BuildConfig;
import com.zalnodex.lordemex.time.TimeProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

import jp.melviria.tracking.android.AdStoreConnector;
import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.LtvManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object acts as both the default uncaught-exception handler and the activity lifecycle
 * listener, so it sees crashes and every activity transition. The static helpers go through
 * getInstance(), so they need onCreate to have run first.
 */
public class ThisApplication extends Application implements
        Thread.UncaughtExceptionHandler, Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, told of every pause, and its reset listener is cleared by resetAppState.
     */
    ActivityTracker activityTracker;
    public boolean initialized = false;
    /**
     * Assigned first in onCreate, so static helpers such as registerPushToken and trackEvent rely
     * on getInstance() being non-null from then on.
     */
    private static ThisApplication instance;
    private UserSession session;
    /**
     * Device id and version code are read once in onCreate and then served by the getters.
     */
    private String deviceId;
    private int appVersionCode;
    /**
     * Static strong reference to the last created or resumed activity, or the one passed to
     * setCurrentActivity. It is not cleared on destroy, so it may point at a finishing activity,
     * which is why several dialog methods check isFinishing().
     */
    private static Activity currentActivity;
    /**
     * Last activity passed to onActivityStarted, held weakly so a destroyed screen can be
     * collected. onActivityStarted compares against it to notice that the same screen has come
     * back.
     */
    private WeakReference<Activity> resumedActivity;
    /**
     * Incremented in onActivityResumed and decremented in onActivityPaused.
     */
    private static int resumedCount = 0;
    /**
     * Set when login or registration completes while the signup label is "Purchase Reg". It is
     * read through isPurchaseRegistered and reset only by clearPurchaseRegistered.
     */
    private static boolean purchaseRegistered = false;

    private HashMap<String, Object> pendingData;
    private int language = 0;
    /**
     * Numeric signup source, -1 when there is none. trackSignup adds an event offset to it and
     * skips the numeric event while it is negative.
     */
    private static int signupSource = -1;
    /**
     * Analytics label paired with signupSource; an empty label means trackSignup sends no label
     * event.
     */
    private static String signupSourceLabel = "";
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * initialized this class. postToMainThread relies on that thread being the main one.
     */
    private static final Handler mainHandler = new Handler();
    private HashMap<String, Object> extras = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before anything else, so code run below or later that calls getInstance()
        // finds this object.
        instance = this;
        pendingData = new HashMap<String, Object>();
        session = new UserSession();
        activityTracker = ActivityTracker.getInstance();
        deviceId = DensityUtil.getDeviceId();
        appVersionCode = DensityUtil.getVersionCode();

        // Stores the resource-qualified tablet flag so isTablet() can later read it from
        // preferences without a Resources object.
        PrefUtil.putBoolean("pref_is_tablet", getResources().getBoolean(R.bool.is_tablet));

        Initializer.init();
        ApiClient.init();

        // Installed only after initialization, so a crash in the setup above is not routed to
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logs the crash, then starts a CrashReporter thread with the throwable.
        Logger.error("Common", "uncaughtException", ex);
        new CrashReporter(this, ex).start();
    }

    public String getAppDeviceId() {
        return deviceId;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public static ThisApplication getInstance() {
        return instance;
    }

    @Override
    public void onLowMemory() {
        // App caches are dropped before the framework's own low-memory handling runs.
        releaseMemory();
        super.onLowMemory();
    }

    public void releaseMemory() {
        Logger.debug("Common", "onOutOfMemory!");

        // キャッシュが残っていたら捨てる
        CacheManager.getInstance().clear();

        // Also drops the in-memory config. The GC request afterwards is only a hint to the
        // runtime.
        ConfigLoader.clearMemory();

        System.gc();
    }

    //
    // Activity lifecycle
    //
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each newly created activity resets unsupportedShown, so the unsupported-version dialog
        // can appear again once per new screen.
        if (Logger.isLoggable("Common")) {
            Logger.verbose("Common", "onActivityCreated:" + activity + ":" + savedInstanceState);
        }
        currentActivity = activity;
        unsupportedShown = false;
    }

    public void onActivityDestroyed(Activity activity) {
        if (Logger.isLoggable("Common")) {
            Logger.verbose("Common", "onActivityDestroyed:" + activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        if (Logger.isLoggable("Common")) {
            Logger.verbose("Common", "onActivityPaused:" + activity);
        }
        // Paired with the increment in onActivityResumed; the tracker is then told of the pause.
        resumedCount--;

        if (activityTracker != null) {
            activityTracker.onPause();
        }
    }

    public void onActivityResumed(Activity activity) {
        if (Logger.isLoggable("Common")) {
            Logger.verbose("Common", "onActivityResumed:" + activity);
        }
        resumedCount++;
        currentActivity = activity;

        // The splash screen is excluded from push registration and pending-message resend. Every
        // other resumed screen triggers both, so they repeat on each resume until they succeed.
        if (!(currentActivity instanceof SplashActivity)) {
            ensureGcmRegistered();
            sendPendingMessages();
        }

        // Cache size is checked only when the top screen resumes; see checkCacheSize for the
        // thresholds.
        if (currentActivity instanceof TopActivity) {
            checkCacheSize();
        }
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void ensureGcmRegistered() {
        try {
            // Nothing is done once the server flag is set, and only TokenCallback sets it, after a
            // successful token post.
            if (!GCMRegistrar.isRegisteredOnServer(this)) {
                Logger.debug("Debug", "isRegisteredOnServer:false");
                if (!GCMRegistrar.isRegistered(
                        this)) {
                    Logger.debug("Debug", "isRegistered:false");
                    // checkDevice and checkManifest throw runtime exceptions when the device or
                    // manifest can't use GCM. The catch below logs them and rethrows.
                    GCMRegistrar.checkDevice(this);
                    GCMRegistrar.checkManifest(this);
                    GCMRegistrar.register(this, new String[]{"YOUR_GCM_SENDER_ID"});
                } else {
                    // すでにGCMの通知テーブルに登録したデバイスID保存があるため、サーバーに登録する
                    registerPushToken(GCMRegistrar.getRegistrationId(this));
                }
                Logger.debug("Debug", "GCMRegisterar ==============" + GCMRegistrar.getRegistrationId(this));
                Logger.verbose("Common", "GCMRegistrar");
            } else {
                Logger.debug("Debug", "isRegisteredOnServer:true");
            }
        } catch (RuntimeException ex) {
            Logger.warn("Common", "GCMRegistrar,Error", ex);
            // Rethrown after logging, so a GCM failure propagates out of onActivityResumed to the
            // framework.
            throw ex;
        }
    }

    public static ActivityTracker getActivityTracker() {
        return getInstance().activityTracker;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }


//  --------------------------------------------------
//
//    ユーザーセッション
//
//  --------------------------------------------------

    //
    // Session Handling
    //

    public void restoreSession() throws JSONException {
        // These session calls all delegate to the UserSession built in onCreate.
        session.restore();
    }

    public void persistSession() throws Exception {
        session.persist();
    }

    public String getAuthToken() {
        return session.getAuthToken();
    }

    private void saveAuthToken(String authToken) {
        session.setAuthToken(authToken);
    }

    public void logout() {
        Logger.debug("Api", " === logout ===");
        session.logout();
    }


    /**
     * Gets currently logged in user's ID
     * @return String ID
     */
    public String getLoggedInUserId() {
        return session.getUserId();
    }

    /**
     * Checks whether session is in valid state
     * @return boolean true if valid
     */
    public boolean isSessionValid() {
        return session.isValid();
    }

    //
    // Checks whether there is logged in user
    //
    public boolean isLoggedIn() {
        // Logged in means the stored user id is non-empty; this does not depend on isSessionValid.
        return !StringUtil.isEmpty(getLoggedInUserId());
    }

    public void setAccountListener(AccountListener listener) {
        session.setListener(listener);
    }

    public boolean isCurrentUser(String userId) {
        String ownId = getLoggedInUserId();
        // An empty own id yields false even when userId is also empty, so two missing ids never
        // count as the same user.
        return StringUtil.isEmpty(ownId) ? false : ownId.equals(userId);
    }

    private void finishLogin(Activity activity, String authToken, boolean gotoTop) {
        // The token is saved first, so getAuthToken already returns it during the tracking and
        // navigation steps that follow.
        getInstance().saveAuthToken(authToken);
        // アフィリエイトLTVの連携
        if (DeviceUtils.isTrackingEnabled()) {
            try {
                AdManager objApAdManager = new AdManager(activity);
                LtvManager objApLtvManager = new LtvManager(objApAdManager);
                // Failures are caught and logged, so ad conversion tracking can't stop the login
                // from finishing.
                objApLtvManager.sendLtvConversion(664, authToken);
            } catch (Exception e) {
                Logger.warn("Common", "appAdForce failed.", e);
            }
        }

        // Copies TOS_VER from the loaded Config JSON into config prefs, using 1 when the key is
        // absent.
        ConfigPrefUtil.putInt("TOS_VER", JsonUtil.getInt(ConfigLoader.get("Config"), "TOS_VER", 1));
        if (gotoTop) {
            openTopActivity(activity);
        }
        // Setting RESULT_OK before finish lets a caller that used startActivityForResult, such as
        // requireLoginWithSource with request code 65520, see the success.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public void openTopActivity(Activity activity) {
        Intent intent = new Intent(activity, TopActivity.class);
        // NEW_TASK is needed because startActivity is called on the application context. CLEAR_TOP
        // brings back an existing top screen instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void completeLogin(Activity activity, String authToken) {
        completeLoginAndOpenTop(activity, authToken, false);
    }

    public void completeLoginAndOpenTop(Activity activity, String authToken, boolean gotoTop) {
        // An empty token only shows an error toast, and the login screen stays open. Unlike
        // registration, a successful login keeps the signup source and label.
        if (!StringUtil.isEmpty(authToken)) {
            showToastRes(R.string.success_login);
            // This label is the one requireLoginWithSource sets when login was demanded from
            // PurchaseActivity.
            if ("Purchase Reg".equals(signupSourceLabel)) {
                purchaseRegistered = true;
            }
            if (DeviceUtils.isTrackingEnabled()) {
                // AdStore用
                AdStoreConnector.event(getApplicationContext(), "ggllog", authToken);
            }
            finishLogin(activity, authToken, gotoTop);
        } else {
            showToastRes(R.string.err_cannot_login);
        }
    }

    public void completeRegistration(Activity activity, String authToken) {
        completeRegistrationAndOpenTop(activity, authToken, false);
    }

    public void completeRegistrationAndOpenTop(Activity activity, String authToken, boolean gotoTop) {
        if (!StringUtil.isEmpty(authToken)) {
            showToastRes(R.string.success_register);
            if ("Purchase Reg".equals(signupSourceLabel)) {
                purchaseRegistered = true;
            }

            // Sends tracking id signupSource + 48 and a "<label> - Completed" event, then clears
            // the source so later signups start unattributed. For example, source 20200 gives
            // tracking id 20248.
            trackSignup(48, "Completed");
            signupSource = -1;
            signupSourceLabel = "";
            if (DeviceUtils.isTrackingEnabled()) {
                // AdStore用
                AdStoreConnector.event(getApplicationContext(), "gglmem", authToken);
            }
            finishLogin(activity, authToken, gotoTop);
        } else {
            showToastRes(R.string.err_cannot_register);
        }
    }

    public boolean requireLogin(boolean needLogin) {
        return requireLoginWithSource(needLogin, R.string.notification_to_register, 0, "");
    }

    public boolean requireLoginWithMessage(boolean needLogin, int messageRes) {
        return requireLoginWithSource(needLogin, messageRes, 0, "");
    }

    public boolean requireLoginWithSource(boolean needLogin, int messageRes, int source, String sourceName) {
        boolean requireLogin = false;
        // Acts only when no user id is stored; with a logged-in user it returns false and opens
        // nothing. currentActivity must be set here, because it is used to start the signup
        // screen.
        if (StringUtil.isEmpty(getLoggedInUserId())) {
            requireLogin = true;
            // A positive source passed in overrides the screen-based choice below. Otherwise the
            // type of currentActivity picks a source and label pair; for example, PurchaseActivity
            // gives 20200 and "Purchase Reg".
            if (source > 0) {
                signupSource = source;
                signupSourceLabel = sourceName;
            } else if (currentActivity instanceof TopActivity) {
                signupSource = 30000;
                signupSourceLabel = "Side Reg";
            } else if (currentActivity instanceof ExhibitActivity) {
                signupSource = 10400;
                signupSourceLabel = "Listing Reg";
            } else if (currentActivity instanceof PurchaseActivity) {
                signupSource = 20200;
                signupSourceLabel = "Purchase Reg";
            } else if (currentActivity instanceof CommentActivity) {
                signupSource = 32000;
                signupSourceLabel = "Comment Reg";
            } else if (currentActivity instanceof SearchFilterActivity || currentActivity instanceof SearchResultActivity) {
                signupSource = 33000;
                signupSourceLabel = "Search Reg";
            } else if (currentActivity instanceof ItemDetailActivity) {
                signupSourceLabel = "Report Item Reg";
            } else if (currentActivity instanceof IntroActivity) {
                signupSource = 1000;
                signupSourceLabel = "Launch Reg";
                Intent intent = new Intent(currentActivity, IntroSignupActivity.class);
                currentActivity.startActivity(intent);
                return requireLogin;
            }
            // Every other case opens SignupActivity for a result with request code 65520, passing
            // the needLogin flag and the message resource.
            Intent intent = new Intent(currentActivity, SignupActivity.class);
            intent.putExtra("notify_need_login", needLogin);
            intent.putExtra("notify_need_login_message", messageRes);
            currentActivity.startActivityForResult(intent, 65520);
        }
        return requireLogin;
    }


//  --------------------------------------------------
//
//    エラー表示
//
//  --------------------------------------------------

    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        // Shown at the top, offset down by the toast_y_from_top dimension. Toast needs a looper
        // thread, so call this from the UI thread or go through runOnUi.
        toast.setGravity(Gravity.TOP, 0, getResources().getDimensionPixelSize(R.dimen.toast_y_from_top));
        toast.show();
    }

    public void showToast(int msgRes) {
        showToastRes(msgRes);
    }

    public void showToastRes(int msgRes) {
        showToast(getString(msgRes));
    }

    public void runOnUi(String message) {
        // Does nothing without a current activity, because that activity's runOnUiThread is what
        // moves the toast onto the UI thread.
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new ToastRunnable(this, message));
        }
    }


    public void onActivityStarted(Activity activity) {
        if (Logger.isLoggable("Common")) {
            Logger.verbose("Common", "onActivityStarted:" + activity);
        }
        // The work below runs only when the started activity is the one recorded by the previous
        // onActivityStarted, i.e. the same screen coming back, such as after a return from the
        // home screen. Starting screen B from A compares B with A and skips the work.
        boolean thisIsTopActivity = false;
        if (resumedActivity != null) {
            Activity topActivity = resumedActivity.get();
            if (topActivity == activity) {
                thisIsTopActivity = true;
            }
        }

        if (thisIsTopActivity) {
            // The session restore reads storage on a separate thread, keeping it off the UI
            // thread.
            new Thread(new StartupTask(this, activity)).start();

            // A full refresh happens only when ConfigLoader reports one is due; update runs on
            // every such return.
            if (ConfigLoader.needsRefresh()) {
                ConfigLoader.refresh(true);
            }
            ConfigLoader.update();
        }

        // Recorded after the comparison, so the next start is compared with this one.
        resumedActivity = new WeakReference<Activity>(activity);
    }

    public void onActivityStopped(Activity activity) {
        if (Logger.isLoggable("Common")) {
            Logger.verbose("Common", "onActivityStopped:" + activity);
        }
    }

    //  --------------------------------------------------
//
//    確認ダイアログ
//
//  --------------------------------------------------
    static public void showConfirmDialog(Context context, String msg) {
        // The dialog is cancelable. Yes dismisses it and finishes context when that is an
        // Activity; No only dismisses.
        AlertDialog.Builder dlg = new AlertDialog.Builder(context);
        dlg.setMessage(msg);
        dlg.setPositiveButton(R.string.custom_yes, new PositiveClickListener(context));
        dlg.setNegativeButton(R.string.custom_no, new NegativeClickListener());
        dlg.setCancelable(true);
        dlg.create().show();
    }


    //
    // Version Management Controls
    //

    boolean unsupportedShown;

    /**
     * Shows a dialog and allows user to go to market page if there is update to be downloaded
     *
     * @param message Message shown in the dialog
     */
    public void showUpdateAvailableDialog(String message) {
        // This method reads unsupportedShown but never sets it, so the dialog is suppressed only
        // after the unsupported dialog was shown in the current screen. getCurrentActivity() must
        // be non-null here.
        if (!unsupportedShown) {
            Activity currentActivity = getCurrentActivity();
            //We don't want to have dialog for non-showing activity
            if (!currentActivity.isFinishing()) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(currentActivity);
                dlg.setTitle(R.string.title_update);
                dlg.setMessage(message);
                // Update opens the store page; Cancel only dismisses.
                dlg.setPositiveButton(R.string.btn_update,
                        new UpdateClickListener(this));
                dlg.setNegativeButton(R.string.btn_cancel,
                        new UpdateCancelListener(this));
                dlg.setCancelable(true);
                dlg.create().show();
            }
        }
    }

    /**
     * Guards clearCacheWithProgress against a second progress dialog. ReloadTask resets it on the
     * main thread when it finishes.
     */
    static boolean updateDialogShowing = false;

    /** The server could not be reached. */
    public void showConnectionError(boolean close) {
        // Shows the error_normal string. Passing close=true also closes the screen, through the
        // path in showUpdateDialog.
        showAlert(getString(R.string.error_normal), close);
    }

    public void showErrorDialog(String message) {
        showAlert(message, false);
    }

    public void showAlertRes(int msgRes) {
        showAlert(getString(msgRes), false);
    }

    public void showAlert(String msg, boolean close) {
        showUpdateDialog(msg, R.string.ok, close);
    }

    public void showUpdateDialog(String msg, final int dismissButtonTextId, final boolean close) {
        // A finishing activity can't host a dialog, so the message falls back to a toast. If close
        // is set, finishAndBroadcastUpdate runs right away; otherwise close travels with the
        // fragment.
        if (currentActivity != null && currentActivity.isFinishing()) {
            showToast(msg);
            if (close) {
                finishAndBroadcastUpdate();
            }
        } else {
            ItemUpdateDialogFragment dialog = ItemUpdateDialogFragment.newInstance(msg, dismissButtonTextId, close);

            // The current activity must be a BaseActivity or null, because it is cast. If
            // canShowDialog returns false, the fragment is not shown and the message is dropped.
            BaseActivity activity = (BaseActivity) getCurrentActivity();
            if (activity != null && activity.canShowDialog()) {
                dialog.show(((FragmentActivity) getCurrentActivity()).getSupportFragmentManager(), ItemUpdateDialogFragment.TAG);
            }
        }
    }

    public void showModalDialog(String resource, String message) {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        ModalDialogFragment dialog = ModalDialogFragment.newInstance(resource, message);
        BaseActivity baseActivity = (BaseActivity) getCurrentActivity();
        if (baseActivity != null && baseActivity.canShowDialog()) {
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, where a plain commit would throw. Such a dialog is not restored later.
            FragmentTransaction transaction = ((FragmentActivity) currentActivity).getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, ModalDialogFragment.TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    public void showInternalServerError() {
        // Returns early when there is no usable activity. The same BaseActivity cast and
        // canShowDialog check as in showModalDialog apply.
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) getCurrentActivity();
        if (baseActivity != null && baseActivity.canShowDialog()) {
            InternalServerErrorDialogFragment.newInstance().showIfNotShowing(((FragmentActivity) currentActivity).getSupportFragmentManager());
        }
    }

    //
    // This method opens market page to select market app
    //
    public void openMarketPage() {
        Activity currentActivity = getCurrentActivity();
        String marketUrl = "market://details?id=" + getPackageName();
        Uri marketUri = Uri.parse(marketUrl);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        currentActivity.startActivity(myIntent);
    }

    //
    // Show dialog that will lead user to install from market if there's new version
    //
    public void showUnsupportedVersionDialog() {
        if (!unsupportedShown) {
            Activity currentActivity = getCurrentActivity();
            //We don't want to have dialog for non-showing activity
            if (!currentActivity.isFinishing()) {
                // Set before showing, so repeated calls in the same screen show only one dialog;
                // onActivityCreated clears it.
                unsupportedShown = true;
                AlertDialog.Builder dlg = new AlertDialog.Builder(currentActivity);
                dlg.setMessage(R.string.unsupported_version_message);
                dlg.setPositiveButton(R.string.unsupported_version_btn, new UnsupportedVersionListener(this));
                // The dialog can't be cancelled; the only way out is the button, which opens the
                // store and finishes the screen.
                dlg.setCancelable(false);
                dlg.create().show();
            }
        }
    }

//  --------------------------------------------------
//
//    Push通知
//
//  --------------------------------------------------

    public static void registerPushToken(String token) {
        // Clears the server flag first, and only TokenCallback's success sets it again. Without a
        // logged-in user the flag stays false, so ensureGcmRegistered sends the token again on the
        // next resume.
        GCMRegistrar.setRegisteredOnServer(getInstance(), false);

        // すでにログインしている場合のみサーバーへプッシュトークンを送信する
        if (!StringUtil.isEmpty(getInstance().getLoggedInUserId())) {
            if (Logger.isLoggable("Debug")) {
                Logger.debug("Debug", "registerToken token:" + token);
            }
            JSONObject params = new JSONObject();
            JsonUtil.put(params, "token", token);
            JsonUtil.put(params, "platform", "android");
            // Posts the token and platform "android" to API 23, with TokenCallback handling the
            // result.
            ApiClient.post(23, params, new TokenCallback());
        }
    }


//  --------------------------------------------------
//
//    エラー表示
//
//  --------------------------------------------------

    public void openEmailDeleteError() {
        // Started from the application context, hence NEW_TASK; the current screen, if any, is
        // finished afterwards.
        Intent intent = new Intent(this, ErrorEmailDeleteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void showGenericError() {
        // The error helpers differ only in what they pass: a text resource (0 for none), a literal
        // text, a report string, or, for showErrorContact, the text as a report plus the
        // contact-page flag.
        startErrorActivity(0, null, null);
    }

    public void showErrorRes(int textRes) {
        startErrorActivity(textRes, null, null);
    }

    public void showErrorText(String text) {
        startErrorActivity(0, text, null);
    }

    public void showErrorContact(String text) {
        startErrorActivityWith(0, null, text, true);
    }

    public void showErrorReport(String text) {
        startErrorActivity(0, null, text);
    }

    private void startErrorActivity(int textRes, String text, String report) {
        startErrorActivityWith(textRes, text, report, false);
    }

    private void startErrorActivityWith(int textRes, String text, String report, boolean contactPage) {
        // Skipped while an ErrorActivity is current, so repeated errors don't stack error screens.
        if (!(currentActivity instanceof ErrorActivity)) {
            try {
                Intent intent = new Intent(this, ErrorActivity.class);
                intent.putExtra("error_text_res", textRes);
                intent.putExtra("need_contact_page", contactPage);
                if (text != null) {
                    intent.putExtra("error_text", text);
                }
                if (report != null) {
                    intent.putExtra("error_report", report);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The current activity, when set, is finished after the error screen starts.
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    activity.finish();
                }
            } catch (Exception e) {
                // Failures to start the error screen are stored with ErrorReporter instead of
                // propagating. This includes VerifyError, which is an Error rather than an
                // Exception and so needs its own catch.
                ErrorReporter.store(e.toString(), "multiple_error Exception");
            } catch (VerifyError e) {
                ErrorReporter.store(e.toString(), "multiple_error VerifyError");
            }
        }
    }

    public void showErrorModal(String header, String title, String message) {
        startErrorModalActivity(header, title, message, false);
    }

    public void startErrorModalActivity(String header, String title, String message, boolean full) {
        // Uses the same guard against stacking ErrorModalActivity. Null texts are left out of the
        // intent, and the current screen is finished after the start.
        if (!(currentActivity instanceof ErrorModalActivity)) {
            Intent intent = new Intent(this, ErrorModalActivity.class);
            if (header != null) {
                intent.putExtra("header", header);
            }
            if (title != null) {
                intent.putExtra("title", title);
            }
            if (message != null) {
                intent.putExtra("message", message);
            }
            intent.putExtra("fullscreen", full);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 現在のActivityを終了して、Topの商品一覧を更新する
     */
    public void finishAndBroadcastUpdate() {
        // Runs only when currentActivity is non-null. It finishes that screen and broadcasts
        // broadcast_update_item on a background thread.
        if (currentActivity != null || currentActivity instanceof PurchaseActivity) {
            currentActivity.finish();
            broadcastUpdate("broadcast_update_item");
        }
    }

    public void clearPendingCallbacks() {
        EventHandlerRegistry registry = EventHandlerRegistry.getInstance();
        // Detaches the callbacks of handlers 268 and 257 when they are registered; a missing
        // handler is skipped.
        EventHandler handler = registry.getHandler(268);
        if (handler != null) {
            handler.setCallback(null);
        }
        handler = registry.getHandler(257);
        if (handler != null) {
            handler.setCallback(null);
        }
    }

    /**
     * Topに移動
     */
    public void goToTop(boolean clearSource) {
        if (currentActivity != null) {
            // With clearSource, only handler 268 loses its callback. Top is then started with
            // CLEAR_TOP and the current screen is finished. Nothing happens without a current
            // activity.
            if (clearSource) {
                EventHandler handler = EventHandlerRegistry.getInstance().getHandler(268);
                if (handler != null) {
                    handler.setCallback(null);
                }
            }
            Intent intent = new Intent(currentActivity, TopActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            currentActivity.startActivity(intent);
            currentActivity.finish();
        }
    }

    public static void trackSignup(int eventTrackingId, String suffix) {
        // A negative source skips the numeric event and an empty label skips the analytics event,
        // so each half can fire without the other.
        if (signupSource >= 0) {
            trackEvent(signupSource + eventTrackingId);
        }
        if (!StringUtil.isEmpty(signupSourceLabel)) {
            AnalyticsTracker.track(getInstance(), signupSourceLabel + " - " + suffix);
        }
    }

    public static void trackEventOnce(int evetnFlag) {
        if (Logger.isLoggable("Debug")) {
            Logger.debug("Debug", "skipTrackingData flag:" + evetnFlag);
        }
        // Checks the flag itself, then posts flag + 9 through trackEvent, which checks that id's
        // own flag. For example, flag 3 sends id 12 unless 3 or 12 is already marked.
        if (!TrackingFlags.isTracked(getInstance(), evetnFlag)) {
            int trackingNo = evetnFlag + 9;
            trackEvent(trackingNo);
        }
    }

    public static void trackEventOnceWithLabel(int evetnFlag, String eventLabel) {
        if (Logger.isLoggable("Debug")) {
            Logger.debug("Debug", "skipTrackingData flag:" + evetnFlag);
        }
        if (!TrackingFlags.isTracked(getInstance(), evetnFlag)) {
            // Uses the same flag + 9 rule as trackEventOnce.
            int trackingNo = evetnFlag + 9;
            trackEvent(trackingNo);
        }
    }

    public static void trackEvent(int trackingId) {
        JSONObject params = new JSONObject();
        JsonUtil.put(params, "tracking_id", trackingId);
        // The flag is set before the post goes out, so a second call for the same id is dropped
        // even while the first is still in flight.
        if (!TrackingFlags.isTracked(getInstance(), trackingId)) {
            if (Logger.isLoggable("Debug")) {
                Logger.debug("Debug", "trackData flag:" + trackingId);
            }
            TrackingFlags.setTracked(getInstance(), trackingId, true);
            ApiClient.post(27, params, new TrackCallback(trackingId));
        }
    }


//  --------------------------------------------------
//
//    エラー送信
//
//  --------------------------------------------------


    public void sendPendingMessages() {
        // Each pending JSON object is resent through handleMessage, and non-object entries are
        // skipped. Failed sends stay pending, so they are tried again on a later resume.
        JSONArray messages = ErrorReporter.getPending();
        int size = messages.length();
        for (int i = 0; i < size; i++) {
            JSONObject data = messages.optJSONObject(i);
            if (data != null) {
                handleMessage(data);
            }
        }
    }

    public void sendMessage(String message) {
        JSONObject params = new JSONObject();
        // The text is wrapped as a message field; handleMessage drops an empty message.
        JsonUtil.put(params, "message", message);
        handleMessage(params);
    }

    public void handleMessage(JSONObject data) {
        String message = JsonUtil.getString(data, "message");
        // The whole object, not only the message, is posted to API 99.
        if (!StringUtil.isEmpty(message)) {
            ApiClient.post(99, data, new MessageCallback(this, data));
        }
    }

    /**
     * Broadcast to notify other components and activities that they should update themselves
     *
     * @param action Intent action to broadcast
     */
    public void broadcastUpdate(String action) {
        // Sent on a new thread and limited to this package by setPackage in LaunchRunnable.
        new Thread(new LaunchRunnable(this, action)).start();
    }

    public void postToMainThread(Runnable r) {
        // Runs r later on mainHandler's looper. ReloadTask uses this to touch its dialog from the
        // background.
        mainHandler.post(r);
    }

//  --------------------------------------------------
//
//  その他
//
//  --------------------------------------------------

    /**
     * 「すべて」のときの表示名を取得
     *
     * @return all_label
     */
    public static String getAllLabel() {
        return getInstance().getResources().getString(R.string.custom_all);
    }

    /**
     * 画面が横表示か判定
     *
     * @return 横表示である
     */
    public boolean isLandscape() {
        return getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard tied to the view's window. The view must be attached, otherwise
        // its window token is null.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void resetAppState() {
        DeviceCache.clear();
        CacheDatabase.clear();
        activityTracker.setListener((ResetListener) null);
    }

    public static boolean isDebugMode() {
        // Debug mode needs both a debug build and the preference. Release builds always return
        // false, whatever setDebugMode stored.
        if (!BuildConfig.DEBUG) {
            return false;
        } else {
            return PrefUtil.getBoolean("pref_is_debug_mode", false);
        }
    }


    public static void setDebugMode(boolean isDebug) {
        PrefUtil.putBoolean("pref_is_debug_mode", isDebug);
    }

    /**
     * JSONから画面遷移
     *
     * @param json JSON
     * @return 画面遷移できた場合true
     */
    public boolean openActivityFromJson(JSONObject json) {
        boolean handled = false;
        if (json != null) {
            String packageName = getInstance().getPackageName();
            // The activity field names a class under <package>.activity; for example,
            // "SignupActivity" resolves to <package>.activity.SignupActivity. The optional extra
            // object is copied onto the intent.
            String target = JsonUtil.getString(json, "activity");
            JSONObject extra = json.optJSONObject("extra");

            Intent intent = new Intent();
            intent.setClassName(packageName, packageName + ".activity." + target);
            if (extra != null) {
                IntentExtras.apply(intent, extra);
            }
            // Opening signup this way attributes it to source 34000, "Intent Reg".
            if (SignupActivity.class.getSimpleName().equals(target)) {
                signupSource = 34000;
                signupSourceLabel = "Intent Reg";
            }
            try {
                // Without a current activity, the application context starts the intent, which
                // needs NEW_TASK. A missing class throws ActivityNotFoundException, which is
                // swallowed and leaves handled false.
                if (currentActivity != null) {
                    currentActivity.startActivity(intent);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                handled = true;
            } catch (ActivityNotFoundException e) {
            }
        }
        return handled;
    }

    public static boolean isTablet() {
        // Reads the flag that onCreate stored from R.bool.is_tablet.
        return PrefUtil.getFlag("pref_is_tablet");
    }

    /** Camera pictures are turned by the preview's display orientation as well. */
    public static boolean useDisplayOrientation() {
        return true;
    }

    public static boolean isMainThread() {
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }


    //
    // Cache management
    //
    public void checkCacheSize() {
        // Both sizes come from DensityUtil in the same unit and are compared against thresholds of
        // 10240 and 20480.
        int cacheSize = DensityUtil.getCacheSize();
        int settingCacheSize = DensityUtil.getSettingCacheSize();
        boolean cacheOn = DeviceCache.isEnabled();

        int minimumSize = 10240;
        // Size 8000 with the cache on, storage available and a setting of at least 20480 clears
        // the cache and keeps it on. The same case without storage, or with a smaller setting,
        // only shows advice, at most once a day. Size 30000 with the cache off clears it and
        // leaves it off. Anything else, such as 15000, does nothing.
        if (cacheSize < minimumSize && cacheOn) {
            if (DensityUtil.isStorageAvailable() && settingCacheSize >= 20 * 1024) {

                clearCacheWithProgress(true);
            } else {
                showCacheDialogIfNeeded();
            }
        } else if (cacheSize > 2 * minimumSize && !cacheOn) {
            clearCacheWithProgress(false);
        }
    }

    private void showCacheDialogIfNeeded() {
        long now = TimeProvider.now();
        // Shows the advice again only once 86,400,000 has passed since the stored time, which is
        // one day if TimeProvider returns milliseconds.
        if (now > PrefUtil.getLong("pref_cache_dialog_last_showed") + 24 * 3600 * 1000L) {
            showAlertRes(R.string.advice_for_cache);
            PrefUtil.putLong("pref_cache_dialog_last_showed", now);
        }
    }

    public void clearCacheWithProgress(boolean on) {
        if (!updateDialogShowing) {
            updateDialogShowing = true;
            // The dialog is built on currentActivity, which must be set. The task gets only a weak
            // reference, so it does not keep the dialog alive.
            ProgressDialog pg = new ProgressDialog(currentActivity);
            pg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pg.setMessage(getString(R.string.wait_a_moment));
            pg.setCancelable(false);
            pg.show();
            WeakReference<Dialog> ref = new WeakReference<Dialog>(pg);
            BackgroundTask.execute(new ReloadTask(this, ref, on), true);
        }
    }

    //-----------------------Language Management------------------
    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;

        // 0 picks Japanese and 1 picks US English; any other value falls back to Japan. The choice
        // is applied both as the JVM default locale and to the app's resources.
        Locale locale = Locale.JAPAN;  // default
        switch (language) {
            case 0:
                locale = Locale.JAPAN;
                break;

            case 1:
                locale = Locale.US;
                break;
        }

        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, null);
    }

    /** Cleared when the intro tutorial ends; the lasting flag is the "is_first_launch" preference. */
    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Held in memory only, so it starts as true on every process start.
     */
    private boolean firstLaunch = true;

    public boolean isSessionFlagged() {
        return session.isFlagged();
    }

    public boolean isPurchaseRegistered() {
        return purchaseRegistered;
    }

    public void clearPurchaseRegistered() {
        purchaseRegistered = false;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /** Shows a toast from any thread. */
    static class ToastRunnable implements Runnable {
        private final ThisApplication app;
        private final String message;

        ToastRunnable(ThisApplication app, String message) {
            this.app = app;
            this.message = message;
        }

        public void run() {
            app.showToast(message);
        }
    }

    /** On coming back to the foreground: the session is read again from storage. */
    static class StartupTask implements Runnable {
        private final ThisApplication app;

        StartupTask(ThisApplication app, Activity activity) {
            this.app = app;
        }

        public void run() {
            // A JSONException is only logged, and nothing else reacts to the failed restore.
            try {
                app.restoreSession();
            } catch (JSONException e) {
                Logger.warn("Common", "restoreSession", e);
            }
        }
    }

    /** Yes of the confirm dialog closes the screen that asked. */
    static class PositiveClickListener implements android.content.DialogInterface.OnClickListener {
        private final Context context;

        PositiveClickListener(Context context) {
            this.context = context;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            // Finishes the screen only when the context is an Activity; with any other context the
            // click just dismisses.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Used by showConfirmDialog; dismissing leaves the asking screen as it was.
     */
    static class NegativeClickListener implements android.content.DialogInterface.OnClickListener {
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * The update button opens the store without finishing the screen, unlike
     * UnsupportedVersionListener.
     */
    static class UpdateClickListener implements android.content.DialogInterface.OnClickListener {
        private final ThisApplication app;

        UpdateClickListener(ThisApplication app) {
            this.app = app;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            app.openMarketPage();
        }
    }

    static class UpdateCancelListener implements android.content.DialogInterface.OnClickListener {
        private final ThisApplication app;

        UpdateCancelListener(ThisApplication app) {
            this.app = app;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** The app can't go on with this version: to the store, and the screen closes. */
    static class UnsupportedVersionListener implements android.content.DialogInterface.OnClickListener {
        private final ThisApplication app;

        UnsupportedVersionListener(ThisApplication app) {
            this.app = app;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            // The store opens first, then the current screen, if any, is finished.
            app.openMarketPage();
            Activity activity = app.getCurrentActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /** The server has the push token. */
    static class TokenCallback implements com.zalnodex.lordemex.api.ApiCallback {
        public void onApiResponse(com.zalnodex.lordemex.api.ApiResponse response) {
            // This is the only place the server flag becomes true; an error leaves it false, so
            // the next resume tries again.
            GCMRegistrar.setRegisteredOnServer(getInstance(), true);
        }

        public void onApiError(com.zalnodex.lordemex.api.ApiError error) {
        }
    }

    /** Tracking ids stay marked sent either way (trackEvent). */
    static class TrackCallback implements com.zalnodex.lordemex.api.ApiCallback {
        private final int trackingId;

        TrackCallback(int trackingId) {
            this.trackingId = trackingId;
        }

        public void onApiResponse(com.zalnodex.lordemex.api.ApiResponse response) {
            Logger.debug("Debug", "tracked " + trackingId);
        }

        public void onApiError(com.zalnodex.lordemex.api.ApiError error) {
            Logger.debug("Debug", "tracking failed " + trackingId);
        }
    }

    /** A sent error message leaves the pending list. */
    static class MessageCallback implements com.zalnodex.lordemex.api.ApiCallback {
        private final JSONObject data;

        MessageCallback(ThisApplication app, JSONObject data) {
            this.data = data;
        }

        public void onApiResponse(com.zalnodex.lordemex.api.ApiResponse response) {
            // On an error the entry stays pending, so sendPendingMessages resends it later.
            ErrorReporter.remove(data);
        }

        public void onApiError(com.zalnodex.lordemex.api.ApiError error) {
        }
    }

    /** Sends the update broadcast. */
    static class LaunchRunnable implements Runnable {
        private final ThisApplication app;
        private final String action;

        LaunchRunnable(ThisApplication app, String action) {
            this.app = app;
            this.action = action;
        }

        public void run() {
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        }
    }

    /** Clears the image cache, turns it on or off, then closes the progress dialog. */
    static class ReloadTask implements Runnable {
        private final ThisApplication app;
        private final WeakReference<Dialog> dialog;
        private final boolean on;

        ReloadTask(ThisApplication app, WeakReference<Dialog> dialog, boolean on) {
            this.app = app;
            this.dialog = dialog;
            this.on = on;
        }

        public void run() {
            // Runs on the BackgroundTask thread. Only the dialog dismissal is posted to the main
            // thread, where dialogs must be touched.
            DeviceCache.clear();
            DeviceCache.setEnabled(on);
            app.postToMainThread(new Runnable() {
                public void run() {
                    Dialog d = dialog.get();
                    if (d != null && d.isShowing()) {
                        d.dismiss();
                    }
                    // Reset even when the dialog was already collected or dismissed, so a later
                    // clearCacheWithProgress can run.
                    updateDialogShowing = false;
                }
            });
        }
    }
}
