package com.lordemex.ramen.util

/** Reads values of message fields that may be unset, with their field's default. */
object OptionalValueConverter {
    @JvmStatic
    fun get(value: Int?): Int = value ?: 0

    @JvmStatic
    fun get(value: String?): String = value ?: ""

    /** A missing value counts as false. */
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true
}
