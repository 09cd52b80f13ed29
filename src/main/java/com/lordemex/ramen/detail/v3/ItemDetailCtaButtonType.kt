package com.lordemex.ramen.detail.v3

/** The calls to action the item screen's buttons offer. */
enum class ItemDetailCtaButtonType {
    BUY_NOW, BUY_NOW_LOCAL_DELIVERY, OFFER, ADD_TO_CART, OPEN_OFFER_THREAD, VIEW_CART, VIEW_ORDER, EDIT_ITEM, PROMOTE, RELIST
}
