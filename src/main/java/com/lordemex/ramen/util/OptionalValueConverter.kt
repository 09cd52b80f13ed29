package com.lordemex.ramen.util

/** A value of a message field that may be unset, read with its field's default. */
object OptionalValueConverter {
    @JvmStatic
    fun get(value: Int?): Int = value ?: 0

    @JvmStatic
    fun get(value: String?): String = value ?: ""
}
