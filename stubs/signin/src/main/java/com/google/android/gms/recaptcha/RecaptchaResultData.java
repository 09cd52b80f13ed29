// Stand-in for Google's reCAPTCHA client (a sign-in service, not rebuilt): a verification's token.
package com.google.android.gms.recaptcha;

public class RecaptchaResultData {
    private final String token;

    public RecaptchaResultData(String token) {
        this.token = token;
    }

    public String getTokenResult() {
        return token;
    }
}
