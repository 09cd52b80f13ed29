package com.zalmeza.android.fpjs_pro_internal

/** What SensorDataProvider.createProvider hands out: a source of sensor readings. */
interface SensorProvider
