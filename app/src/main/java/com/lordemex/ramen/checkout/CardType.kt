package com.lordemex.ramen.checkout

import ch.RemoteConfigWrapper
import java.util.Locale

/**
 * The payment card brands, named as JavaScript names them; INVALID for a card of no known brand.
 * (Here, not in src/main/java: the checkout package is still out of the build, and only this class of it is needed.)
 */
enum class CardType {
    VISA, MASTERCARD, AMEX, DISCOVER, JCB, INVALID;

    /** The brand's icon, an address kept in remote config under card_icon_<brand>. */
    fun iconUrl(remoteConfig: RemoteConfigWrapper): String = remoteConfig.getString("card_icon_" + name.lowercase(Locale.ROOT))

    companion object {
        /** Throws IllegalArgumentException for a name of no brand. */
        @JvmStatic
        fun fromName(name: String): CardType = valueOf(name.uppercase(Locale.ROOT))
    }
}
