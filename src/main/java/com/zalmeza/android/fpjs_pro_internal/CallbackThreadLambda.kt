/*
 * Creates the background-priority callback HandlerThread and starts it before returning, so that a
 * Handler can be built on its looper.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.HandlerThread
import android.os.Process

internal object CallbackThreadLambda : Function0<HandlerThread> {
    override fun invoke(): HandlerThread {
        return HandlerThread("fp-callbacks", Process.THREAD_PRIORITY_BACKGROUND).apply {
            start()
        }
    }
}
