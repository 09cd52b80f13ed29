package com.google.android.gms.recaptcha;

/** Stand-in for reCAPTCHA's action. */
public class RecaptchaAction {
  private final RecaptchaActionType action;

  public RecaptchaAction(RecaptchaActionType action) {
    this.action = action;
  }

  public RecaptchaActionType getAction() {
    return action;
  }
}
