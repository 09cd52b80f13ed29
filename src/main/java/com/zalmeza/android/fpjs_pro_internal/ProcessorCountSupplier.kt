/*
 * Reports the processor count available to the runtime, which can differ between calls.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ProcessorCountSupplier : () -> Int {

    override fun invoke(): Int {
        return Runtime.getRuntime().availableProcessors()
    }
}
