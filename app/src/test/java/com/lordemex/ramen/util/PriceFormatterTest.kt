/*
 * Checks PriceFormatter on whole dollar amounts. Formatting adds a dollar sign, thousands grouping
 * and a leading minus or plus, and gives an empty string for null. Parsing keeps only the digits
 * of typed text.
 */
package com.lordemex.ramen.util

import org.junit.Assert.assertEquals
import org.junit.Test

class PriceFormatterTest {
    @Test
    fun formatsWholeDollarsWithGroupingAndSign() {
        assertEquals("$0", PriceFormatter.format(0))
        assertEquals("$1,234", PriceFormatter.format(1234))
        assertEquals("-$5", PriceFormatter.format(-5))
        assertEquals("+$5", PriceFormatter.formatWithSign(5))
        assertEquals("-$5", PriceFormatter.formatWithSign(-5))
        assertEquals("", PriceFormatter.formatNullable(null))
    }

    @Test
    fun parsesTypedTextByItsDigits() {
        assertEquals(1234, PriceFormatter.parse("$1,234"))
        assertEquals(1234, PriceFormatter.parsePrice(PriceFormatter.format(1234)))
        assertEquals(0, PriceFormatter.parse(""))
        assertEquals(0, PriceFormatter.parse("$"))
        assertEquals(7, PriceFormatter.parse("007"))
        // Twelve digits come back as 9,999,999, so parse caps the result at that value rather than
        // overflowing.
        assertEquals(9_999_999, PriceFormatter.parse("123456789012"))
    }
}
