/*
 * Function object that passes every Throwable it is invoked with to ErrorReporter.onError.
 */
package com.lordemex.ramen.search

import yc.ErrorLogger as ErrorReporter

internal object ErrorConsumer : (Throwable) -> Unit {
  override fun invoke(error: Throwable) = logError(error)

  private fun logError(error: Throwable) {
    ErrorReporter.onError(error)
  }
}
