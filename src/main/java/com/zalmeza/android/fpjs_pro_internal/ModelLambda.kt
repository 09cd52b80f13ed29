/*
 * Exposes Build.MODEL as a no-argument function, with invoke delegating to model.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Build

internal object ModelLambda : () -> String {
    override fun invoke(): String {
        return model()
    }

    fun model(): String {
        return Build.MODEL
    }
}
