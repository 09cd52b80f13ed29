/*
 * Wraps ErrorLogger.onError as an unbound one-argument function; each Throwable given to invoke
 * goes directly to that logger.
 */
package com.lordemex.ramen.home

import kotlin.jvm.internal.FunctionReferenceImpl
import yc.ErrorLogger

private object HomeActivityErrorLoggerH : FunctionReferenceImpl(1, ErrorLogger::class.java, "onError", "onError(Ljava/lang/Throwable;)V", 0), (Throwable) -> Any? {
  override fun invoke(p1: Throwable): Any? {
    return ErrorLogger.onError(p1)
  }
}
