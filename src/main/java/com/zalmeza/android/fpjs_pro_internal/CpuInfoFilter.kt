/*
 * Wraps a CpuInfo and serves a copy with some key/value pairs removed from the common section and
 * from each core's section. The filtering runs once in the constructor, and every cpuInfo() call
 * returns the object built then, so filtering is not repeated per call.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class CpuInfoFilter(cpuInfo: com.zalmeza.android.fpjs_pro_internal.CpuInfo) : CpuInfoProvider {
    private val filteredCpuInfo: com.zalmeza.android.fpjs_pro_internal.CpuInfo

    init {
        // Keys are lowercased before the set lookup, so the match ignores case; for example, a
        // "Processor" pair is dropped as well.
        val withoutProcessors = cpuInfo.commonInfo.filter {
            !commonExcludedKeys.contains(it.first.lowercase())
        }
        val allCores = cpuInfo.perProcessorInfo
            .map {
                // Each core's list is filtered on its own and keeps its position, so the number
                // and order of cores stay the same.
                it.filter { p ->
                    !coreExcludedKeys.contains(p.first.lowercase())
                }
            }
        filteredCpuInfo = com.zalmeza.android.fpjs_pro_internal.CpuInfo.create(withoutProcessors, allCores)
    }

    override fun cpuInfo(): com.zalmeza.android.fpjs_pro_internal.CpuInfo {
        return currentCpuInfo()
    }

    private fun currentCpuInfo(): com.zalmeza.android.fpjs_pro_internal.CpuInfo {
        return filteredCpuInfo
    }

    companion object {
        // Keys left out of the common section
        private val commonExcludedKeys = setOf("processor")

        // Keys left out of each core's section
        private val coreExcludedKeys = setOf("bogomips", "")
    }
}
