/*
 * Three states describing whether a fixed-price listing is publicly promotable.
 */
package com.lordemex.ramen.promote

enum class FixedPricePublicPromoteState {
    /** 出品がプロモート対象. */
    PROMOTABLE,
    /** 出品が非プロモート対象. */
    NOT_PROMOTABLE,
    TRY_OTHER_ITEM
}
