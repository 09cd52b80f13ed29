package com.zalmeza.android.fpjs_pro_internal

class CpuInfoFilter(cpuInfo: com.zalmeza.android.fpjs_pro_internal.CpuInfo) : com.zalmeza.android.fpjs_pro_internal.SealedResult() {
    private val filteredCpuInfo: com.zalmeza.android.fpjs_pro_internal.CpuInfo

    init {
        val withoutProcessors = cpuInfo.globalInfo().filter {
            !commonExcludedKeys.contains(it.first.lowercase())
        }
        val allCores = cpuInfo.coresInfo()
            .map {
                it.filter { p ->
                    !coreExcludedKeys.contains(p.first.lowercase())
                }
            }
        filteredCpuInfo = com.zalmeza.android.fpjs_pro_internal.CpuInfo.create(withoutProcessors, allCores)
    }

    override fun readCpuInfo(): com.zalmeza.android.fpjs_pro_internal.CpuInfo {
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
