package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.AdX.tag.AdXConnect;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.LinkClickMovementMethod;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.segment.analytics.Analytics;

import java.io.File;

import org.json.JSONObject;

/**
 * SMS authentication activity after registration.
 */
public class SmsAuthConfirmActivity extends BaseActivity
        implements View.OnClickListener, ApiCallback {

    EditText captchaInput;
    private LoadingDialogFragment loadingDialog;
    /**
     * The receiver is registered in onResume and unregistered in onPause, so it listens only while
     * this screen is in the foreground.
     */
    private SmsReceiver smsReceiver = new SmsReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_auth_confirm);

        initViews();
        bindClickListeners();

        loadingDialog = LoadingDialogFragment.newInstance(false);

        ThisApplication.trackSignup(40, "Ceritification");
    }

    /**
     * Finds the code input and sets up the SMS guide text
     */
    private void initViews() {
        captchaInput = (EditText) findView(R.id.auth_number_et);

        if (DeviceUtils.isRegionA()) {
            TextView smsGuideTv = (TextView) findView(R.id.sms_guide);
            smsGuideTv.setText(Html.fromHtml(getString(R.string.sms_guide_message)));
            smsGuideTv.setMovementMethod(new LinkClickMovementMethod());
        }
    }

    /**
     * Register click listeners to each views
     */
    private void bindClickListeners() {
        findView(R.id.auth_complete_button).setOnClickListener(this);
        findView(R.id.sms_resend_button).setOnClickListener(this);
        findView(R.id.phone_connection_auth_button).setOnClickListener(this);
    }

    /**
     * Sends a request to get an auth_captcha
     */
    final void resendAuthCode() {
        JSONObject requestJson = new JSONObject();
        JsonUtil.put(requestJson, "id", getIntent().getStringExtra("register_token"));
        loadingDialog.showLoading(this);
        ApiClient.post(getResendRequestCode(), requestJson, this);
    }

    /**
     * Get the valid request code for the resending requset based on login status.
     *
     * @return request code
     */
    private int getResendRequestCode() {
        // Logged-in users use codes 61 and 62, others 56 and 57; handleResponse tells the two
        // states apart by 57 versus 62, so each pair must stay in step with getAuthRequestCode.
        return getThisApplication().isLoggedIn() ? 61 : 56;
    }

    /**
     * Get the valid request code for the authentication based on login status.
     *
     * @return request code
     */
    private int getAuthRequestCode() {
        return getThisApplication().isLoggedIn() ? 62 : 57;
    }

    /**
     * Sends a request to authenticate phone for sms only authentication
     */
    private void submitAuthRequest() {
        loadingDialog.showLoading(this);
        int requestCode = getAuthRequestCode();

        JSONObject requestJson = new JSONObject();
        JsonUtil.put(requestJson, "captcha", captchaInput.getText().toString());
        JsonUtil.put(requestJson, "id", getIntent().getStringExtra("register_token"));

        // With an image_path extra the photo goes as a multipart request, otherwise as a plain
        // post; an empty or missing path sends no photo.
        String imagePath = getIntent().getStringExtra("image_path");
        if (!StringUtil.isEmpty(imagePath)) {
            JsonUtil.put(requestJson, "photo", new File(imagePath));
            ApiClient.postMultipart(requestCode, requestJson, this);
        } else {
            ApiClient.post(requestCode, requestJson, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_complete_button:
                if (isInputValid()) {
                    submitAuthRequest();
                } else {
                    showErrorDialog(getString(R.string.error), getString(R.string.vdt_auth_number_no_input));
                }
                break;
            case R.id.phone_connection_auth_button:
                showPhoneConnectionWarning();
                break;
            // The resend button only finishes this screen, returning to the previous one.
            case R.id.sms_resend_button:
                finish();
                break;
            case R.id.sms_guide:
                openWebPage(GuideUrls.SMS_GUIDE_URL);
                break;
        }
    }

    /**
     * Display a warning about trying to do SMS authentication via cellular connection.
     */
    private void showPhoneConnectionWarning() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.warning_notify_phone);
        alertDialogBuilder.setPositiveButton(R.string.ok, new WarningOkListener(this));
        alertDialogBuilder.setNegativeButton(R.string.cancel, new WarningCancelListener(this));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.create().show();
    }

    /**
     * Checks String to send SMS captcha authentication API request
     *
     * @return whether validation passed or not
     */
    private boolean isInputValid() {
        return InputValidator.isNotEmpty(captchaInput);
    }

    @Override
    public void handleResponse(ApiResponse response) {
        // Loading is dismissed before the switch so it is hidden whatever request code comes back.
        loadingDialog.dismissLoading(getSupportFragmentManager());

        // Only auth responses (57, 62) act here; resend responses (56, 61) just dismiss the
        // loading dialog.
        switch (response.getRequestCode()) {
            case 57:
            case 62:
                // The flag is set for both login states before branching.
                PrefUtil.putBoolean("pref_is_sms_authenticated", true);

                if (response.getRequestCode() == 62) {
                    // After login.
                    getThisApplication().openTopActivity(this);
                    getThisApplication().showToastRes(R.string.sms_completion);
                } else {
                    // Before login.
                    JSONObject data = response.getJson().optJSONObject("data");

                    // Without a data object, registration is not completed and the user stays on
                    // this screen.
                    if (data != null) {
                        String userId = JsonUtil.getString(data, "id");

                        if (DeviceUtils.isRegionB()) {
                            // Example: userId "123" with register_method "FACEBOOK" gives
                            // "123:Facebook"; an empty or missing method gives "123:Email". The
                            // empty check keeps substring(0, 1) from failing on an empty string.
                            StringBuilder adxId = new StringBuilder(userId);
                            String registerMethod = getIntent().getStringExtra("register_method");
                            if (StringUtil.isEmpty(registerMethod)) {
                                adxId.append(":Email");
                            } else {
                                adxId.append(":").append(registerMethod.substring(0, 1).toUpperCase() + registerMethod.substring(1).toLowerCase());
                            }
                            AdXConnect.getAdXConnectEventInstance(
                                    getApplicationContext(),
                                    "SignUp",
                                    "", "", adxId.toString());

                            // alias runs before identify so earlier anonymous activity is joined
                            // to userId.
                            Analytics.with(context).alias(null, userId);
                            Analytics.with(context).identify(userId);
                        }
                        getThisApplication().completeRegistration(this, userId);
                    }
                }
                break;
        }
    }

    @Override
    public void handleError(ApiError error) {
        // Errors only dismiss loading, leaving the user on this screen to retry.
        loadingDialog.dismissLoading(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; both must stay in matching lifecycle callbacks.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(smsReceiver);
    }
}
