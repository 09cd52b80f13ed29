// Stand-in for Google's reCAPTCHA client (a sign-in service, not rebuilt): its entry point.
package com.google.android.gms.recaptcha;

import android.content.Context;

public class Recaptcha {
    private static final RecaptchaClient CLIENT = new RecaptchaClient();

    public static RecaptchaClient getClient(Context context) {
        return CLIENT;
    }
}
