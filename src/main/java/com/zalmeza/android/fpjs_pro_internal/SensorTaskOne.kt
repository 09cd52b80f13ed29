/*
 * Runs one sensor collection with the reader's first parameter set: when the parameters report
 * active, it packs reader, sensor, sampling period, timeout and sample count into an argument
 * array. It returns the List that SensorReader.dispatch produces; otherwise it returns an empty
 * list.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.hardware.Sensor
import java.util.concurrent.Callable

/**
 * Collects readings of [sensor] when the reader's parameters enable it,
 * otherwise returns an empty list.
 */
internal class SensorTaskOne(
    private val reader: SensorReader,
    private val sensor: Sensor
) : Callable<List<*>> {

    override fun call(): List<*> {
        // Inactive parameters return at once, without drawing tokens.
        if (!SensorReader.getParams(reader).getIsActive()) {
            return emptyList<Any>()
        }
        // Slots 0 to 4 hold reader, sensor, sampling period, timeout and sample count, the layout
        // SensorTaskTwo also passes to dispatch.
        val args = arrayOfNulls<Any>(5)
        args[0] = reader
        args[1] = sensor
        val samplingPeriod = SensorReader.getParams(reader).getFirstSamplingPeriod()
        val timeout = SensorReader.getParams(reader).getFirstTimeout()
        val sampleCount = SensorReader.getParams(reader).getFirstSampleCount()
        args[2] = samplingPeriod
        args[3] = timeout
        args[4] = sampleCount
        val firstToken = CallTokens.next()
        val secondToken = CallTokens.next()
        val thirdToken = CallTokens.next()
        // Kotlin evaluates arguments left to right, so the fourth CallTokens.next() is drawn after
        // thirdToken.
        return SensorReader.dispatch(
            -62526242, CallTokens.next(), firstToken,
            secondToken, 62526242, args, thirdToken
        ) as List<*>
    }
}
