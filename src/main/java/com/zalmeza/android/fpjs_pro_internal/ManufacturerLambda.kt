/*
 * Exposes Build.MANUFACTURER as a no-argument function; invoke and manufacturer return the same
 * value.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Build

internal object ManufacturerLambda : () -> String {
    override fun invoke(): String {
        return manufacturer()
    }

    fun manufacturer(): String {
        return Build.MANUFACTURER
    }
}
