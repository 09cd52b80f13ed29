/*
 * Turns collector outcomes into Signal values keyed by decoded names. The first overload maps an
 * outcome holding sensor readings. An error outcome or an empty list becomes an error signal. A
 * non-empty list becomes a map holding the reading count, the sumOfLongs value and one nested map
 * per reading. The second overload takes a Boolean outcome and passes its value straight through,
 * or reuses the outcome's own error kind on failure.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.AnchorState23
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.AnchorState29
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.BoundedString17
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.BoundedString19
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.BoundedString28
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.BoundedString34
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.RangeState43
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.RangeState44
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.RangeState46
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.RangeState47
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.RangeState48
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.RollingSeedHolder
import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.RollingSeedHolder41
import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific as ErrorKind

internal object SignalMapper {
    /**
     * One key is shared by every signal from the sensor overload, success and error alike, and it
     * is decoded once when the object initialises.
     */
    private val resultKey: String = RollingSeedHolder.decodeString()

    /**
     * An error outcome yields GenericError and an empty list yields NetworkError. Any other list
     * yields Success with the summary map. For example, three readings give a count of 3L and an
     * "el" list of three maps in input order.
     */
    @JvmStatic
    fun toSignal(result: Outcome<List<SensorReading>, EventBuffer.Item>): Signal<Map<String, Any?>> {
        return when (result) {
            is ErrorResult -> {
                // The outcome's error payload is dropped, and only the generic kind is kept.
                Signal.Error(
                    resultKey,
                    null,
                    ErrorKind.GenericError
                )
            }

            is SuccessResult -> {
                val sensors = result.value
                // An empty sensor list is reported as its own error kind
                if (sensors.isEmpty()) {
                    Signal.Error(
                        resultKey,
                        null,
                        ErrorKind.NetworkError
                    )
                } else {
                    // The keys in this map are decoded again on every call. The list size is
                    // widened to Long for the count entry.
                    val value = mapOf(
                        RangeState43.decodeString() to sensors.size.toLong(),
                        BoundedString34.decodeString() to sensors.sumOfLongs(),
                        "el" to sensors.map { sensor: SensorReading ->
                            mapOf(
                                BoundedString19.decodeString() to sensor.sensorId,
                                RangeState46.decodeString() to sensor.vendor,
                                AnchorState23.decodeString() to sensor.accuracy(),
                                BoundedString28.decodeString() to sensor.timestamp,
                                RangeState44.decodeString() to sensor.resolution,
                                AnchorState29.decodeString() to sensor.category,
                                RangeState48.decodeString() to sensor.label,
                                RangeState47.decodeString() to sensor.extra,
                                RollingSeedHolder41.decodeString() to sensor.topPosition,
                                BoundedString17.decodeString() to sensor.sequence
                            )
                        }
                    )
                    // The whole map, nested list included, is carried under the same key that the
                    // error signals use.
                    Signal.Success(resultKey, value)
                }
            }
        }
    }

    /**
     * This is the key for the Boolean overload. It is separate from the sensor key and is also
     * decoded once at initialisation.
     */
    private val name = Keys.Tundra.decodeString()

    @JvmStatic
    @JvmName("toFlagSignal")
    fun toSignal(state: Outcome<Boolean, ErrorKind>): Signal<Boolean> = when (state) {
        is SuccessResult -> Signal.Success(name, state.value)
        // The error is already the signal's error kind, network or generic.
        is ErrorResult -> Signal.Failure(
            name = name,
            value = null,
            kind = state.value
        )
    }
}
