/*
 * Adapts a CpuInfoProvider into a no-argument function, passing each call to cpuInfo.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class CpuInfoSupplier(
    private val cpuInfoProvider: CpuInfoProvider,
) : () -> CpuInfo {

    override fun invoke(): CpuInfo {
        return cpuInfoProvider.cpuInfo()
    }
}
