/*
 * Collects an email address, validates it, asks the user to confirm it in a dialog, then posts it
 * to the API while a loading dialog is shown. On a successful response it hands the typed email
 * back to the caller as the activity result and finishes. A tap on the send button runs
 * validateEmail, which leads either to showConfirmDialog or to a toast with the stored error
 * message. Only the dialog's positive button calls sendResetRequest. An API error only dismisses
 * the loading dialog, so the form stays open for another try.
 */
package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class ResettingPasswordActivity extends BaseActivity
        implements View.OnClickListener, ApiCallback {

    private EditText emailEditText;
    private Button sendButton;

    /**
     * Created once in onCreate and shared by the request and both callbacks, so each showLoading
     * in sendResetRequest is matched by a dismissLoading in whichever callback fires.
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resetting_password);

        loadingDialog = LoadingDialogFragment.newInstance();

        initViews();
        setClickListeners();
    }

    private void initViews() {
        emailEditText = (EditText) findViewById(R.id.email_et);
        sendButton = (Button) findViewById(R.id.send_btn);
    }

    private void setClickListeners() {
        sendButton.setOnClickListener(this);
    }

    /**
     * The confirmation text has the raw field content appended, so the user sees exactly the
     * address that will be sent; "no" only cancels and leaves the form unchanged.
     */
    private void showConfirmDialog() {
        String message = getString(R.string.send_mail_confirm) + emailEditText.getText().toString();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.custom_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendResetRequest();
            }
        });
        alertDialog.setNegativeButton(R.string.custom_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setCancelable(true);

        alertDialog.create().show();
    }
    /**
     * The loading dialog is shown before the call so that either callback can dismiss it; the
     * request body is a JSON object with the single key email.
     */
    final void sendResetRequest() {
        String email = emailEditText.getText().toString();

        loadingDialog.showLoading(ResettingPasswordActivity.this);

        JSONObject jsonData = new JSONObject();
        JsonUtil.put(jsonData, "email", email);
        ApiClient.post(48, jsonData, this);
    }

    @Override
    public void onApiResponse(final ApiResponse response) {
        loadingDialog.dismissLoading(getSupportFragmentManager());
        // The result carries the text field's current value, not anything read from the response.
        returnEmailResult();
    }

    @Override
    public void onApiError(ApiError error) {
        loadingDialog.dismissLoading(getSupportFragmentManager());
    }

    /**
     * Returns the email under the key email with RESULT_OK and closes this screen, so the caller
     * receives it through its activity result.
     */
    private void returnEmailResult() {
        Intent data = new Intent();
        data.putExtra("email", emailEditText.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    private String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Written only by validateEmail when it returns false, and read straight afterwards by onClick
     * for the toast.
     */
    private String errorMessage;

    /**
     * The checks run in order, so an empty field reports the no-input message rather than the
     * not-valid one.
     */
    private boolean validateEmail() {
        if (!InputValidator.hasInput(emailEditText)) {
            errorMessage = getStringRes(R.string.vdt_email_no_input);
            return false;
        }
        if (!InputValidator.isValidEmail(emailEditText)) {
            errorMessage = getStringRes(R.string.vdt_email_not_valid);
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.send_btn:
                if (validateEmail()) {
                    showConfirmDialog();
                } else {
                    ThisApplication.getInstance().showToast(errorMessage);
                }
                break;
            case R.id.email_not_arrive:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", GuideUrls.EMAIL_NOT_ARRIVED);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
