package com.zalmeza.android.fpjs_pro_internal

/** Sensor readings, one list of values per reading. */
class ReadingSet(private val values: List<List<Float>>) {
    fun readings(): List<List<Float>> = values
}
