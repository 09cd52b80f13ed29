package com.lordemex.ramen.search

import com.lordemex.dashi.errors.ErrorReporter

internal object ReportErrorFunction : (Throwable) -> Unit {
  /**
   * Sends every throwable straight to ErrorReporter.onError, adding nothing and filtering nothing.
   */
  override fun invoke(error: Throwable) = logError(error)

  private fun logError(error: Throwable) {
    ErrorReporter.onError(error)
  }
}
