package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs

internal class MemoryInfoProvider(appContext: Context) : MemoryInfoSource {
    private val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    private val dataStatFs = StatFs(Environment.getDataDirectory().path)

    private val memoryStatFs = StatFs("/proc")

    private val cache by lazy { getMemoryInfo() }

    fun getAvailableRawSystemMemory(): Long {
        return getMemoryInfo().let {
            it.availMem - it.threshold
        }
    }

    override fun getTotalRawMemory(): Long {
        // Falls back to 0 when the lookup fails.
        return runSafely { getMemoryInfo().totalMem }.getOrDefault(0L)
    }

    override fun getInternalStorage(): Long {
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

    private fun getMemoryInfo(): ActivityManager.MemoryInfo {
        return ActivityManager.MemoryInfo().apply(activityManager::getMemoryInfo)
    }
}
