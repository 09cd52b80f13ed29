// Stand-in for Google's reCAPTCHA client (a sign-in service, not rebuilt): the action verified.
package com.google.android.gms.recaptcha;

public class RecaptchaAction {
    final RecaptchaActionType type;

    public RecaptchaAction(RecaptchaActionType type) {
        this.type = type;
    }
}
