/*
 * Groups three error code strings in an internal object so that code in the same module can share
 * the same values.
 */
package com.lordemex.denali.nativemodule

internal object Utils {
    const val USER_CANCELLED_ERROR_CODE: String = "USER_CANCELLED"
    const val BRAINTREE_UNSPECIFIED_ERROR_CODE: String = "BRAINTREE_UNSPECIFIED_ERROR_CODE"
    const val VENMO_NOT_INSTALLED_ERROR_CODE: String = "VENMO_NOT_INSTALLED"
}
