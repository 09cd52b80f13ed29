/*
 * Adapts ErrorLogger.onError to a one-argument function type, so any Throwable handed to invoke is
 * logged by it.
 */
package com.lordemex.ramen.home

import kotlin.jvm.internal.FunctionReferenceImpl
import yc.ErrorLogger

private object HomeActivityErrorLoggerO : FunctionReferenceImpl(1, ErrorLogger::class.java, "onError", "onError(Ljava/lang/Throwable;)V", 0), (Throwable) -> Any? {
  override fun invoke(p1: Throwable): Any? {
    return ErrorLogger.onError(p1)
  }
}
