package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.os.StatFs

internal class MemoryInfoProvider(
    private val activityManager: ActivityManager?,
    private val dataStatFs: StatFs,
    private val systemStatFs: StatFs
) : MemoryInfoSource {

    // Queried once; stays empty when no ActivityManager is available.
    private val memoryInfo: ActivityManager.MemoryInfo by lazy {
        val info = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(info)
        info
    }

    // Each value falls back to 0 when reading it fails.
    override val availableInternalMemory get() = vD14832N6715 { dataStatFs.availableBytes }.getOrDefault(0L)
    override val internalMemory get() = vD14832N6715 { dataStatFs.totalBytes }.getOrDefault(0L)
    /**
     * The external pair reads systemStatFs, while the internal pair above reads dataStatFs.
     */
    override val availableExternalMemory get() = vD14832N6715 { systemStatFs.availableBytes }.getOrDefault(0L)
    override val externalMemory get() = vD14832N6715 { systemStatFs.totalBytes }.getOrDefault(0L)
    /**
     * Unlike the disk values, this reads the cached MemoryInfo, so every access returns the same
     * figure, which is 0 when no ActivityManager was given.
     */
    override val totalRAM get() = vD14832N6715 { memoryInfo.totalMem }.getOrDefault(0L)
}
