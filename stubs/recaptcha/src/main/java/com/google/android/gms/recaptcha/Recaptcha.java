package com.google.android.gms.recaptcha;

import android.content.Context;

/** Stand-in for the reCAPTCHA client's entry (not on Maven Central). */
public class Recaptcha {
  public static RecaptchaClient getClient(Context context) {
    return new RecaptchaClient();
  }
}
