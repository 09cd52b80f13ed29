/*
 * Entry screen for signing up with Facebook, Google or mail, with a link to login. Social options
 * first need a push registration id; without one an error is shown, registration is requested from
 * the application and nothing else happens. Mail sign-up and login open child screens, and a
 * successful result from either is passed on and closes this screen. An optional message dialog is
 * shown from the launching intent's extras.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.DialogUtil;
import com.zalnodex.lordemex.helper.StringUtil;

public class SignupActivity extends BaseLoginActivity implements View.OnClickListener {

	protected LoadingDialogFragment loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		loadingDialog = LoadingDialogFragment.newInstance(false);

		bindButtons();

		// Records sign-up step 0 as started.
		ThisApplication.trackSignup(0, "Started");

		boolean isNotifyMessage = getIntent().getBooleanExtra("notify_need_login", false);
		if (isNotifyMessage) {
			// The message is a string resource id; 0 or less means no dialog.
			int notifyMessageID = getIntent().getIntExtra("notify_need_login_message", 0);
			if (notifyMessageID > 0) {
				DialogUtil.showMessage(this, null, getString(notifyMessageID));
			}
		}
	}

	private void bindButtons() {
		findView(R.id.facebook_button).setOnClickListener(this);
		findView(R.id.google_button).setOnClickListener(this);
		findView(R.id.mail_button).setOnClickListener(this);
		findView(R.id.SignupActivity_already_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.register_button:
		case R.id.facebook_button:
		case R.id.google_button:
			String registrationId;

			// Social sign-up needs a push registration id first
			switch (1) {
			case 0:
				registrationId = com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
				break;
			case 1:
				registrationId = getRegistrationId();
				break;
			default:
				registrationId = null;
				break;
			}

			// An empty id stops here, so the sign-up switch below is skipped for these buttons.
			if (StringUtil.isEmpty(registrationId)) {
				DialogUtil.showError(this);
				ThisApplication.getInstance().ensureGcmRegistered();
				return;
			}
		}

		// Reached by mail and login clicks directly, and by social clicks only when a registration
		// id exists.
		switch (v.getId()) {
		case R.id.facebook_button:
			loginWithFacebook();
			break;
		case R.id.google_button:
			loginWithGoogle();
			break;
		case R.id.mail_button:
			startActivityForResult(new Intent(this, UserRegisterActivity.class), 16);
			break;
		case R.id.SignupActivity_already_login:
			startActivityForResult(new Intent(this, LoginSelectActivity.class), 8);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the low 16 bits are compared, so a request code such as 0x10008 also matches 8.
		if ((requestCode & 0xFFFF) == 8 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == 16 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
