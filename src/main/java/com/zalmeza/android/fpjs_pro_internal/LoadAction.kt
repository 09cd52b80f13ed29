/*
 * Loads the native library named fp through System.loadLibrary.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object LoadAction : Function0<Unit> {
    override fun invoke() {
        System.loadLibrary("fp")
    }
}
