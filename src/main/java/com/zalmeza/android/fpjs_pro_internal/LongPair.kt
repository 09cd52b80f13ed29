/*
 * Holds two Long values as a data class, with a factory for the all-zero pair.
 */
package com.zalmeza.android.fpjs_pro_internal

data class LongPair(val first: Long, val second: Long) {
    override fun toString(): String = ""

    companion object {
        fun zero(): LongPair = LongPair(0, 0)
    }
}
