package com.google.android.gms.recaptcha;

/** Stand-in for reCAPTCHA's handle: the site key it was opened for. */
public class RecaptchaHandle {
  private final String siteKey;

  RecaptchaHandle(String siteKey) {
    this.siteKey = siteKey;
  }

  public String getSiteKey() {
    return siteKey;
  }
}
