/*
 * Sends every Throwable it is invoked with to ErrorReporter.onError, through one shared companion
 * instance.
 */
package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

internal class ItemDetailErrorHandlerD1: (Throwable) -> Unit {
  companion object {
    val instance = ItemDetailErrorHandlerD1()
  }

  override fun invoke(it: Throwable) = ErrorReporter.onError(it)
}
