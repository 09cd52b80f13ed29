package com.lordemex.denali

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/** A camera failure with one of CameraFragment's E_CAMERA_* codes. */
class CameraException(val code: String, message: String) : Exception(message) {
  fun toReactMap(): WritableMap {
    val map = Arguments.createMap()
    map.putString("code", code)
    map.putString("message", message)
    return map
  }
}
