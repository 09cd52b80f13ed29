// Stand-in for Google's reCAPTCHA client (a sign-in service, not rebuilt): an action's name.
package com.google.android.gms.recaptcha;

public class RecaptchaActionType {
    final String name;

    public RecaptchaActionType(String name) {
        this.name = name;
    }
}
