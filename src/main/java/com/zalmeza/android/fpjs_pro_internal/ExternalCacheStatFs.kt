/*
 * Builds a StatFs for the app's external cache directory, returning null unless storage is mounted
 * and the directory exists and is readable.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.File

private class ExternalCacheStatFs(private val context: Context): () -> StatFs? {
    override fun invoke(): StatFs? = getExternalCacheStatFs()

    fun getExternalCacheStatFs(): StatFs? {
        // Read-only mounted media is accepted too.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED ||
                Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED_READ_ONLY) {
            val externalCacheDir = SystemProviders.getOrDefault<File?>(default = null) {
                context.externalCacheDir
            }
            // This is checked before building StatFs because its constructor throws for an invalid
            // path; getOrDefault also guards that call.
            if (externalCacheDir != null && externalCacheDir.exists() && externalCacheDir.canRead()) {
                return SystemProviders.getOrDefault(default = null) {
                    StatFs(externalCacheDir.absolutePath)
                }
            } else {
                return null
            }
        } else {
            return null
        }
    }
}
