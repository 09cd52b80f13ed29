/*
 * Declares five shipping fee description states as plain constants.
 */
package com.lordemex.ramen.sell.viewmodel

enum class ShippingFeeDescriptionViewState {
    RECOMMENDATION_APPLIED,
    SELLER_PAYS,
    SOYO,
    BUYER_PAYS,
    UNKNOWN
}
