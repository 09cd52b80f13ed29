/*
 * Lists the sensors the SensorManager reports, turning each into a KeyValue of its name and
 * vendor, and serves that list as BlockListHolder's sensorInfo.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.hardware.Sensor
import android.hardware.SensorManager

class SensorInfoProvider(
    private val sensorManager: SensorManager
) : BlockListHolder {
    override fun sensorInfo(): List<KeyValue> {
        val sensorInfoResult = trackTimeBlock {
            // TYPE_ALL asks for sensors of every type rather than one kind.
            sensorManager
                .getSensorList(Sensor.TYPE_ALL)
                .map {
                    KeyValue(it.name, it.vendor)
                }
        }

        // A failed lookup yields an empty list
        return if (sensorInfoResult.isSuccess) {
            sensorInfoResult.getOrThrow()
        } else emptyList()
    }
}
