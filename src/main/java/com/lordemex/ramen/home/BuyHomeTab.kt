package com.lordemex.ramen.home

/** The buy home's tabs besides its default one. */
enum class BuyHomeTab {
    FOR_YOU,
    SHOP_LOCAL
}
