package com.zalmeza.android.fpjs_pro_internal

/** Gives the device's CPU description ([CpuInfoSupplier] asks it on every call). */
internal interface CpuInfoProvider {
    fun cpuInfo(): CpuInfo
}
