package com.zalmeza.android.fpjs_pro_internal

/** One sensor of the device as SignalMapper reports it: its id, vendor, settings and place in the list. */
internal data class SensorReading(
    val sensorId: Int,
    val vendor: String,
    private val accuracy: Int,
    val timestamp: Long,
    val resolution: Float,
    val category: Int,
    val label: String,
    val extra: String?,
    val topPosition: Float,
    val sequence: Int
) {
    fun accuracy(): Int = accuracy
}

/** The readings' timestamps added up. */
internal fun List<SensorReading>.sumOfLongs(): Long = sumOf { it.timestamp }
