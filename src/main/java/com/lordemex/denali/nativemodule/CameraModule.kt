package com.lordemex.denali.nativemodule

import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.lordemex.denali.CameraFragment

class CameraModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "Camera"

    @ReactMethod
    fun takePhoto(reactTag: Int, onComplete: Promise) {
        // The fragment lookup and takePhoto run on the UI thread.
        UiThreadUtil.runOnUiThread {
            // reactTag is used as the fragment id. If nothing is found under it, or the fragment
            // is not a CameraFragment, the promise is rejected.
            val rawFragment =
                (reactContext.currentActivity as? FragmentActivity)
                    ?.supportFragmentManager
                    ?.findFragmentById(reactTag)
            val fragment = rawFragment as? CameraFragment
            if (fragment == null) {
                onComplete.reject("E_NO_CAMERA", "No camera view found for tag $reactTag")
            } else {
                fragment.takePhoto(onComplete)
            }
        }
    }
}
