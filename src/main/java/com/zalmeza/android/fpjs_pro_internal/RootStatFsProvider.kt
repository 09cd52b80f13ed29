/*
 * Returns a StatFs for the Android system root directory, or getOrDefault's null default when that
 * lookup does not succeed.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Environment
import android.os.StatFs

private object RootStatFsProvider: () -> StatFs? {
    override fun invoke(): StatFs? = getRootStatFs()

    fun getRootStatFs(): StatFs? {
        return SystemProviders.getOrDefault(default = null) {
            StatFs(Environment.getRootDirectory().absolutePath)
        }
    }
}
