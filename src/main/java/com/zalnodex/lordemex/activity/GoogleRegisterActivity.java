/*
 * Reuses the nickname registration screen for Google sign-up by overriding its Facebook-named
 * hooks. It tracks the sign-up step under "Google" and shows the profile picture from the
 * image_url extra. Registration is submitted with register_method set to google and the
 * access_token extra as the token.
 */
package com.zalnodex.lordemex.activity;

import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.JsonUtil;

import org.json.JSONObject;

public class GoogleRegisterActivity extends NickNameRegisterActivity {
    @Override
    public void trackFacebookScreen() {
        ThisApplication.trackSignup(20, "Google");
    }

    @Override
    protected void loadFacebookImage() {
        String url = getIntent().getStringExtra("image_url");
        // Without an image_url, the profile image view keeps whatever it shows by default.
        if (url != null) {
            profileImageView.setUrl(url);
            profileImageView.setOnShowListener(new ProfileImageShowListener(this));
        }
    }

    @Override
    protected void registerWithFacebook() {
        JSONObject params = buildRegisterParams();
        // When buildRegisterParams returns null, nothing is submitted.
        if (params != null) {
            JsonUtil.put(params, "register_method", "google");
            String token = getIntent().getStringExtra("access_token");
            JsonUtil.put(params, "token", token);
            submitRegistration(params);
        }
    }
}
