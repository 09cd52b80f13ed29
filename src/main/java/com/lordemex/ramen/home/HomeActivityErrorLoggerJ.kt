/*
 * Makes ErrorLogger.onError usable as a (Throwable) -> Any? value; every invoke forwards its
 * Throwable unchanged to the logger.
 */
package com.lordemex.ramen.home

import kotlin.jvm.internal.FunctionReferenceImpl
import yc.ErrorLogger

private object HomeActivityErrorLoggerJ : FunctionReferenceImpl(1, ErrorLogger::class.java, "onError", "onError(Ljava/lang/Throwable;)V", 0), (Throwable) -> Any? {
  override fun invoke(p1: Throwable): Any? {
    return ErrorLogger.onError(p1)
  }
}
