/*
 * Signs a user up or in through Facebook or Google. Both paths open a registration screen with
 * request code REQUEST_SOCIAL_REGISTER. onActivityResult forwards every result to the active
 * Facebook session before checking for a finished registration. On Facebook, an open session
 * triggers a "me" request, and the user's id, name, e-mail and access token become extras for
 * NickNameRegisterActivity. When that screen or GoogleRegisterActivity returns RESULT_OK,
 * onRegistered marks this screen's own result as OK.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gcm.GCMRegistrar;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Sign-up and login with Facebook (the Facebook SDK 3.x session) or Google: the account's id,
 * name and e-mail prefill the sign-up form (NickNameRegisterActivity), whose success counts as
 * registered.
 */
public abstract class BaseLoginActivity extends BaseActivity {

    /**
     * 4010 differs from REQUEST_PICK_PHOTO (4020), and 4010 & 0xffff is 4010, not 65520. So
     * BaseActivity's photo and login branches never fire for it.
     */
    static final int REQUEST_SOCIAL_REGISTER = 4010;

    /** The push registration id the server needs with a sign-up. */
    protected String getPushToken() {
        return GCMRegistrar.getRegistrationId(this);
    }

    protected void loginWithFacebook() {
        // The callback runs for session state changes; the e-mail permission lets the "me" request
        // carry the address.
        Session.openActiveSession(this, true, Arrays.asList("email"), new Session.StatusCallback() {
            public void call(Session session, SessionState state, Exception exception) {
                if (session.isOpened()) {
                    requestFacebookUser(session);
                } else if (exception != null && !(exception instanceof FacebookOperationCanceledException)) {
                    showFacebookLoginFailed();
                }
            }
        });
    }

    private void requestFacebookUser(final Session session) {
        Request.newMeRequest(session, new Request.GraphUserCallback() {
            public void onCompleted(GraphUser user, Response response) {
                if (user == null) {
                    showFacebookLoginFailed();
                    return;
                }
                // Every field for the sign-up form comes from the Graph user and the open session.
                Intent intent = new Intent(BaseLoginActivity.this, NickNameRegisterActivity.class);
                intent.putExtra("facebook_id", user.getId());
                intent.putExtra("nick_name", user.getName());
                // The "email" property is cast to String and passed as is, so the form gets
                // whatever the Graph user holds.
                intent.putExtra("email", (String) user.getProperty("email"));
                intent.putExtra("facebook_accesstoken", session.getAccessToken());
                startActivityForResult(intent, REQUEST_SOCIAL_REGISTER);
            }
        }).executeAsync();
    }

    private void showFacebookLoginFailed() {
        ThisApplication.getInstance().showToastRes(R.string.err_cannot_login);
    }

    protected void loginWithGoogle() {
        startActivityForResult(new Intent(this, GoogleRegisterActivity.class), REQUEST_SOCIAL_REGISTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Session session = Session.getActiveSession();
        if (session != null) {
            // The Facebook login screen reports back here; without this forwarding, its result
            // would not reach the session.
            session.onActivityResult(this, requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_SOCIAL_REGISTER && resultCode == RESULT_OK) {
            // Only a successful registration counts; the empty JSONObject means no server data is
            // passed on.
            onRegistered(new JSONObject());
        }
    }

    /** A login completed (the app holds the session). */
    protected void onLoggedIn(JSONObject data) {
        // Tells the screen that opened this one that the login succeeded.
        setResult(RESULT_OK);
    }

    /** A registration completed. */
    protected void onRegistered(JSONObject data) {
        setResult(RESULT_OK);
    }
}
