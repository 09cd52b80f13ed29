/*
 * Defines a closed set of singleton process states that callers compare by identity.
 * ProcessStateCode turns Idle, Running, Completed and Failed into integer codes. Four of the
 * states run an init that stores a derived value modulo 128 in private fields, while Active and
 * Ringing carry no state.
 */
package com.zalmeza.android.fpjs_pro_internal

sealed class ProcessState {
    object Idle : ProcessState() {
        private var seed = 1
        private var state = 0

        init {
            // The and plus the or equals the sum, so step is 1 + 0x15 = 22.
            val step = (seed and 0x15) + (seed or 0x15)
            state = step % 128
            val parity = step % 2
        }
    }

    object Running : ProcessState() {
        private var seed = 1
        private var state = 0

        init {
            // This is seed + 0x25, so step is 38, which is even, and the throw is not reached.
            val step = (seed xor 0x25) + ((seed and 0x25) shl 1)
            state = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Completed : ProcessState() {
        private var seed = 0
        private var state = 1

        init {
            // step is 47, which is odd, so the throw is not reached.
            val step = seed + 47
            state = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Failed : ProcessState() {
        private var seed = 1
        private var state = 0

        init {
            // This is seed + 0x4d = 78.
            val step = ((seed or 0x4d) shl 1) - (seed xor 0x4d)
            state = step % 128
            val parity = step % 2
        }
    }

    object Active : ProcessState()

    object Ringing : ProcessState()
}
