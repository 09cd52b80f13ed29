package com.lordemex.ramen.detail

import kotlin.jvm.internal.FunctionReferenceImpl
import yc.ErrorLogger as ErrorLog

/** Function reference to [ErrorLog.onError], used as an error callback. */
internal object ErrorLoggerFifteen : FunctionReferenceImpl(1, ErrorLog::class.java, "onError", "onError(Ljava/lang/Throwable;)V", 0), (Throwable) -> Any? {
    /**
     * Must match the onError signature named in the reference metadata above.
     */
    override fun invoke(p0: Throwable): Any? {
        return ErrorLog.onError(p0)
    }
}
