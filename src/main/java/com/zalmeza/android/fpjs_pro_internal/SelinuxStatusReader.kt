/*
 * Reads the SELinux status from NativeSignals inside runCatchingWithTimeout, so any thrown failure
 * surfaces as the Outcome's Throwable.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class SelinuxStatusReader(
    private val sequence: NativeSignals,
) {

    fun readStatus(): Outcome<Int, Throwable> {
        return runCatchingWithTimeout {
            // The native library must be loaded before component13 is read.
            if (!NativeSignals.isLibraryLoaded()) {
                throw IntegrityException()
            }
            // A null status becomes an IllegalStateException through error().
            sequence.component13() ?: error("SELinux status unavailable")
        }
    }
}
