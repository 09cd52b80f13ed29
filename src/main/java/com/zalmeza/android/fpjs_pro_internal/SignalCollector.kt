/*
 * Runs SignalCollectorTask over the native bridge and lazily created names, returning its list or
 * failure as an Outcome.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class SignalCollector(
    val nativeSignals: NativeSignals
) {
    val signalNames by lazy(
        {
            SignalNamesSupplier()
        }
    )

    fun getResult(): Outcome<List<String>, Throwable> {
        return runCatchingWithTimeout(block = SignalCollectorTask(this))
    }
}
