/*
 * Turns an Outcome holding a text wrapper into an integer Signal keyed by a fixed label. On
 * success, the wrapped value goes through TextModels.TextWrapper.dispatch along with CounterSource
 * values, and the Int it returns becomes Signal.Success. An ErrorResult becomes a GenericError
 * failure, and its throwable is not carried along. The private counters are shared by every call
 * and are updated modulo 128 on each one.
 */
package com.zalmeza.android.fpjs_pro_internal

object CountSignalMapper {

    private var seed = 1
    private var counter = 1
    private var lastIndex = 0
    private var stateIndex = 0

    /**
     * With seed 1, i is 12 and stateIndex is 12, so the parity check finds an even value.
     */
    init {
        val i = seed + 11
        stateIndex = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Decoded once when the object initialises, and used as the key of every Signal this mapper
     * returns.
     */
    private val label = Keys.StateSlotNovemberPrime.decodeString()

    @JvmStatic
    fun toResult(module: Outcome<TextModels.TextWrapper, Throwable>): Signal<Int> {
        val i = 2 % 2
        // On the first call counter is 1, so entry is 126 and lastIndex is 126, which is even.
        val entry = counter + 125
        lastIndex = entry % 128
        if (entry % 2 != 0) {
            val isSuccess = module is SuccessResult
            throw NullPointerException()
        }
        return when (module) {
            is SuccessResult -> {
                // The wrapped value is the only element of the argument array handed to dispatch.
                val args = arrayOf<Any?>(module.value)
                val first = CounterSource.current()
                val second = CounterSource.current()
                // The result must be an Int or null. Null becomes a NetworkError failure, and any
                // other type fails the cast with ClassCastException.
                val intSize = TextModels.TextWrapper.dispatch(
                    first, CounterSource.current(), second, -76385772,
                    CounterSource.current(), args, 76385774
                ) as Int?
                if (intSize != null) {
                    val intValue = intSize
                    val result: Signal<Int> = Signal.Success(label, intValue)
                    val current = counter
                    // The xor gives the carry-free sum and the shifted and adds the carries, so
                    // this equals current + 0x31 (49); with counter 1 it is 50.
                    val exit = (current xor 0x31) + ((current and 0x31) shl 1)
                    lastIndex = exit % 128
                    if (exit % 2 != 0) {
                        val zero = 90 / 0
                    }
                    result
                } else {
                    val result: Signal<Int> = Signal.Failure(
                        label,
                        null,
                        ErrorKind.Specific.NetworkError
                    )
                    val exit = counter + 3
                    lastIndex = exit % 128
                    if (exit % 2 != 0) {
                        throw NullPointerException()
                    }
                    result
                }
            }

            is ErrorResult -> {
                val failure = module.value
                val result: Signal<Int> = Signal.Failure(
                    label,
                    null,
                    ErrorKind.Specific.GenericError
                )
                // The value stored into counter here feeds the entry check of the next toResult
                // call.
                val exit = lastIndex + 115
                counter = exit % 128
                if (exit % 2 == 0) {
                    val zero = 51 / 0
                }
                result
            }
        }
    }
}
