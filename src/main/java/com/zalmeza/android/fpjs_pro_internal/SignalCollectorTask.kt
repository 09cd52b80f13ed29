/*
 * Fetches a string list from the native bridge for the collector's signal names.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class SignalCollectorTask(
    private val signalCollector: SignalCollector
) : () -> List<String> {
    override fun invoke(): List<String> {
        val _nativeSignals = signalCollector.nativeSignals
        val signalNames = signalCollector.signalNames

        // An unloaded library throws IntegrityException, and a null native result throws through
        // the non-null assertion.
        return if (NativeSignals.isLibraryLoaded()) {
            _nativeSignals.vD14832N6715(
                signalNames
            )!!
        } else {
            throw IntegrityException()
        }
    }
}
