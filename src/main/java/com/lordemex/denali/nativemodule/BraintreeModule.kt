/*
 * Bridges Braintree payments to JavaScript as the native module "Braintree": device-data
 * collection, card and PayPal tokenization, and Venmo. Every method builds a new BraintreeClient
 * from the token it is given, so calls share no client state, and each settles its promise with a
 * nonce map or a rejection code. The PayPal flows leave the app for a browser, so they register a
 * LifecycleEventListener before launching and finish in onHostResume when the browser-switch
 * result comes back. Venmo is handed to VenmoActivity, and its outcome reaches the promise through
 * a listener set on MainActivity.
 */
package com.lordemex.denali.nativemodule

import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BraintreeRequestCodes
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalDataCollector
import com.braintreepayments.api.PayPalVaultRequest
import com.braintreepayments.api.UserCanceledException
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.lordemex.denali.MainActivity
import com.lordemex.denali.VenmoActivity
import com.lordemex.denali.VenmoNonceListner

class BraintreeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "Braintree"

  @ReactMethod
  fun collectDeviceData(token: String, promise: Promise) {
    val braintreeClient = BraintreeClient(reactApplicationContext, token)
    val dataCollector = PayPalDataCollector(braintreeClient)
    // An error wins over data, and a callback with neither error nor data still rejects, so the
    // promise is settled on every path.
    dataCollector.collectDeviceData(reactApplicationContext) { deviceData, error ->
      if (error != null) {
        promise.reject(error)
        return@collectDeviceData
      }
      if (deviceData == null) {
        promise.reject("BRAINTREE_UNSPECIFIED_ERROR_CODE", "no deviceData")
        return@collectDeviceData
      }
      promise.resolve(deviceData)
    }
  }

  @ReactMethod
  fun tokenizePayPalAccount(token: String, promise: Promise) {
    // The browser-switch result is delivered through a FragmentActivity, so any other activity
    // type is rejected before anything is launched.
    val activity = currentActivity as? FragmentActivity
    if (activity == null) {
      promise.reject("BRAINTREE_UNSPECIFIED_ERROR_CODE", "activity not found")
      return
    }

    val braintreeClient = BraintreeClient(reactApplicationContext, token)
    val payPalClient = PayPalClient(braintreeClient)

    // Runs on every host resume. A resume with no pending result, or with a result for another
    // request code, leaves the listener registered and the promise open.
    val lifecycleEventListener = object : LifecycleEventListener {
      override fun onHostResume() {
        var result = (currentActivity as? FragmentActivity)?.let { braintreeClient.deliverBrowserSwitchResult(it) }
        if (result != null) {
          // Request code of the PayPal browser switch
          if (result.requestCode == BraintreeRequestCodes.PAYPAL) {
            // Unregistered before the result is handled, so a later resume cannot settle the same
            // promise again.
            reactApplicationContext.removeLifecycleEventListener(this)
            payPalClient.onBrowserSwitchResult(result) { paypalAccountNonce, error ->
              if (paypalAccountNonce != null) {
                promise.resolve(Arguments.makeNativeMap(mapOf("nonce" to paypalAccountNonce.string)))
              } else if (error is UserCanceledException) {
                promise.reject("USER_CANCELLED", error)
              } else {
                promise.reject("BRAINTREE_UNSPECIFIED_ERROR_CODE", "Something went wrong. Please try again.")
              }
            }
          }
        }
      }

      override fun onHostPause() {}

      override fun onHostDestroy() {}
    }
    // Registered before the flow starts, so the resume that follows the browser's return is
    // observed.
    reactApplicationContext.addLifecycleEventListener(lifecycleEventListener)

    // This callback only reports failures to start the flow. The nonce arrives later through
    // onHostResume, so on failure the listener is removed and the promise is rejected here.
    payPalClient.tokenizePayPalAccount(activity, PayPalVaultRequest()) { error ->
        if (error != null) {
          reactApplicationContext.removeLifecycleEventListener(lifecycleEventListener)
          promise.reject(error)
        }
      }
  }

  /**
   * Expects a map such as {number, expiration: {month, year}, cvv}. number, month and year are
   * required, while cvv may be absent and is then passed on as null.
   */
  @ReactMethod
  fun tokenizeCard(card: ReadableMap, token: String, promise: Promise) {
    val number: String? = card.getString("number")
    val expirationMap: ReadableMap? = card.getMap("expiration")
    val expirationMonth: String? = expirationMap?.getString("month")
    val expirationYear: String? = expirationMap?.getString("year")
    val cvv: String? = card.getString("cvv")

    if (number == null || expirationMonth == null || expirationYear == null) {
      promise.reject("BRAINTREE_UNSPECIFIED_ERROR_CODE", "number, expiration.month, expiration.year are required")
      return
    }

    val braintreeClient = BraintreeClient(reactApplicationContext, token)
    val cardClient = CardClient(braintreeClient)

    val c = Card()
    c.number = number
    c.expirationMonth = expirationMonth
    c.expirationYear = expirationYear
    c.cvv = cvv
    // The error is checked first, then a missing nonce, so the promise is settled exactly once
    // whatever the callback receives. Success resolves {nonce: <string>}.
    cardClient.tokenize(c) { cardNonce, error ->
      if (error != null) {
        promise.reject(error)
      } else if (cardNonce == null) {
        promise.reject("BRAINTREE_UNSPECIFIED_ERROR_CODE", "no nonce")
      } else {
        promise.resolve(Arguments.makeNativeMap(mapOf("nonce" to cardNonce.string)))
      }
    }
  }

  // Run a checkout flow with PayPal for the given amount in USD.
  @ReactMethod
  fun startPayPalCheckoutFlow(token: String, amount: String, shouldOfferPayLater: Boolean, promise: Promise) {
    // Uses the same browser-switch handling as tokenizePayPalAccount; only the request differs.
    val activity = currentActivity as? FragmentActivity
    if (activity == null) {
      promise.reject("BRAINTREE_UNSPECIFIED_ERROR_CODE", "activity not found")
      return
    }

    val braintreeClient = BraintreeClient(reactApplicationContext, token)
    val payPalClient = PayPalClient(braintreeClient)

    val lifecycleEventListener = object : LifecycleEventListener {
      override fun onHostResume() {
        val result = (currentActivity as? FragmentActivity)?.let { braintreeClient.deliverBrowserSwitchResult(it) }
        if (result != null) {
          // Request code of the PayPal browser switch
          if (result.requestCode == BraintreeRequestCodes.PAYPAL) {
            reactApplicationContext.removeLifecycleEventListener(this)
            payPalClient.onBrowserSwitchResult(result) { paypalAccountNonce, error ->
              if (paypalAccountNonce != null) {
                promise.resolve(Arguments.makeNativeMap(mapOf("nonce" to paypalAccountNonce.string)))
              } else if (error is UserCanceledException) {
                promise.reject("USER_CANCELLED", error)
              } else {
                promise.reject("BRAINTREE_UNSPECIFIED_ERROR_CODE", "Something went wrong. Please try again.")
              }
            }
          }
        }
      }

      override fun onHostPause() {}

      override fun onHostDestroy() {}
    }
    reactApplicationContext.addLifecycleEventListener(lifecycleEventListener)

    // The amount string is passed through unchanged with the currency fixed to USD, so amount
    // "12.50" requests a 12.50 USD checkout. shouldOfferPayLater toggles the Pay Later option.
    val paypalCheckoutRequest = PayPalCheckoutRequest(amount).apply {
      this.shouldOfferPayLater = shouldOfferPayLater
      currencyCode = "USD"
    }
    payPalClient.tokenizePayPalAccount(activity, paypalCheckoutRequest) { error ->
      if (error != null) {
        reactApplicationContext.removeLifecycleEventListener(lifecycleEventListener)
        promise.reject(error)
      }
    }
  }

  @ReactMethod
  fun tokenizeVenmoAccount(token: String, promise: Promise) {
    // Maps Venmo outcomes to the promise. The exact message VENMO_NOT_INSTALLED keeps that code,
    // other failures reject with the message alone, and cancellation becomes USER_CANCELLED.
    val venmoNonceListener: VenmoNonceListner = object : VenmoNonceListner {
      override fun onVenmoSuccess(nonce: String) {
        promise.resolve(Arguments.makeNativeMap(mapOf("nonce" to nonce)))
      }

      override fun onVenmoFailure(errorMessage: String) {
        if (errorMessage == "VENMO_NOT_INSTALLED") {
          promise.reject("VENMO_NOT_INSTALLED", errorMessage)
        } else {
          promise.reject(errorMessage)
        }
      }

      override fun onVenmoCancel(errorMessage: String) {
        promise.reject("USER_CANCELLED", errorMessage)
      }
    }
    // The listener is attached to MainActivity before VenmoActivity is started for a result. This
    // method never resolves the promise itself; only that listener does.
    var mainActivity: MainActivity? = currentActivity as? MainActivity
    mainActivity?.setVenmoNonceListener(venmoNonceListener)

    mainActivity = currentActivity as? MainActivity
    if (mainActivity != null) {
      val intent = VenmoActivity.createIntent(mainActivity, token)
      mainActivity.startActivityForResult(intent, VenmoActivity.REQUEST_CODE_VENMO)
    } else {
      // With no MainActivity, no listener was set and nothing was launched.
      promise.reject("BRAINTREE_UNSPECIFIED_ERROR_CODE", "activity not found")
    }
  }

}
