/*
 * Holds CPU details as shared key-value pairs plus one pair list per processor, built through
 * static factory methods.
 */
package com.zalmeza.android.fpjs_pro_internal

data class CpuInfo(
    val commonInfo: List<Pair<String, String>>,
    val perProcessorInfo: List<List<Pair<String, String>>>,
) {
    companion object {
        /**
         * A single shared empty instance, so getDefault returns the same object on every call.
         */
        private val EMPTY = CpuInfo(emptyList(), emptyList())

        @JvmStatic
        fun getDefault(): CpuInfo = EMPTY

        @JvmStatic
        fun create(
            commonInfo: List<Pair<String, String>>,
            perProcessorInfo: List<List<Pair<String, String>>>,
        ): CpuInfo = CpuInfo(commonInfo, perProcessorInfo)
    }
}
