/*
 * Creates the Handler that posts work onto the shared callback thread's looper.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Handler

internal object CallbackHandlerLambda : Function0<Handler> {
    override fun invoke(): Handler {
        return Handler(CallbackThreads.getHandlerThread().looper)
    }
}
