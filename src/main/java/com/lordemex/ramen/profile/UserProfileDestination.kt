package com.lordemex.ramen.profile

/** Where a user's profile opens: the profile itself, the seller's listings, or their reviews. */
object UserProfileDestination {
    enum class Entry { Profile, Seller, Reviews }
}
