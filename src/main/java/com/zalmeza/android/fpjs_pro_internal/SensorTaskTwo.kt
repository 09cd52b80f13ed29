/*
 * Runs one sensor collection with the reader's second parameter set, gated by getHideSensor
 * instead of getIsActive. It builds the same five-slot argument array as SensorTaskOne, with the
 * second sampling period, timeout and sample count, and returns dispatch's List, or an empty list
 * when the flag is false.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.hardware.Sensor
import java.util.concurrent.Callable

/**
 * Collects readings of [sensor] with the second set of reader parameters
 * when they enable it, otherwise returns an empty list.
 */
internal class SensorTaskTwo(
    private val reader: SensorReader,
    private val sensor: Sensor
) : Callable<List<*>> {

    override fun call(): List<*> {
        if (SensorReader.getParams(reader).getHideSensor()) {
            // The slot order matches SensorTaskOne, so dispatch can tell the two tasks apart only
            // by the parameter values.
            val args = arrayOfNulls<Any>(5)
            args[0] = reader
            args[1] = sensor
            val samplingPeriod = SensorReader.getParams(reader).getSecondSamplingPeriod()
            val timeout = SensorReader.getParams(reader).getSecondTimeout()
            val sampleCount = SensorReader.getParams(reader).getSecondSampleCount()
            args[2] = samplingPeriod
            args[3] = timeout
            args[4] = sampleCount
            val firstToken = CallTokens.next()
            val secondToken = CallTokens.next()
            val thirdToken = CallTokens.next()
            // Same constants and token order as SensorTaskOne, with the fourth token drawn last.
            return SensorReader.dispatch(
                -62526242, CallTokens.next(), firstToken,
                secondToken, 62526242, args, thirdToken
            ) as List<*>
        }
        // Reached only when getHideSensor is false; no tokens are drawn then.
        return emptyList<Any>()
    }
}
