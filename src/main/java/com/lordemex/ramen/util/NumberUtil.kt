package com.lordemex.ramen.util

/** Numbers the API may leave out. */
object NumberUtil {
    /** The value, or 0 when it is absent. */
    @JvmStatic
    fun toInt(value: Int?): Int = value ?: 0
}
