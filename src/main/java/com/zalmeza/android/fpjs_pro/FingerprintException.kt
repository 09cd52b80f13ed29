package com.zalmeza.android.fpjs_pro

/** Thrown by the suspending request: carries the [Error] the SDK reported. */
class FingerprintException(val error: Error) : Exception(error.description)
