package com.lordemex.ramen.detail

/** The highest-offer banner: the window's plural text for [count] (its days) and the offer [amount], formatted. */
data class OfferBannerContent(val pluralRes: Int, val count: Int, val amount: String)
