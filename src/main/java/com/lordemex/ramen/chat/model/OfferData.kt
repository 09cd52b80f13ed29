package com.lordemex.ramen.chat.model

import com.lordemex.ramen.chat.OfferRole

/** An offer as its chat row shows it: who it is from, its price in dollars, whose side the viewer is on, when it expires (seconds), and the seller's footer value. */
data class OfferData(val name: String, val price: Int, val role: OfferRole, val expireTime: Long, val footerValue: String)
