/*
 * Function object that hands each received Throwable to ErrorLogger.onError unchanged.
 */
package com.lordemex.ramen.checkout.v2

import yc.ErrorLogger

internal object CheckoutErrorLogger15 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ErrorLogger.onError(it)
    }
}
