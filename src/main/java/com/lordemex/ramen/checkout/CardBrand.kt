package com.lordemex.ramen.checkout

import androidx.annotation.StringRes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.ramen.R
import java.util.Locale

/**
 * A payment card's brand, told from its name (as the backend names it) or from its number's first
 * digits; INVALID for a card of no known brand. Its icon is an address kept in remote config under
 * card_icon_<brand>.
 */
enum class CardBrand(@JvmField @StringRes val labelRes: Int, private val prefixes: List<String>) {
    VISA(R.string.card_visa, listOf("4")),
    MASTERCARD(R.string.card_mastercard, listOf("51", "52", "53", "54", "55", "2")),
    AMEX(R.string.card_amex, listOf("34", "37")),
    DISCOVER(R.string.card_discover, listOf("6011", "65")),
    JCB(R.string.card_jcb, listOf("35")),
    INVALID(R.string.card_invalid, emptyList());

    fun getUrl(remoteConfig: FirebaseRemoteConfig): String = remoteConfig.getString(key)

    fun getIconUrl(remoteConfig: FirebaseRemoteConfig): String = getUrl(remoteConfig)

    private val key get() = "card_icon_" + name.lowercase(Locale.ROOT)

    companion object {
        /** The brand of this name, INVALID for a name of no brand. */
        @JvmStatic
        fun fromName(name: String): CardBrand = values().firstOrNull { it.name.equals(name.replace(" ", ""), ignoreCase = true) } ?: INVALID

        @JvmStatic
        fun fromCardName(name: String): CardBrand = fromName(name)

        /** The brand a card number starts with. */
        @JvmStatic
        fun fromNumber(number: CharSequence): CardBrand {
            val digits = number.filter(Char::isDigit)
            return values().firstOrNull { brand -> brand.prefixes.any { digits.startsWith(it) } } ?: INVALID
        }

        /** The number in the groups its brand prints: 4-6-5 for AMEX, fours for the others. */
        @JvmStatic
        fun formatNumber(number: CharSequence): CharSequence {
            val digits = number.filter(Char::isDigit).toString()
            val groups = if (fromNumber(digits) == AMEX) listOf(4, 6, 5) else listOf(4, 4, 4, 4)
            val out = StringBuilder()
            var at = 0
            for (size in groups) {
                if (at >= digits.length) break
                if (out.isNotEmpty()) out.append(' ')
                out.append(digits, at, minOf(digits.length, at + size))
                at += size
            }
            return out.toString()
        }
    }
}
