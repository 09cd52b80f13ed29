package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.Error

/**
 * Consumes [Error] and does nothing.
 */
internal object ErrorConsumer : (Error) -> Unit {

    /**
     * Errors passed here are discarded, so no failure is reported.
     */
    override fun invoke(e: Error) {
        // do nothing
    }
}
