/*
 * Edits the account email and, optionally, the password. onCreate fetches the profile with request
 * 9 and fills the email field. From the proper flag it then hides the current-password block or
 * shows its field. The result button validates email first, then passwords, and toasts the failure
 * text kept in errorMessage. On success it posts request 47, toasts the server's message and
 * closes.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;

import org.json.JSONObject;

public class SettingMailActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    private EditText emailText;
    private EditText currentPassword;
    private EditText newPassword;
    private EditText newPasswordConfirm;
    private LinearLayout currentLayout;
    private Button resultButton;
    private LoadingDialogFragment loadingDialog;

    /**
     * Holds the text of the latest failed check, and is read only after validateInputs returned
     * false.
     */
    private String errorMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_mail);

        loadingDialog = LoadingDialogFragment.newInstance();

        bindViews();
        setClickListeners();
        attachWatchers();
        fetchProfile();
    }

    private void bindViews() {
        emailText = (EditText) findViewById(R.id.email);
        currentLayout = (LinearLayout) findViewById(R.id.current_layout);
        currentPassword = (EditText) findViewById(R.id.current_password_et);
        newPassword = (EditText) findViewById(R.id.new_password_et);
        newPasswordConfirm = (EditText) findViewById(R.id.new_password_confirm_et);
        resultButton = (Button) findViewById(R.id.result_button);
    }

    private void setClickListeners() {
        resultButton.setOnClickListener(this);
    }

    private void addTextWatcher(final EditText editText) {
        int margin = (int) getResources().getDimension(R.dimen.edittext_padding);
        editText.addTextChangedListener(new EmailFieldTextWatcher(this, editText, margin));
    }

    private void attachWatchers() {
        addTextWatcher(emailText);
        addTextWatcher(currentPassword);
        addTextWatcher(newPassword);
        addTextWatcher(newPasswordConfirm);
    }

    private void fetchProfile() {
        loadingDialog.showLoading(this);
        JSONObject request = new JSONObject();
        // The same _user_format value is sent again when saving.
        JsonUtil.put(request, "_user_format", "profile");
        ApiClient.request(9, request, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The screen finishes, yet the event is still reported as not handled.
            finish();
        }
        return false;
    }

    @Override
    protected void onNavigateBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_tv:
                openWebPage(GuideUrls.MAIL_GUIDE);
                break;
            case R.id.result_button:
                if (validateInputs()) {
                    submitProfile();
                } else {
                    ThisApplication.getInstance().showToast(errorMessage);
                }
                break;
            default:
                break;
        }
    }

    private void submitProfile() {
        loadingDialog.showLoading(this);

        JSONObject request = new JSONObject();
        JsonUtil.put(request, "email", emailText.getText().toString());
        // Password fields are added only when a new password was typed. current_password is then
        // sent as typed, even if empty.
        if (InputValidator.hasInput(newPassword)) {
            JsonUtil.put(request, "current_password", currentPassword.getText().toString());
            JsonUtil.put(request, "password", newPassword.getText().toString());
        }
        JsonUtil.put(request, "_user_format", "profile");
        ApiClient.post(47, request, this);
    }

    /**
     * Returns true when the email has input and passes isValidEmail. The local flag is true while
     * an error was found and is negated on return. On failure errorMessage gets the no-input or
     * the not-valid text.
     */
    private boolean validateEmail() {
        boolean isValid = true;
        if (!InputValidator.hasInput(emailText)) {
            errorMessage = getResources().getString(R.string.vdt_email_no_input);
        } else if (!InputValidator.isValidEmail(emailText)) {
            errorMessage = getResources().getString(R.string.vdt_email_not_valid);
        } else {
            isValid = false;
        }
        return !isValid;
    }

    /**
     * With a current password, new and confirm must each be typed, pass isInRange with 5 and
     * match. With no current password but either new field typed, the same range and match rules
     * apply without the input checks. With all three empty it passes, and only the email changes.
     * Example: current empty, new "abcde", confirm "abcdf" gives vdt_new_password_not_match once
     * both pass the range check.
     */
    private boolean validatePasswords() {
        boolean isValid = true;
        if (InputValidator.hasInput(currentPassword)) {
            if (!InputValidator.hasInput(newPassword)) {
                errorMessage = getResources().getString(R.string.vdt_new_password_input);
            } else if (!InputValidator.isInRange(newPassword, 5)) {
                errorMessage = getResources().getString(R.string.vdt_new_password_no_range);
            } else if (!InputValidator.hasInput(newPasswordConfirm)) {
                errorMessage = getResources().getString(R.string.vdt_new_password_confirm_no_input);
            } else if (!InputValidator.isInRange(newPasswordConfirm, 5)) {
                errorMessage = getResources().getString(R.string.vdt_new_password_confirm_no_range);
            } else if (!InputValidator.isSameInput(newPassword, newPasswordConfirm)) {
                errorMessage = getResources().getString(R.string.vdt_new_password_not_match);
            } else {
                isValid = false;
            }
        } else if (InputValidator.hasInput(newPassword) || InputValidator.hasInput(newPasswordConfirm)) {
            if (!InputValidator.isInRange(newPassword, 5)) {
                errorMessage = getResources().getString(R.string.vdt_new_password_no_range);
            } else if (!InputValidator.isInRange(newPasswordConfirm, 5)) {
                errorMessage = getResources().getString(R.string.vdt_new_password_confirm_no_range);
            } else if (!InputValidator.isSameInput(newPassword, newPasswordConfirm)) {
                errorMessage = getResources().getString(R.string.vdt_new_password_not_match);
            } else {
                isValid = false;
            }
        } else {
            isValid = false;
        }
        return !isValid;
    }

    private boolean validateInputs() {
        // Email is checked first, so its message wins when both checks fail.
        if (!validateEmail()) {
            return false;
        } else if (!validatePasswords()) {
            return false;
        }

        return true;
    }

    @Override
    public void onApiResponse(ApiResponse result) {

        switch (result.getRequestId()) {
            case 47:
                loadingDialog.dismissLoading(getSupportFragmentManager());
                JSONObject obj = result.getJson().optJSONObject("data");
                if (obj != null) {
                    String message = JsonUtil.getString(obj, "message");
                    ThisApplication.getInstance().showToast(message);
                }
                // Runs even when data is missing, so the screen closes on any success reply.
                finish();
                break;

            case 9:
                loadingDialog.dismissLoading(getSupportFragmentManager());
                obj = result.getJson().optJSONObject("data");
                if (obj != null) {
                    String email = JsonUtil.getString(obj, "email");
                    emailText.setText(email);
                    // optBoolean gives false when proper is absent, so a missing flag hides the
                    // current-password block.
                    boolean proper = obj.optBoolean("proper");
                    if (!proper) {
                        currentLayout.setVisibility(View.GONE);
                    } else {
                        currentPassword.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onApiError(ApiError error) {
        // Only the two requests this screen sends dismiss the loading dialog, and no error message
        // is shown.
        switch (error.getRequestId()) {
            case 9:
            case 47:
                loadingDialog.dismissLoading(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Clears its field's error mark after every edit, and is attached to the email field and all
     * three password fields.
     */
    static class EmailFieldTextWatcher implements android.text.TextWatcher {
        private final SettingMailActivity activity;
        private final android.widget.EditText editText;

        EmailFieldTextWatcher(SettingMailActivity activity, android.widget.EditText editText, int margin) {
            this.activity = activity;
            this.editText = editText;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(android.text.Editable s) {
            editText.setError(null);
        }
    }
}
