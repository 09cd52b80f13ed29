package com.lordemex.ramen.detail

import kotlin.jvm.internal.FunctionReferenceImpl
import shared.core.error.log.ErrorLog

/** Function reference to [ErrorLog.onError], used as an error callback. */
internal object ErrorLoggerSeven : FunctionReferenceImpl(1, ErrorLog::class.java, "onError", "onError(Ljava/lang/Throwable;)V", 0), (Throwable) -> Unit {
    /**
     * Must match the onError signature named in the reference metadata above.
     */
    override fun invoke(p0: Throwable) {
        ErrorLog.onError(p0)
    }
}
