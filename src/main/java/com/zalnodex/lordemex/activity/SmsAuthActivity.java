package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiErrorDetail;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;

import org.json.JSONObject;

/**
 * Phone number step of SMS verification. A send request (54/59) is followed by a resend call
 * (55/60), and only then is the confirm screen opened.
 */
public class SmsAuthActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

	private EditText phoneNumberEdit;

	private Button sendButton;

	private TextView guideText;

	private LoadingDialogFragment loadingDialog;

	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sms_auth);

		findViews();
		setClickListeners();
		loadPhoneNumber();

		loadingDialog = LoadingDialogFragment.newInstance(false);
		ThisApplication.trackSignup(30, "Phone");
	}

	private void findViews() {
		phoneNumberEdit = (EditText) findViewById(R.id.phone_number_et);
		sendButton = (Button) findViewById(R.id.sms_send_button);
		guideText = (TextView) findViewById(R.id.sms_guide_tv);
	}

	private void setClickListeners() {
		sendButton.setOnClickListener(this);
		guideText.setOnClickListener(this);
	}

	private void loadPhoneNumber() {
		try {
			TelephonyManager phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// Any exception falls back to "". A null number shows as empty, because TextView
			// treats null text as "".
			phoneNumber = phoneManager.getLine1Number();
		} catch (Exception e) {
			phoneNumber = "";
		}
		phoneNumberEdit.setText(phoneNumber);
	}

	private boolean isPhoneNumberEntered() {
		return InputValidator.hasText(phoneNumberEdit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sms_send_button:
			if (isPhoneNumberEntered()) {
				// The confirmation dialog shows the number as typed, which may differ from the SIM
				// number.
				showConfirmDialog(phoneNumberEdit.getText().toString());
			} else {
				showErrorDialog(getString(R.string.error), getString(R.string.vdt_phone_number_no_input));
			}
			break;
		case R.id.sms_guide_tv:
			openWebPage(GuideUrls.SMS_AUTH);
			break;
		}
	}

	final void requestSmsCode(String number) {
		loadingDialog.showLoading(this);

		JSONObject param = new JSONObject();
		// The register token from the launching intent is used in every call and passed on to the
		// confirm screen.
		JsonUtil.put(param, "id", getIntent().getStringExtra("register_token"));
		JsonUtil.put(param, "phone_number", number);
		ApiClient.post(getSmsRequestType(), param, this);
	}

	private void showConfirmDialog(final String text) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(text);
		builder.setMessage(R.string.sms_confirm_dialog);
		builder.setPositiveButton(R.string.SmsAuthActivity_send, new SmsConfirmClickListener(this, text));
		builder.setNegativeButton(R.string.cancel, new SmsCancelClickListener(this));
		builder.setCancelable(true);
		builder.create().show();
	}

	private int getSmsRequestType() {
		// Logged-in users use 59/60 and others 54/55. These pairs must match the cases in
		// onApiResponse and onApiError.
		return getApp().isLoggedIn() ? 59 : 54;
	}

	private int getSmsResendType() {
		return getApp().isLoggedIn() ? 60 : 55;
	}

	@Override
	public void onApiResponse(ApiResponse response) {
		switch (response.getCode()) {
		case 54:
		case 59:
			// Once the send request succeeds, the resend call follows with only the token. The
			// loading dialog stays up until that call returns.
			JSONObject param = new JSONObject();
			JsonUtil.put(param, "id", getIntent().getStringExtra("register_token"));
			ApiClient.post(getSmsResendType(), param, this);
			break;
		case 55:
		case 60:
			loadingDialog.dismissLoading(getSupportFragmentManager());
			getApp().showToastRes(R.string.sms_sent);
			openConfirmScreen();
			break;
		}
	}

	@Override
	public void onApiError(ApiError error) {
		// Closed for every error. Only send-limit details on 55/60 get a dialog, and errors on
		// 54/59 show nothing.
		loadingDialog.dismissLoading(getSupportFragmentManager());

		switch (error.getCode()) {
		case 55:
		case 60:
			for (ApiErrorDetail detail : error.getDetails()) {
				String message = detail.getMessage();

				if ("SmsSendLimitException".equals(detail.getType())) {
					// One dialog opens for each matching detail.
					showSendLimitDialog(message);
				}
			}
		}
	}

	final void openConfirmScreen() {
		Intent intent = new Intent(this, SmsAuthConfirmActivity.class);
		intent.putExtra("register_token", getIntent().getStringExtra("register_token"));
		intent.putExtra("image_path", getIntent().getStringExtra("image_path"));
		intent.putExtra("register_method", getIntent().getStringExtra("register_method"));
		// 16 is the code onActivityResult checks.
		startActivityForResult(intent, 16);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Successful confirmation passes RESULT_OK to this screen's caller and closes it.
		if (requestCode == 16 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void showSendLimitDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("ok", new SendLimitOkClickListener(this));
		// Not cancelable, so only the button closes it.
		builder.setCancelable(false);
		builder.create().show();
	}

}
