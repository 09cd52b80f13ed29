package com.zalmeza.android.fpjs_pro_internal

import android.hardware.SensorManager

/** Reads the device's sensors through the manager, with the sampling settings of the snapshot. */
class SensorReader(val sensorManager: SensorManager, val settings: SignalSnapshot) : SensorProvider
