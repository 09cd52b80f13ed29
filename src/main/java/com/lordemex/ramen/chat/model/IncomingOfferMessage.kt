package com.lordemex.ramen.chat.model

import com.lordemex.ramen.data.api.proto.Offer

/** An answered offer as the other user's chat row shows it: its price in dollars, whether it was accepted, and who made it. */
data class IncomingOfferMessage(val priceInDollars: Int, val status: Offer.Status, val guestName: String)
