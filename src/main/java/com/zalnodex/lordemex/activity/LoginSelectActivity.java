/*
 * Lets the user choose Facebook, Google or email sign-in. On creation it records the signup start
 * and locks the screen to portrait. Facebook and Google need a push registration id first, and the
 * email choice opens LoginActivity with request 16. An OK result for that request is passed up as
 * this activity's own result, so both screens close together.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.DialogUtil;
import com.zalnodex.lordemex.helper.StringUtil;

public class LoginSelectActivity extends BaseLoginActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThisApplication.trackSignup(0, "Started");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_login_select);
		initViews();
	}

	private void initViews() {
		findView(R.id.facebook_button).setOnClickListener(this);
		findView(R.id.google_button).setOnClickListener(this);
		findView(R.id.mail_button).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 16
				&& resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two social buttons are gated on the registration id here. The mail button skips
		// this check; LoginActivity checks the id itself before it sends.
		if (v.getId() == R.id.facebook_button || v.getId() == R.id.google_button) {
			// Only the second token source is in use.
			String registrationId = null;
			switch (1) {
			case 0:
				registrationId = com.google.android.gcm.GCMRegistrar.getRegistrationId(LoginSelectActivity.this);
				break;
			case 1:
				registrationId = getRegistrationId();
				break;
			default:
				break;
			}

			if (StringUtil.isEmpty(registrationId)) {
				DialogUtil.showNoRegistrationIdDialog(LoginSelectActivity.this);
				ThisApplication.getInstance().ensureGcmRegistered();
				return;
			}
		}

		switch (v.getId()) {
		case R.id.facebook_button:
			loginWithFacebook();
			break;
		case R.id.mail_button:
			startActivityForResult(new Intent(LoginSelectActivity.this,
					LoginActivity.class), 16);
			break;
		case R.id.google_button: {
			loginWithGoogle();
			break;
		}
		}
	}
}
