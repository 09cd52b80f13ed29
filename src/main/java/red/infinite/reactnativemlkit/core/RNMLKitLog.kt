package red.infinite.reactnativemlkit.core

import android.util.Log

/** The ML kit modules' log, under each module's tag. */
class RNMLKitLog(private val tag: String) {
  fun e(message: String, e: Throwable? = null) {
    Log.e(tag, message, e)
  }
}
