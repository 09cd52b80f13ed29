package com.zalmeza.android.fpjs_pro_internal

/** The device's memory and storage figures, in bytes, that [MemoryInfoProvider] reads. */
internal interface MemoryInfoSource {
    val availableInternalMemory: Long
    val internalMemory: Long
    val availableExternalMemory: Long
    val externalMemory: Long
    val totalRAM: Long

    fun getTotalRawMemory(): Long

    fun getInternalStorage(): Long
}
