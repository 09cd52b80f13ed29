/*
 * Offers the sign-up choices after the intro, in portrait. Facebook and Google sign-up first need
 * a push token. Mail sign-up and "already signed up" open other screens under request code 16. An
 * OK result from those screens, a completed login or registration, close and skip all end in
 * goToTop.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.DialogUtil;
import com.zalnodex.lordemex.helper.StringUtil;

import org.json.JSONObject;

public class IntroSignupActivity extends BaseLoginActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ThisApplication.trackSignup(0, "Started");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_intro_signup);
        bindButtons();
    }

    private void bindButtons() {
        findView(R.id.facebook_button).setOnClickListener(this);
        findView(R.id.google_button).setOnClickListener(this);
        findView(R.id.mail_button).setOnClickListener(this);
        findView(R.id.IntroSignupActivity_already_signup).setOnClickListener(this);
        findView(R.id.close).setOnClickListener(this);
        findView(R.id.skip).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a canceled sign-up, leaves the user on this screen to choose
        // again.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            goToTop();
        }
    }

    @Override
    public void onClick(View v) {
        // This first switch is only a guard for the social buttons; when a token exists, control
        // falls through to the dispatch switch below.
        switch (v.getId()) {
            case R.id.facebook_button:
            case R.id.google_button:
            case R.id.login_button:
                String regId = null;
                // The switch is on the constant 1, so the token always comes from getPushToken.
                switch (1) {
                    case 0:
                        regId = GCMRegistrar.getRegistrationId(this);
                        break;
                    case 1:
                        regId = getPushToken();
                }
                // Social sign-up needs a push token first
                if (StringUtil.isEmpty(regId)) {
                    // With no token, the user sees an error, the application is asked to register
                    // for push, and the tap ends; the user can tap again later.
                    DialogUtil.showError(this);
                    ThisApplication.getInstance().ensureGcmRegistered();
                    return;
                }
        }

        switch (v.getId()) {
            case R.id.facebook_button:
                loginWithFacebook();
                return;

            case R.id.google_button:
                loginWithGoogle();
                return;

            case R.id.mail_button:
                // Both screens share code 16, so onActivityResult handles their OK result the same
                // way.
                startActivityForResult(new Intent(this, UserRegisterActivity.class), 16);
                return;

            case R.id.IntroSignupActivity_already_signup:
                startActivityForResult(new Intent(this, LoginSelectActivity.class), 16);
                return;

            case R.id.close:
                ThisApplication.trackSignup(6, "Closed");
                goToTop();
                return;

            case R.id.skip:
                ThisApplication.trackSignup(7, "Skipped");
                goToTop();
                return;
        }
    }

    @Override
    protected void onLoggedIn(JSONObject jsonobject) {
        super.onLoggedIn(jsonobject);
        goToTop();
    }

    @Override
    protected void onRegistered(JSONObject jsonobject) {
        super.onRegistered(jsonobject);
        goToTop();
    }

    /**
     * Finishing means back from TopActivity does not return to the sign-up choices.
     */
    public void goToTop() {
        startActivity(new Intent(this, TopActivity.class));
        finish();
    }
}
