/*
 * Defines four singleton error cases and a shared seed that nextSeed reuses and from time to time
 * replaces with a fresh java.util.Random value.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.Random

sealed class RandomSeed {
    object GenericError : RandomSeed()
    object ParseError : RandomSeed()
    object TimeoutError : RandomSeed()
    object NetworkError : RandomSeed()

    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var seed = 0

        @JvmStatic
        fun nextSeed(): Int {
            // The counter starts at 0, so the first call and every 9358538th call after it draw a
            // new seed.
            if (counter++ % 9358538 == 0) {
                seed = createSeed()
            }
            return seed
        }

        private fun createSeed(): Int {
            return Random().nextInt()
        }
    }
}
