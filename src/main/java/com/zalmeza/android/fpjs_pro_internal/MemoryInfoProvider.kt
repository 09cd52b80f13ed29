/*
 * Reports storage and RAM figures for MemoryInfoSource: storage from StatFs on the data and system
 * root partitions, RAM from ActivityManager.MemoryInfo. The secondary constructor builds these
 * sources from a Context. totalRAM reads a lazily cached MemoryInfo, while getTotalRawMemory and
 * getAvailableRawSystemMemory query a fresh one each call.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs

internal class MemoryInfoProvider(
    val context: Context,
    private val activityManager: ActivityManager?,
    private val dataStatFs: StatFs,
    private val systemStatFs: StatFs
) : MemoryInfoSource {
    constructor(appContext: Context) : this(
        appContext,
        appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager,
        StatFs(Environment.getDataDirectory().path),
        StatFs(Environment.getRootDirectory().path)
    )

    /**
     * Opened only on the first getRamStorage call.
     */
    private val memoryStatFs by lazy { StatFs("/proc") }

    // Queried once; stays empty when no ActivityManager is available.
    val memoryInfo: ActivityManager.MemoryInfo by lazy {
        val info = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(info)
        info
    }

    // Each value falls back to 0 when reading it fails.
    override val availableInternalMemory get() = executeSafely { dataStatFs.availableBytes }.getOrDefault(0L)
    override val internalMemory get() = executeSafely { dataStatFs.totalBytes }.getOrDefault(0L)
    override val availableExternalMemory get() = executeSafely { systemStatFs.availableBytes }.getOrDefault(0L)
    override val externalMemory get() = executeSafely { systemStatFs.totalBytes }.getOrDefault(0L)
    override val totalRAM get() = executeSafely { memoryInfo.totalMem }.getOrDefault(0L)

    fun getAvailableRawSystemMemory(): Long {
        return readMemoryInfo().let {
            // Subtracting threshold gives memory above the low-memory level, e.g. availMem 900 MB
            // minus threshold 200 MB gives 700 MB.
            it.availMem - it.threshold
        }
    }

    override fun getTotalRawMemory(): Long {
        // Falls back to 0 when the lookup fails.
        return executeSafely { readMemoryInfo().totalMem }.getOrDefault(0L)
    }

    override fun getInternalStorage(): Long {
        // Below API 18 blocks times block size is used; toLong comes first because 1,000,000
        // blocks of 4096 bytes exceeds Int range.
        return if (Build.VERSION.SDK_INT < 18) {
            dataStatFs.availableBlocks.toLong() * dataStatFs.blockSize
        } else {
            dataStatFs.availableBytes
        }
    }

    fun getRamStorage(): Long {
        return if (Build.VERSION.SDK_INT < 18) {
            memoryStatFs.availableBlocks.toLong() * memoryStatFs.blockSize
        } else {
            memoryStatFs.availableBytes
        }
    }

    // Read fresh on each call, unlike the cached memoryInfo above.
    private fun readMemoryInfo(): ActivityManager.MemoryInfo {
        return ActivityManager.MemoryInfo().apply { activityManager?.getMemoryInfo(this) }
    }
}
