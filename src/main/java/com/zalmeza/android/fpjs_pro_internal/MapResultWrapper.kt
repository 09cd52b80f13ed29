package com.zalmeza.android.fpjs_pro_internal

internal object MapResultWrapper {
    private val statName: String = EncodedStrings.StateSlotDelta.decodeString()

    fun wrap(values: Map<String, Long>): Signal<Map<String, Long>> {
        // Always succeeds, even for an empty map, and performs no validation.
        return Signal.Success(statName, values)
    }
}
