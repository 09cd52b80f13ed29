package com.lordemex.denali.nativemodule

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import rc.b_2
import rc.c_2

class RecaptchaModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "Recaptcha"
  }

  /**
   * Rejects without calling the client when siteKey is absent or the action is not one of the five
   * listed strings.
   */
  @ReactMethod
  fun execute(request: ReadableMap, promise: Promise) {
    val siteKey = request.getString("siteKey")
    if (siteKey == null) {
      promise.reject(null, "siteKey is missing")
      return
    }

    val action = when (request.getString("action")) {
      "signup" -> c_2("signup")
      "password_reset" -> c_2("password_reset")
      "login" -> c_2("login")
      "other" -> c_2("other")
      "sign_up" -> c_2("sign_up")
      else -> null
    }
    if (action == null) {
      promise.reject(null, "could not determine action")
      return
    }

    // The token from b is passed to f after d finishes, on success and on failure alike. If b
    // itself fails, the promise is only rejected.
    b_2.a(reactApplicationContext).b(siteKey)
      .g { token ->
        b_2.a(reactApplicationContext).d(token, action)
          .g {
            // The promise is settled before f runs, so the result reaches JavaScript whatever f
            // does.
            promise.resolve(
              Arguments.makeNativeMap(
                mapOf(
                  "recaptchaToken" to it.H(),
                ),
              ),
            )
            b_2.a(reactApplicationContext).f(token)
          }
          .e {
            promise.reject(it)
            b_2.a(reactApplicationContext).f(token)
          }
      }
      .e {
        promise.reject(it)
      }
  }
}
