/*
 * Runs a native probe through Offloader.useProxy and turns the second entry of the returned int
 * array into a Boolean. It returns null when the array is null or that entry is neither 0 nor 1.
 * probeAsync and probeBlocking run the same code.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context

class ProbeHost(
    private val probe: NativeSignals,
    private val context: Context
) {
    fun probeAsync(): Outcome<Boolean?, Throwable> {
        return Offloader.useProxy {
            // Checked before the native call, so the probe never runs without the library; the
            // IntegrityException is thrown inside the proxy block.
            if (!NativeSignals.isLibraryLoaded()) {
                throw IntegrityException()
            }
            val signals = probe.setPivotYN16904(context)

            if (signals != null) {
                // Only index 1 is read, so an array of [5, 1] gives true, and an array with fewer
                // than two entries throws.
                toBooleanOrNull(signals[1])
            } else {
                null
            }
        }
    }

    fun probeBlocking(): Outcome<Boolean?, Throwable> {
        return Offloader.useProxy {
            if (!NativeSignals.isLibraryLoaded()) {
                throw IntegrityException()
            }
            val signals = probe.setPivotYN16904(context)

            if (signals != null) {
                toBooleanOrNull(signals[1])
            } else {
                null
            }
        }
    }

    companion object {
        // Native flag: 0 means false, 1 means true, any other value is unknown
        private fun toBooleanOrNull(value: Int): Boolean? {
            return when (value) {
                0 -> false
                1 -> true
                else -> null
            }
        }
    }
}
