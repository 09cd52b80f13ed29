package com.zalmeza.android.fpjs_pro_internal

import android.util.Base64
import kotlin.math.abs

/** Picks the number filled into an endpoint template: fixed for a postfix, within the range. */
object RangePicker {
    fun pick(range: IntRange, postfix: String): Int = range.first + abs(postfix.hashCode() % range.count())
}

/** Encodes a query value as URL-safe Base64. */
object QueryEncoder {
    fun encode(value: String): String =
        Base64.encodeToString(value.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
