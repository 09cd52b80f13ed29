/*
 * Routes its logs through Logger.d, so they print only at DEBUG level.
 */
package com.dalratix.idplus.device.internal.logger

object SigmaLogger {
    fun log(tag: String, message: String) = Logger.d(tag, message)
}
