/*
 * Exposes one React Native method that looks up an experiment value by flag key and passes it to
 * the callback as an Int. When the service returns no value, ExperimentService.CONTROL is used
 * instead.
 */
package com.lordemex.ramen.react

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.lordemex.ramen.experiment.ExperimentService

private const val TAG = "LaunchDarklyModule"

class LaunchDarklyModule(
    reactApplicationContext: ReactApplicationContext,
    private val experimentService: ExperimentService
) : ReactContextBaseJavaModule(reactApplicationContext) {
    override fun getName(): String = TAG

    @ReactMethod
    fun getExperiment(flagKey: String, callback: Callback) = callback.invoke((experimentService.getExperimentValue(flagKey) ?: ExperimentService.CONTROL).toInt())
}
