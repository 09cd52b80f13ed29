/*
 * Registers the app's native modules and its camera view manager with React Native. Each call to
 * createNativeModules builds new instances of the nine modules, all sharing the given context. The
 * JavaScript names come from each module's getName, not from the order of this list.
 */
package com.lordemex.denali.nativemodule

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.lordemex.denali.CameraViewManager

class LordemexReactPackage : ReactPackage {
    override fun createNativeModules(
        reactContext: ReactApplicationContext,
    ): List<NativeModule> =
        mutableListOf(
            AdyenCSEModule(reactContext),
            BraintreeModule(reactContext),
            KountModule(reactContext),
            PasskeyModule(reactContext),
            PhotoPickerModule(reactContext),
            CameraModule(reactContext),
            FraudForceModule(reactContext),
            RecaptchaModule(reactContext),
            MigrationModule(reactContext),
        )

    override fun createViewManagers(
        reactContext: ReactApplicationContext,
    ): List<CameraViewManager> = listOf(CameraViewManager(reactContext))
}
