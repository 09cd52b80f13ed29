/*
 * Lazily creates one shared callback HandlerThread and one Handler on its looper, and exposes an
 * Executor that posts each runnable to that Handler. Getting the Handler first creates and starts
 * the thread.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executor

object CallbackThreads {
    private val handlerThreadLazy = lazy(CallbackThreadLambda)
    private val handlerLazy = lazy(CallbackHandlerLambda)

    fun getHandlerThread(): HandlerThread {
        return handlerThreadLazy.value
    }

    fun getHandler(): Handler {
        return handlerLazy.value
    }

    /**
     * Posted runnables run one after another on the single callback thread, in the order they were
     * posted.
     */
    val executor = Executor { runnable ->
        handlerLazy.value.post(runnable)
    }
}
