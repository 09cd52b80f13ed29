package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.Item

/** The seller reminder's actions on Home's flux (SellerReminderFragment calls them on HomeFlux's actions). */
interface HomeActions {
    /** Takes an old listing off sale. */
    fun deactivateItem(item: Item)

    /** Keeps an old listing on sale, as freshly listed. */
    fun touchItem(item: Item)

    /** Promotes a listing: its price drops to the one the backend offers. */
    fun promoteItem(item: Item)

    fun promoteReminderViewAll()

    fun oldListingReminderClosed()

    fun promoteReminderClosed()

    /** Opens Home's search screen (HomeTimelineFragment's search banners and buttons). */
    fun openSearch(request: SearchRequest)
}
