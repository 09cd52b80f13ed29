/*
 * Lists the kinds of facet a FacetGroup can describe, with the number each kind has on the wire.
 * The companion converts wire numbers and constant names to these values, and any input it does
 * not recognise becomes UNKNOWN_FACET.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class FacetType(override val value: Int) : Message.Enum {
    UNKNOWN_FACET(0),
    CATEGORY_IDS(1),
    BRAND_IDS(2),
    SIZE_IDS(3),
    AUTHENTICITY(4),
    CONDITION_IDS(5),
    ITEM_COLORS(6),
    ITEM_STATUS(7),
    SHIPPING_PAYER(8),
    SKU_METADATA(9),
    LOCAL_DELIVERY_ELIGIBILITY(10);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<FacetType> {
        @JvmStatic
        override fun fromValue(value: Int): FacetType {
            return when (value) {
                0 -> UNKNOWN_FACET
                1 -> CATEGORY_IDS
                2 -> BRAND_IDS
                3 -> SIZE_IDS
                4 -> AUTHENTICITY
                5 -> CONDITION_IDS
                6 -> ITEM_COLORS
                7 -> ITEM_STATUS
                8 -> SHIPPING_PAYER
                9 -> SKU_METADATA
                10 -> LOCAL_DELIVERY_ELIGIBILITY
                else -> UNKNOWN_FACET
            }
        }

        @JvmStatic
        fun fromName(name: String): FacetType {
            return when (name) {
                "UNKNOWN_FACET" -> UNKNOWN_FACET
                "CATEGORY_IDS" -> CATEGORY_IDS
                "BRAND_IDS" -> BRAND_IDS
                "SIZE_IDS" -> SIZE_IDS
                "AUTHENTICITY" -> AUTHENTICITY
                "CONDITION_IDS" -> CONDITION_IDS
                "ITEM_COLORS" -> ITEM_COLORS
                "ITEM_STATUS" -> ITEM_STATUS
                "SHIPPING_PAYER" -> SHIPPING_PAYER
                "SKU_METADATA" -> SKU_METADATA
                "LOCAL_DELIVERY_ELIGIBILITY" -> LOCAL_DELIVERY_ELIGIBILITY
                else -> UNKNOWN_FACET
            }
        }
    }
}
