/*
 * Bridges the Kount analytics collector to JavaScript as the module "Kount". collect starts
 * device-data collection for the current session and then resolves with no value, and getSessionId
 * resolves with the collector's session id.
 */
package com.lordemex.denali.nativemodule

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.kount.api.analytics.AnalyticsCollector

class KountModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName() = "Kount"

  @ReactMethod
  fun collect(promise: Promise) {
    AnalyticsCollector.collectDeviceDataForSession(reactApplicationContext)
    // Resolve with no value so the caller knows that it's safe to continue.
    promise.resolve(null)
  }

  @ReactMethod
  fun getSessionId(promise: Promise) {
    promise.resolve(AnalyticsCollector.getSessionId())
  }
}
