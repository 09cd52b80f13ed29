// Stand-in for Google's reCAPTCHA client (a sign-in service, not rebuilt): an open handle.
package com.google.android.gms.recaptcha;

public class RecaptchaHandle {
    final String siteKey;

    RecaptchaHandle(String siteKey) {
        this.siteKey = siteKey;
    }
}
