/*
 * Converts an Outcome of Segment lists into a Signal whose map pairs each segment key with a
 * string produced by Segment.dispatch, in list order. Failures lose their Throwable and become a
 * GenericError signal. The shared counter and state fields are advanced on every call and on every
 * loop pass.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.LinkedHashMap

internal object ResultMapper4 {

    // Branch counters; their parity selects which code path runs.
    private var counter: Int = 1
    private var seed: Int = 1
    private var state: Int = 0
    private val emptyValue: String = EncodedStrings.SegmentsKey.decodeString()
    private var initResult: Int = 0

    init {
        val current = seed
        // With seed 1, step is (1 xor 0x23) + (1 shl 1) = 34 + 2 = 36, which is even, so
        // initResult becomes 36 and the division below is not reached.
        val step = (current xor 0x23) + ((current and 0x23) shl 1)
        initResult = step % 128
        if (step % 2 != 0) {
            73 / 0
        }
    }

    @JvmStatic
    fun toMap(component: Outcome<List<Segment>, Throwable>): Signal<Map<String, String>> {
        val entry = state + 11
        counter = entry % 128
        return when (component) {
            is SuccessResult -> {
                val segments = component.value
                val name = emptyValue
                // Sized so that the default 0.75 load factor fits all entries, with a floor of 16.
                // For example, 30 segments give 30 / 0.75 + 1 = 41, while 5 segments give 7, which
                // is raised to 16.
                val capacity = (segments.size / 0.75f + 1.0f).toInt().coerceAtLeast(16)
                val map = LinkedHashMap<String, String>(capacity)
                val iterator = segments.iterator()
                while (iterator.hasNext()) {
                    val current = counter
                    val step = (current xor 0x33) + ((current and 0x33) shl 1)
                    state = step % 128
                    // counter starts at 1 and is only set to state + 11. state only ever receives
                    // counter + 0x33 or counter + 0x21. So counter stays odd, step stays even, and
                    // every segment takes this branch.
                    if (step % 2 == 0) {
                        val segment = iterator.next()
                        val args = arrayOf<Any?>(segment)
                        val key = segment.key
                        val first = CounterSource.current()
                        val second = CounterSource.current()
                        val third = CounterSource.current()
                        // Arguments are evaluated left to right, so the inline
                        // CounterSource.current() is the fourth reading, after first, second and
                        // third.
                        val pair = key to (Segment.dispatch(
                            -701504403,
                            CounterSource.current(),
                            first,
                            701504404,
                            third,
                            args,
                            second
                        ) as String)
                        // A repeated key overwrites the earlier value but keeps its first position
                        // in the LinkedHashMap.
                        map[pair.first] = pair.second
                        val after = counter
                        val next = (after and 0x21) + (after or 0x21)
                        state = next % 128
                        continue
                    }
                    val segment = iterator.next()
                    val args = arrayOf<Any?>(segment)
                    val key = segment.key
                    val first = CounterSource.current()
                    val second = CounterSource.current()
                    val third = CounterSource.current()
                    val pair = key to (Segment.dispatch(
                        -701504403,
                        CounterSource.current(),
                        first,
                        701504404,
                        third,
                        args,
                        second
                    ) as String)
                    map[pair.first] = pair.second
                    throw NullPointerException()
                }
                // An empty list skips the loop and yields a success with an empty map.
                Signal.Success(name, map)
            }

            is ErrorResult -> {
                Signal.Failure(emptyValue, null, ErrorKind.Specific.GenericError)
            }
        }
    }
}
