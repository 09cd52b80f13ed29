package com.lordemex.ramen.chat

/** What the offer price picker's amount is for: the buyer's new offer, or a counter to a pending one. */
enum class OfferRole { MAKE, COUNTER }
