/*
 * Declares four shipping fee view states as plain constants.
 */
package com.lordemex.ramen.sell.viewmodel

enum class ShippingFeeViewState {
    SOYO,
    LORDEMEX_LABEL_RECOMMENDATION,
    LORDEMEX_LABEL,
    DEFAULT
}
