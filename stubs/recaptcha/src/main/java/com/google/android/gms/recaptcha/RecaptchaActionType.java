package com.google.android.gms.recaptcha;

/** Stand-in for reCAPTCHA's action type: a name. */
public class RecaptchaActionType {
  private final String name;

  public RecaptchaActionType(String name) {
    this.name = name;
  }

  public String name() {
    return name;
  }
}
