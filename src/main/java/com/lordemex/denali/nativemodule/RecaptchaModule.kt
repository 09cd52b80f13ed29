/*
 * Exposes a React Native module named "Recaptcha" whose execute method checks a site key and an
 * action name from a JavaScript map. It then chains a reCAPTCHA client's init, execute and close
 * calls. The handle returned by init feeds both execute and close. The promise resolves with a map
 * holding recaptchaToken, or rejects with a message or the failing task's exception.
 */
package com.lordemex.denali.nativemodule

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaActionType

class RecaptchaModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "Recaptcha"
  }

  @ReactMethod
  fun execute(request: ReadableMap, promise: Promise) {
    val siteKey = request.getString("siteKey")
    // A null siteKey rejects before any client call is made.
    if (siteKey == null) {
      promise.reject(null, "siteKey is missing")
      return
    }

    // Only these five strings are accepted, matched exactly, and each becomes an action type of
    // the same name; any other value leads to rejection below.
    val action = when (request.getString("action")) {
      "signup" -> RecaptchaAction(RecaptchaActionType("signup"))
      "password_reset" -> RecaptchaAction(RecaptchaActionType("password_reset"))
      "login" -> RecaptchaAction(RecaptchaActionType("login"))
      "other" -> RecaptchaAction(RecaptchaActionType("other"))
      "sign_up" -> RecaptchaAction(RecaptchaActionType("sign_up"))
      else -> null
    }
    if (action == null) {
      promise.reject(null, "could not determine action")
      return
    }

    // The handle from init is closed after execute finishes, on success and on failure alike. If init
    // itself fails, the promise is only rejected.
    Recaptcha.getClient(reactApplicationContext).init(siteKey)
      .addOnSuccessListener { token ->
        Recaptcha.getClient(reactApplicationContext).execute(token, action)
          .addOnSuccessListener {
            // The promise is settled before close runs, so the result reaches JavaScript whatever close
            // does.
            promise.resolve(
              Arguments.makeNativeMap(
                mapOf(
                  "recaptchaToken" to it.tokenResult,
                ),
              ),
            )
            Recaptcha.getClient(reactApplicationContext).close(token)
          }
          .addOnFailureListener {
            // The task's exception is handed to reject as is, so JavaScript sees its message.
            promise.reject(it)
            Recaptcha.getClient(reactApplicationContext).close(token)
          }
      }
      .addOnFailureListener {
        promise.reject(it)
      }
  }
}
