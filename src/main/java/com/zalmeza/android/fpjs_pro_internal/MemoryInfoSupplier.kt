/*
 * Builds a map of memory figures and free disk space, each under a fixed key. Free space on the
 * system root and on the external cache directory is read through StatFs. Errors in the disk reads
 * are caught and stored as null, so one failing measurement does not drop the others. The memory
 * figures are read directly, so an exception there reaches the caller.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Environment
import android.os.StatFs

internal class MemoryInfoSupplier(
    private val context: MemoryInfoProvider
) : Function0<Map<String, Any?>?> {
    override fun invoke(): Map<String, Any?>? {
        return supply()
    }

    fun supply(): Map<String, Any?>? {
        val memoryInfo = mutableMapOf<String, Any?>()

        // Memory
        memoryInfo[Keys.KeyboardStateHolder.key()] = context.memoryInfo.availMem
        memoryInfo[Keys.SingletonState27.key()] = context.memoryInfo.lowMemory
        memoryInfo[Keys.MemoryThresholdKey.key()] = context.memoryInfo.threshold

        // Disk
        val sysHolder = Keys.RootFreeSpaceKey
        val dataHolder = Keys.ExternalFreeSpaceKey

        memoryInfo[sysHolder.key()] = try {
            StatFs(Environment.getRootDirectory().absolutePath).availableBytes
        } catch (t: Throwable) {
            null
        }

        memoryInfo[dataHolder.key()] = try {
            // External space is measured only when storage is mounted, read-write or read-only;
            // any other state stores null.
            when (Environment.getExternalStorageState()) {
                Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY -> {
                    val externalFilesDir = try {
                        context.context.externalCacheDir
                    } catch (t: Throwable) {
                        null
                    }
                    // A null directory fails the `== true` check, as does one that is missing or
                    // unreadable, so StatFs gets only a readable path.
                    if (externalFilesDir?.exists() == true && externalFilesDir.canRead()) {
                        StatFs(externalFilesDir.absolutePath).availableBytes
                    } else {
                        null
                    }
                }
                else -> null
            }
        } catch (t: Throwable) {
            null
        }

        // `toMap` returns a read-only copy, so the mutable working map does not leak.
        return memoryInfo.toMap()
    }
}
