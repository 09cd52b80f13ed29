/*
 * Exposes a React Native module named "FraudForce" whose blackbox method resolves a promise with a
 * device blackbox string from the FraudForce SDK. SDK setup is lazy and synchronized. It is
 * attempted when the module initializes and again on each blackbox call until it succeeds. Each
 * result is cached, and the cached value is returned when setup fails or the SDK throws.
 */
package com.lordemex.denali.nativemodule

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.iovation.mobile.android.FraudForceConfiguration
import com.iovation.mobile.android.FraudForceManager
import com.lordemex.denali.R
import java.util.ConcurrentModificationException

internal class FraudForceModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private var initialized = false
    /**
     * Fallback result, overwritten by every blackbox call.
     */
    private var lastBlackBoxValue = ""

    /**
     * Synchronization keeps the module's initialize and concurrent blackbox calls from running SDK
     * setup twice.
     */
    @Synchronized
    private fun initializeSDKIfNeeded(): Boolean {
        if (initialized) {
            return true
        }

        val subscriberKey = reactApplicationContext.getString(R.string.IOVATION_SUBSCRIBER_KEY)
        val configuration = FraudForceConfiguration.Builder()
            .subscriberKey(subscriberKey)
            .build()

        initialized = try {
            FraudForceManager.getInstance().initialize(configuration, reactApplicationContext)
            true
        } catch (e: RuntimeException) {
            // A failed initialization stays unflagged so the next call tries again.
            false
        }

        return initialized
    }

    @ReactMethod
    fun blackbox(promise: Promise) {
        // Failures fall back to the cached value instead of rejecting the promise.
        val result = if (!initializeSDKIfNeeded()) {
            lastBlackBoxValue
        } else {
            try {
                FraudForceManager.getInstance().getBlackbox(reactApplicationContext)
            } catch (e: ConcurrentModificationException) {
                lastBlackBoxValue
            } catch (e: OutOfMemoryError) {
                lastBlackBoxValue
            }
        }

        lastBlackBoxValue = result
        promise.resolve(result)
    }

    /**
     * Starts SDK setup early; blackbox still retries if this attempt fails.
     */
    override fun initialize() {
        super.initialize()
        initializeSDKIfNeeded()
    }

    override fun getName(): String = "FraudForce"
}
