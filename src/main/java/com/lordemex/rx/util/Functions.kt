package com.lordemex.rx.util

import io.reactivex.CompletableTransformer
import io.reactivex.MaybeTransformer
import yc.ErrorLogger

/** Error consumers and transformers for Rx streams; every error goes to the ErrorLogger. */
object Functions {
    @JvmStatic
    fun logError(error: Throwable) = ErrorLogger.onError(error)

    @JvmStatic
    fun onError(error: Throwable) = ErrorLogger.onError(error)

    /** The error is logged and the Completable completes instead. */
    @JvmStatic
    fun suppressCompletableError(): CompletableTransformer = ErrorLogger.logErrors()

    /** The error is logged and the Maybe ends empty instead. */
    @JvmStatic
    fun <T> suppressMaybeError(): MaybeTransformer<T, T> = MaybeTransformer { upstream ->
        upstream.doOnError(::logError).onErrorComplete()
    }
}
