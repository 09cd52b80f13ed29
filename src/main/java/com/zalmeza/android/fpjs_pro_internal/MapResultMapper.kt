/*
 * Converts an Outcome holding a map of integer counts into a Signal under one decoded name, and
 * drops the Unit error detail on failure.
 */
package com.zalmeza.android.fpjs_pro_internal

object MapResultMapper {

    // Branch counters; they only track state and do not change the result.
    private var seed: Int = 1
    private var state: Int = 0
    private var counter: Int = 1
    /**
     * Decoded once when the object initializes, and reused as the name of both the success and the
     * failure signals.
     */
    private val emptyValue: String = EncodedStrings.CountsKey.decodeString()
    private var initResult: Int = 0

    init {
        val step = seed + 59
        initResult = step % 128
    }

    @JvmStatic
    fun toSignal(result: Outcome<Map<String, Int>, Unit>): Signal<Map<String, Int>> {
        val entry = state + 115
        counter = entry % 128
        return when (result) {
            is SuccessResult -> {
                Signal.Success(emptyValue, result.value)
            }

            is ErrorResult -> {
                val signal: Signal<Map<String, Int>> =
                    Signal.Failure(emptyValue, null, ErrorKind.Specific.GenericError)
                // From the initial state 0, counter becomes 115, so this sets state to 220 % 128 =
                // 92.
                val step = counter + 105
                state = step % 128
                signal
            }
        }
    }
}
