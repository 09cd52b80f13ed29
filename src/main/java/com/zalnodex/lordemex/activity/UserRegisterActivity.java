/*
 * Email sign-up form. A tap on register first requires a push registration id, then hides the
 * keyboard and checks name, email and password in order, showing the first failure as a toast.
 * When all checks pass, a dialog asks the user to confirm the email address. Confirming posts the
 * form with request code 53, and a response with a "data" object opens SmsAuthActivity with the
 * returned id as "register_token". When that screen returns OK for request 16, this screen also
 * returns OK and closes.
 */
package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.LinkClickMovementMethod;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.DialogUtil;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;

import org.json.JSONObject;

public class UserRegisterActivity extends BaseActivity
        implements View.OnClickListener, ApiCallback {

    private EditText nickNameEditText, emailEditText, passwordEditText, invitationEditText;
    /**
     * Set by validateInput to the message of the first failed rule, then shown by onClick.
     */
    private String errorMessage = "";
    protected LoadingDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        loadingDialog = LoadingDialogFragment.newInstance(false);
        initViews();

        ThisApplication.trackSignup(50, "Mail");
    }

    /**
     * Registers click listeners to each views
     */
    private void initViews() {
        nickNameEditText = (EditText) findView(R.id.nick_name);
        emailEditText = (EditText) findView(R.id.email);
        passwordEditText = (EditText) findView(R.id.password);
        invitationEditText = (EditText) findView(R.id.invitation_id_et);
        // Only the register button is wired to this listener, so onClick does not check which view
        // was clicked.
        findView(R.id.register_button).setOnClickListener(this);

        LinkClickMovementMethod linkMovementMethod = new LinkClickMovementMethod();
        // Links in the agreement text open through openWebPage instead of the default link
        // handling.
        linkMovementMethod.setOnLinkClickListener(new RuleLinkListener(this));
        TextView agreeTextView = (TextView) findView(R.id.agree_tv);
        agreeTextView.setText(Html.fromHtml(getString(R.string.start_rule_agreement)));
        agreeTextView.setMovementMethod(linkMovementMethod);
    }

    @Override
    public void onClick(View src) {
        // the registration id source is fixed
        String registrationId = null;
        // The switch always takes case 1, so the id comes from getRegistrationId.
        switch (1) {
            case 0:
                registrationId = com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
                break;
            case 1:
                registrationId = getRegistrationId();
                break;
            default:
                break;
        }
        // Without an id the form is not checked: the error dialog is shown and a push registration
        // is requested, so a later tap can succeed.
        if (StringUtil.isEmpty(registrationId)) {
            DialogUtil.showRegistrationError(this);
            ThisApplication.getInstance().ensureGcmRegistered();
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(src.getWindowToken(), 0);
        if (validateInput()) {
            showConfirmEmailDialog();
        } else {
            ThisApplication.getInstance().showToast(errorMessage);
        }
    }

    private void showConfirmEmailDialog() {
        // Puts the typed email into the message so the user can check it before sending.
        String message = getString(R.string.please_register_email, emailEditText.getText().toString());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(R.string.custom_yes, new EmailConfirmListener(this));
        alertDialogBuilder.setNegativeButton(R.string.custom_no, new EmailCancelListener(this));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.create().show();
    }

    final void registerUser() {
        loadingDialog.showLoading(this);
        String name = nickNameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "name", name);
        JsonUtil.put(json, "email", email);
        JsonUtil.put(json, "password", password);
        JsonUtil.put(json, "register_method", "lordemex");
        String registrationId = null;
        switch (1) {
            case 0:
                registrationId = com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
                break;
            case 1:
                registrationId = getRegistrationId();
                break;
            default:
                break;
        }
        // Checked again at send time; here the loading dialog already shown must be dismissed
        // before returning.
        if (StringUtil.isEmpty(registrationId)) {
            loadingDialog.dismissLoading(getSupportFragmentManager());
            DialogUtil.showRegistrationError(this);
            ThisApplication.getInstance().ensureGcmRegistered();
            return;
        }
        JsonUtil.put(json, "iv_cert", registrationId);
        // The invitation code is optional and is added only when typed.
        if (InputValidator.isNotEmpty(invitationEditText)) {
            JsonUtil.put(json, "iv_code", invitationEditText.getText().toString());
        }
        // The reply comes back to handleResponse under 53.
        ApiClient.post(53, json, this);
    }

    private boolean validateInput() {
        // Checks run in order and stop at the first failure; for example, an empty name reports
        // only the name message, even if the email is empty too.
        if (InputValidator.isNotEmpty(nickNameEditText) == false) {
            errorMessage = getResources().getString(R.string.vdt_nickname_no_input);
        } else if (InputValidator.isNotEmpty(emailEditText) == false) {
            errorMessage = getResources().getString(R.string.vdt_email_no_input);
        } else if (InputValidator.isValidEmail(emailEditText) == false) {
            errorMessage = getResources().getString(R.string.vdt_email_not_valid);
        } else if (InputValidator.isNotEmpty(passwordEditText) == false) {
            errorMessage = getResources().getString(R.string.vdt_password_no_input);
        } else if (InputValidator.isValidPassword(passwordEditText) == false) {
            errorMessage = getResources().getString(R.string.vdt_password_no_range);
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 matches the request started in onRegisterResponse.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            // if sms authentication is completed finish, the UserRegisterActivity also.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void onRegisterResponse(ApiResponse response) {
        JSONObject data = response.getJson().optJSONObject("data");
        // Without a "data" object no screen opens and the user stays on the form.
        if (data != null) {
            String id = JsonUtil.getString(data, "id");
            Intent intent = new Intent(this, SmsAuthActivity.class);
            intent.putExtra("register_token", id);
            startActivityForResult(intent, 16);
        }
    }

    @Override
    public void handleResponse(final ApiResponse response) {
        loadingDialog.dismissLoading(getSupportFragmentManager());
        switch (response.getRequestCode()) {
            case 53:
                onRegisterResponse(response);
                break;
        }
    }

    @Override
    public void handleError(final ApiError error) {
        // Errors only close the loading dialog, and the filled form stays for a retry.
        loadingDialog.dismissLoading(getSupportFragmentManager());
    }

    static class RuleLinkListener implements com.zalnodex.lordemex.LinkClickMovementMethod.OnLinkClickListener {
        private final UserRegisterActivity activity;

        RuleLinkListener(UserRegisterActivity activity) {
            this.activity = activity;
        }

        public void onLinkClick(String url) {
            activity.openWebPage(url);
        }
    }

    static class EmailConfirmListener implements android.content.DialogInterface.OnClickListener {
        private final UserRegisterActivity activity;

        EmailConfirmListener(UserRegisterActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            // Registration only starts from the yes button of this dialog.
            activity.registerUser();
        }
    }

    static class EmailCancelListener implements android.content.DialogInterface.OnClickListener {
        private final UserRegisterActivity activity;

        EmailCancelListener(UserRegisterActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
