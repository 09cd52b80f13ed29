package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Makes [flag] true if [Throwable] object has been consumed.
 */
internal class ThrowableFlagHandler(
    private val flag: AtomicBoolean
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // The throwable itself is ignored; only that one arrived is recorded.
        flag.set(true)
    }
}
