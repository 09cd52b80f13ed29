/*
 * Unbound reference to ErrorLogger.onError with arity one; invoking it forwards the Throwable to
 * the logger and returns its result.
 */
package com.lordemex.ramen.home

import kotlin.jvm.internal.FunctionReferenceImpl
import yc.ErrorLogger

private object HomeActivityErrorLoggerR : FunctionReferenceImpl(1, ErrorLogger::class.java, "onError", "onError(Ljava/lang/Throwable;)V", 0), (Throwable) -> Any? {
  override fun invoke(p1: Throwable): Any? {
    return ErrorLogger.onError(p1)
  }
}
