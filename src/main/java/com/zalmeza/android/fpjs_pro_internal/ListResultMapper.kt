package com.zalmeza.android.fpjs_pro_internal

internal object ListResultMapper {

    private val NAME = EncodedStrings.ContentDescriptionKey.decodeString()

    /**
     * Idle (fine location) becomes 0 and Loading (coarse location) becomes 1, in input order. An empty list still gives a Success
     * with an empty list.
     */
    fun mapToFlags(states: List<ResultState>): Signal<List<Int>> {
        val flags = ArrayList<Int>(states.size)

        for (state in states) {
            when (state) {
                ResultState.Idle -> { flags.add(0) }
                ResultState.Loading -> { flags.add(1) }
            }
        }
        return Signal.Success(NAME, flags)
    }
}
