/*
 * Singleton (Throwable) -> Unit whose only work is to call ErrorReporter.onError with its
 * argument.
 */
package com.lordemex.ramen.search

import yc.ErrorLogger as ErrorReporter

internal object ExceptionLogger : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    logError(it)
  }

  private fun logError(it: Throwable) = ErrorReporter.onError(it)
}
