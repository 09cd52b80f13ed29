/*
 * Checks RNMLKitModule's handleException through a minimal subclass. Detector exposes the handler
 * as fail, and Rejections records each CodedException passed to reject. With a throwable, the
 * message becomes "<module name> - Error: <cause message>" and the throwable is kept as the cause.
 * With a null throwable, the given message passes through unchanged. A fresh
 * RNMLKitObjectDetectorSpec is also expected to have null options.
 */
package red.infinite.reactnativemlkit.core

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import red.infinite.reactnativemlkit.objectdetection.RNMLKitObjectDetectorSpec

@RunWith(RobolectricTestRunner::class)
class RNMLKitModuleTest {
  private class Detector : RNMLKitModule("RNMLKitObjectDetection") {
    /**
     * The module defines no exports, because only the error handling is exercised.
     */
    override fun definition() = Unit
    fun fail(promise: Promise, e: Throwable?, message: String? = null) = handleException(promise, e, message)
  }

  private class Rejections : Promise {
    val got = mutableListOf<CodedException>()
    override fun resolve(value: Any?) {}
    override fun reject(exception: CodedException) { got += exception }
  }

  @Test
  fun answersWithItsDetectorOptionsAndRejectsUnderItsTag() {
    val spec = RNMLKitObjectDetectorSpec()
    assertEquals(null, spec.options)
    val p = Rejections()
    val cause = IllegalStateException("model not loaded")
    Detector().fail(p, cause)
    Detector().fail(p, null, "bad options")
    assertEquals("RNMLKitObjectDetection - Error: model not loaded", p.got[0].message)
    assertEquals(cause, p.got[0].cause)
    assertEquals("bad options", p.got[1].message)
  }
}
