/*
 * An error with a fixed description for when no network connectivity is available.
 */
package com.zalmeza.android.fpjs_pro

class NetworkUnavailableError : Error(description = "No network connectivity available.")
