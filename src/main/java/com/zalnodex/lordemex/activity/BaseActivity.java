package com.zalnodex.lordemex.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gcm.GCMRegistrar;
import com.zalnodex.lordemex.ThisApplication;

/**
 * Base of the old app's screens: an ActionBarSherlock activity with the app object, view look-up,
 * toasts and the checks the screens make before showing dialogs.
 */
public class BaseActivity extends SherlockFragmentActivity {

    protected Context context;
    protected Context appContext;
    /** The application context that analytics events are reported with. */
    protected Context analytics;
    /** The intent's extras when the screen was made (may be null). */
    protected Bundle extras;
    private boolean resumed;
    private boolean resumedBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreateBase(savedInstanceState);
    }

    /** A screen drawn over the one below (no window background). */
    public boolean isTransparent() {
        return false;
    }

    /** onCreate for full-screen screens (the camera): no title and no status bar. */
    protected void onCreate(Bundle savedInstanceState, boolean fullScreen) {
        if (fullScreen) {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        onCreateBase(savedInstanceState);
    }

    private void onCreateBase(Bundle savedInstanceState) {
        context = this;
        appContext = getApplicationContext();
        analytics = appContext;
        extras = getIntent() != null ? getIntent().getExtras() : null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (resumedBefore) {
            onResumeRefresh();
        }
        resumedBefore = true;
    }

    /** The screen shows again after another one was in front. */
    protected void onResumeRefresh() {
    }

    /** The action bar's up button: back by default. */
    protected void onNavigateBack() {
        onCloseRequested();
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onNavigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Answers the sign-up screen that ThisApplication.requireLogin opened (request 65520). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            onImagePicked(data.getStringExtra("image_path"));
        }
        if ((requestCode & 0xffff) == 65520) {
            if (resultCode == RESULT_OK) {
                onLoggedIn();
            } else {
                onLoginCanceled();
            }
        }
    }

    protected void onLoggedIn() {
    }

    protected void onLoginCanceled() {
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    public ThisApplication getThisApplication() {
        return (ThisApplication) getApplication();
    }

    public ThisApplication getApp() {
        return getThisApplication();
    }

    /** The app object, which completes logins and registrations. */
    public ThisApplication getLoginManager() {
        return getThisApplication();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /** A dialog may be shown while the screen is in front and not finishing. */
    public boolean isSessionValid() {
        return getThisApplication().isSessionValid();
    }

    public boolean canShowDialog() {
        return resumed && !isFinishing();
    }

    /** ApiClient answers go to handleResponse / handleError unless the screen takes them itself. */
    public void onApiResponse(com.zalnodex.lordemex.api.ApiResponse response) {
        handleResponse(response);
    }

    public void onApiError(com.zalnodex.lordemex.api.ApiError error) {
        handleError(error);
    }

    public void handleResponse(com.zalnodex.lordemex.api.ApiResponse response) {
        handleApiResponse(response);
    }

    public void handleError(com.zalnodex.lordemex.api.ApiError error) {
    }

    /** An answer that names a screen to open ("activity", "extra") opens it. */
    public void handleApiResponse(com.zalnodex.lordemex.api.ApiResponse response) {
        org.json.JSONObject data = response.getJson().optJSONObject("data");
        if (data != null && data.has("activity")) {
            getThisApplication().openActivityFromJson(data);
        }
    }

    /** Opens the camera to take listing photos; extras go with the intent. */
    public void startCamera(Bundle extras) {
        android.content.Intent intent = new android.content.Intent(this, CameraActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** Opens a guide or other web page in the app's web screen. */
    public void openWebPage(String url) {
        startActivity(new android.content.Intent(this, WebActivity.class).putExtra("url", url));
    }

    /** The app object, which holds the session. */
    public ThisApplication getSession() {
        return getThisApplication();
    }

    static final int REQUEST_PICK_PHOTO = 4020;

    /** Opens the screen; with no class, the photo picker (camera or gallery) for this screen. */
    public void openActivity(Class<?> target) {
        if (target != null) {
            startActivity(new android.content.Intent(this, target));
        } else {
            startActivityForResult(new android.content.Intent(this, CameraActivity.class)
                    .putExtra("return_result", true), REQUEST_PICK_PHOTO);
        }
    }

    public void startImagePicker(Class<?> target) {
        openActivity(target);
    }

    public void selectPicture(Class<?> target) {
        openActivity(target);
    }

    /** A photo came back from the picker (its file path). */
    protected void onImagePicked(String path) {
        onPictureSelected(path);
    }

    protected void onPictureSelected(String path) {
        showPhoto(path);
    }

    protected void showPhoto(String path) {
    }

    /** Back to the top screen, for a screen opened from outside the app. */
    public void navigateUp() {
        getThisApplication().goToTop(false);
    }

    @Override
    public void onBackPressed() {
        onBackRequested();
    }

    protected void onBackRequested() {
        super.onBackPressed();
    }

    protected void onCloseRequested() {
        finish();
    }

    public void showErrorDialog(String title, String message) {
        new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(com.zalnodex.lordemex.R.string.ok, null).show();
    }

    public Toaster getToastHelper() {
        return getToaster();
    }

    /** In front and not finishing. */
    public boolean isActive() {
        return canShowDialog();
    }

    public Toaster getNotifier() {
        return getToaster();
    }

    /** The terms of use changed since the user agreed (answer to request 69): they are shown again. */
    public void onTosCheckResult(com.zalnodex.lordemex.api.ApiResponse response) {
        org.json.JSONObject data = response.getJson().optJSONObject("data");
        int version = com.zalnodex.lordemex.helper.JsonUtil.getInt(data, "tos_ver", 0);
        if (version > com.zalnodex.lordemex.helper.ConfigPrefUtil.getInt("TOS_VER", 1) && canShowDialog()) {
            com.zalnodex.lordemex.dialog.UserAgreementDialogFragment
                    .newInstance(version, com.zalnodex.lordemex.helper.JsonUtil.getString(data, "tos_url"))
                    .show(getSupportFragmentManager(), com.zalnodex.lordemex.dialog.UserAgreementDialogFragment.TAG);
        }
    }

    /** Whether the screen shows the action footer (item screens). */
    public boolean shouldShowFooter() {
        return false;
    }

    /** A picker's answer: the chosen id, name and code go back to the form, and the picker closes. */
    public void finishWithSelection(int id, String name, String code) {
        android.content.Intent result = new android.content.Intent();
        result.putExtra("select_id", id);
        result.putExtra("select_name", name);
        if (code != null) {
            result.putExtra("select_code", code);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /** The screen's name in analytics events. */
    protected String screenName = getClass().getSimpleName();

    /** The screen's content view group (android.R.id.content), once the content is set. */
    protected android.view.ViewGroup contentView;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        contentView = (android.view.ViewGroup) findViewById(android.R.id.content);
    }

    public Toaster getAlertHelper() {
        return getToaster();
    }

    public boolean isAlive() {
        return !isFinishing();
    }

    public boolean isActivityAvailable() {
        return !isFinishing();
    }

    /** Started from outside the app, with a URI. */
    public boolean isDeepLink() {
        return getIntent() != null && getIntent().getData() != null;
    }

    public boolean isExternalLaunch() {
        return isDeepLink();
    }

    public String getRegistrationId() {
        return GCMRegistrar.getRegistrationId(this);
    }

    public Toaster getToaster() {
        return new Toaster(this);
    }

    /** Shows short messages over the screen. */
    public static class Toaster {
        private final Context context;

        Toaster(Context context) {
            this.context = context;
        }

        public void show(String message) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        public void showMessage(String message) {
            show(message);
        }

        public void showMessage(int messageRes) {
            show(messageRes);
        }

        public void show(int messageRes) {
            show(context.getString(messageRes));
        }
    }
}
