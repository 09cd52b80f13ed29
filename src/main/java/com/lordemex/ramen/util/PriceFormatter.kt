package com.lordemex.ramen.util

import java.text.NumberFormat
import java.util.Locale

/**
 * Prices are whole dollars. Shown as "$1,234"; parsed back from whatever the user typed by its
 * digits ("$1,234" and "1234" are both 1234, no digits is 0).
 */
object PriceFormatter {
    private const val MAX_PRICE = 9_999_999

    private fun grouped(amount: Int): String = NumberFormat.getIntegerInstance(Locale.US).format(amount.toLong())

    @JvmStatic
    fun format(price: Int): String = if (price < 0) "-$" + grouped(-price) else "$" + grouped(price)

    @JvmStatic
    fun formatPrice(price: Int): String = format(price)

    @JvmStatic
    fun formattedPrice(price: Int): String = format(price)

    @JvmStatic
    fun formatPriceWithoutCent(price: Int): String = format(price)

    /** A null price shows nothing. */
    @JvmStatic
    fun formatNullable(price: Int?): String = price?.let(::format) ?: ""

    /** Amounts that add show a "+", deductions a "-": "+$5", "-$5". */
    @JvmStatic
    fun formatWithSign(price: Int): String = if (price > 0) "+" + format(price) else format(price)

    @JvmStatic
    fun parse(text: CharSequence?): Int {
        val digits = text?.toString()?.filter(Char::isDigit)?.trimStart('0') ?: ""
        if (digits.isEmpty()) return 0
        return if (digits.length > 7) MAX_PRICE else minOf(digits.toInt(), MAX_PRICE)
    }

    @JvmStatic
    fun parsePrice(text: CharSequence?): Int = parse(text)

    /** The text cut to [max] characters, with "…" in place of the rest; null gives "". */
    @JvmStatic
    fun truncate(text: String?, max: Int): String = text.orEmpty().let { if (it.length > max) it.take(max) + "…" else it }

    /** A ten-digit US number as (555) 123-4567; any other number as typed. */
    @JvmStatic
    fun formatPhoneNumber(number: String): String = number.filter(Char::isDigit).let {
        if (it.length == 10) "(${it.take(3)}) ${it.substring(3, 6)}-${it.takeLast(4)}" else number
    }
}
