/*
 * Holds compile-time string constants, each equal to its own name in lowercase, so callers share
 * one spelling.
 */
package com.torravia.util

object Constants {
    const val DEFAULT = "default"

    const val UNKNOWN = "unknown"

    const val PASSWORD = "password"
    const val PROFILE = "profile"
    const val TRANSACTION = "transaction"

    const val HOMEPAGE = "homepage"
    const val LOGIN = "login"
    const val CHECKOUT = "checkout"
    const val SIGNUP = "signup"
}
