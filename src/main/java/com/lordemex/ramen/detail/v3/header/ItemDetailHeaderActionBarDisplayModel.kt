package com.lordemex.ramen.detail.v3.header

/** What the newer item screen's action bar shows: its menu, its cart and the cart's count. */
data class ItemDetailHeaderActionBarDisplayModel(
    val showMenuDots: Boolean,
    val showCart: Boolean,
    val cartHasItem: Boolean,
    val cartCount: Int
)
