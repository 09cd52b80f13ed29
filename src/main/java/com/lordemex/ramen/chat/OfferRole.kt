package com.lordemex.ramen.chat

/**
 * What the offer price picker's amount is for: the buyer's new offer, or a counter to a pending one;
 * and, for an offer to likers' chat row, whose side the viewer is on (seller or buyer).
 */
enum class OfferRole { MAKE, COUNTER, SELLER, BUYER }
