package com.zalmeza.android.fpjs_pro_internal

/** Gives the device's sensors, one name-to-vendor entry each ([SensorInfoProvider]). */
interface BlockListHolder {
    fun sensorInfo(): List<KeyValue>
}
