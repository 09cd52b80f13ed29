/*
 * Unchecked exception that ProbeHost throws when the native library isn't loaded.
 */
package com.zalmeza.android.fpjs_pro_internal

class IntegrityException @JvmOverloads constructor(message: String = "", cause: Throwable? = null) : RuntimeException(message, cause)
