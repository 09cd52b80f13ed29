/*
 * Exposes card encryption to JavaScript as the native module "AdyenCSE". encrypt builds an Adyen
 * Card from the raw field strings, stamps it with the current time as its generation time, and
 * serializes it with the given public key. The resulting string resolves the promise, and any
 * exception while building or serializing rejects it with ADYEN_CSE_ERROR.
 */
package com.lordemex.denali.nativemodule

import adyen.com.adyencse.pojo.Card
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.util.Date

class AdyenCSEModule(reactContext: ReactApplicationContext)  : ReactContextBaseJavaModule(reactContext) {
  override fun getName() = "AdyenCSE"

  @ReactMethod
  fun encrypt(
    holderName: String,
    number: String,
    cvc: String,
    expiryMonth: String,
    expiryYear: String,
    publicKey: String,
    promise: Promise,
  ) {
    try {
      val encryptedCard = Card
        .Builder()
        .setHolderName(holderName)
        .setCvc(cvc)
        .setExpiryMonth(expiryMonth)
        .setExpiryYear(expiryYear)
        .setGenerationTime(Date())
        .setNumber(number)
        .build()
        .serialize(publicKey)
      promise.resolve(encryptedCard)
    } catch (e: Exception) {
      promise.reject("ADYEN_CSE_ERROR", "Failed to encrypt card data", e)
    }
  }
}
