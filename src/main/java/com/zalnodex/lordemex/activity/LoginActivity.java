/*
 * Signs a user in by email and password. A login click first needs a push registration id, then
 * validates both fields, then posts them to API 26 with the id and a revert flag of "check". A
 * response with a data object stores the profile fields in preferences, may report the login to
 * tracking, and passes the user id to the login manager. An error named RevertConfirmException
 * shows a yes/no dialog, and Yes resends the fields with the flag "revert".
 */
package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.AdX.tag.AdXConnect;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiErrorDetail;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.DialogUtil;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.segment.analytics.Analytics;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		ApiCallback {
	private EditText emailField;
	private EditText passwordField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
	}

	private void initViews() {
		emailField = findView(R.id.email);
		passwordField = findView(R.id.password);
		findView(R.id.login_button).setOnClickListener(this);
		findView(R.id.forget_password).setOnClickListener(this);
	}

	/**
	 * Reads both fields at call time, so a revert retry sends whatever they hold when the dialog
	 * button is pressed. revertStatus is "check" from the login button and "revert" from the
	 * confirm dialog.
	 */
	final void submitLogin(String revertStatus) {
		String email = emailField.getText().toString();
		String password = passwordField.getText().toString();

		JSONObject params = new JSONObject();
		JsonUtil.put(params, "email", email);
		JsonUtil.put(params, "password", password);
		JsonUtil.put(params, "revert", revertStatus);

		// Only the second token source is in use.
		String registrationId = null;
		switch (1) {
		case 0:
			registrationId = com.google.android.gcm.GCMRegistrar.getRegistrationId(LoginActivity.this);
			break;
		case 1:
			registrationId = getRegistrationId();
			break;
		default:
			break;
		}
		// The id is sent as iv_cert. When it is null or empty no request goes out, so no API
		// callback follows; the user gets the missing-id dialog and registration is started again.
		if (!StringUtil.isEmpty(registrationId)) {
			JsonUtil.put(params, "iv_cert", registrationId);
			ApiClient.post(26, params, LoginActivity.this);
		} else {
			DialogUtil.showNoRegistrationIdDialog(LoginActivity.this);

			ThisApplication.getInstance().ensureGcmRegistered();
		}
	}

	/**
	 * Returns the message of the first failing check, or null when all pass. Because the checks
	 * run in order, an empty email hides any password problem. Example: email filled and a
	 * password that fails isValidPassword gives vdt_password_no_range.
	 */
	private String validateInput() {
		String errorMessage = null;
		if (!InputValidator.hasInput(emailField)) {
			errorMessage = getResources().getString(
					R.string.vdt_email_or_phone_number_no_input);
		} else if (!InputValidator.hasInput(passwordField)) {
			errorMessage = getResources().getString(
					R.string.vdt_password_no_input);
		} else if (!InputValidator.isValidPassword(passwordField)) {
			errorMessage = getResources().getString(
					R.string.vdt_password_no_range);
		}
		return errorMessage;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 16 with OK is passed up as this activity's own OK result and closes it. Request
		// 6 with OK reads the email extra from the reset screen and shows the sent-email message
		// with it.
		if (requestCode == 16
				&& resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == 6 && resultCode == RESULT_OK) {
			String email = data.getStringExtra("email");
			DialogUtil.showMessage(this, null, getString(R.string.sent_email, email));
		}
	}

	@Override
	public void onClick(View v) {
		// The registration id is checked before the fields are validated. With no id the
		// missing-id dialog appears even when the fields are empty, and the click ends there.
		if (v.getId() == R.id.login_button) {
			String registrationId = null;
			switch (1) {
			case 0:
				registrationId = com.google.android.gcm.GCMRegistrar.getRegistrationId(LoginActivity.this);
				break;
			case 1:
				registrationId = getRegistrationId();
				break;
			default:
				break;
			}

			if (StringUtil.isEmpty(registrationId)) {
				DialogUtil.showNoRegistrationIdDialog(LoginActivity.this);
				ThisApplication.getInstance().ensureGcmRegistered();
				return;
			}
		}

		switch (v.getId()) {
		case R.id.login_button:
			ThisApplication.getInstance().hideKeyboard(passwordField);
			String errorMessage = validateInput();
			if (!StringUtil.isEmpty(errorMessage)) {
				ThisApplication.getInstance().showToast(errorMessage);
			} else {
				submitLogin("check");
			}
			break;
		case R.id.forget_password:
			startActivityForResult(new Intent(this,
					ResettingPasswordActivity.class), 6);
			break;
		}
	}

	@Override
	public void onApiResponse(ApiResponse response) {
		// Only a response that carries a data object logs the user in. Without one nothing happens
		// and nothing is shown.
		JSONObject json = response.getJson();
		JSONObject dataObject = json.optJSONObject("data");
		if (dataObject != null) {
			String userId = JsonUtil.getString(dataObject, "id");
			String nickname = JsonUtil.getString(dataObject, "name");
			String introduction = JsonUtil.getString(dataObject, "introduction");
			String userPhotoUrl = JsonUtil.getString(dataObject, "photo_url");
			String invitationId = JsonUtil.getString(dataObject, "iv_code");
			boolean hasAddressInfo = JsonUtil.getBoolean(dataObject, "has_user_address");

			// commit writes synchronously, so the profile values are stored before completeLogin
			// runs.
			SharedPreferences.Editor editor = PrefUtil.edit();
			editor.putString("pref_nickname", nickname);
			editor.putString("pref_introduction", introduction);
			editor.putString("pref_photo_url", userPhotoUrl);
			editor.putBoolean("pref_address_flag", hasAddressInfo);
			editor.putString("iv_code", invitationId);
			editor.commit();

			if (DeviceUtils.isTrackingEnabled()) {
				// Tracker id is the user id, a colon and "Email"; for example, user 42 gives
				// "42:Email".
				StringBuilder sb = new StringBuilder();
				sb.append(userId);
				sb.append(":");
				sb.append("Email");
				String trackerId = sb.toString();

				AdXConnect
						.getAdXConnectEventInstance(getApplicationContext(),
								"Login", "", "", trackerId);
				
				Analytics.with(context).identify(userId);
			}

			getLoginManager().completeLogin(this, userId);
		}
	}

	@Override
	public void onApiError(ApiError error) {
		// Only the first RevertConfirmException detail opens the dialog. Any other error detail is
		// ignored here.
		for (ApiErrorDetail detail : error.getErrors()) {
			String errorMessage = detail.getMessage();
			if ("RevertConfirmException".equals(detail.getName())) {
				showRevertDialog(errorMessage);
				break;
			}
		}
	}

	/**
	 * The dialog is cancelable and No has no listener, so declining leaves the form as it is.
	 */
	private void showRevertDialog(String errorMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(errorMessage);
		builder.setPositiveButton(R.string.custom_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						submitLogin("revert");
					}
				});
		builder.setNegativeButton(R.string.custom_no, null);
		builder.setCancelable(true);
		builder.show();
	}
}
