package com.lordemex.ramen.util

/** A value that may be absent, for streams that can't carry null. */
data class Optional<T>(val value: T?) {
    companion object {
        @JvmStatic
        fun <T> of(value: T?): Optional<T> = Optional(value)
    }
}
