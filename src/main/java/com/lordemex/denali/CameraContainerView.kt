package com.lordemex.denali

import android.widget.FrameLayout
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * The view CameraViewManager creates: it holds the CameraFragment and sends the fragment's events
 * to JavaScript as direct events of this view.
 */
class CameraContainerView(private val reactContext: ThemedReactContext) : FrameLayout(reactContext) {
  fun onReceiveNativeEvent(event: String, data: WritableMap?) {
    reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, event, data)
  }
}
