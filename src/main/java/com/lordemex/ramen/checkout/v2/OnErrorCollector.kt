/*
 * Singleton error callback that forwards each Throwable to ErrorLogger.onError.
 */
package com.lordemex.ramen.checkout.v2

import yc.ErrorLogger

private object OnErrorCollector : (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    ErrorLogger.onError(t)
  }
}
