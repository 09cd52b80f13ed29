package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.Item

/**
 * What the seller reminder's pages hand to their host (SellerReminderFragment): an item page's
 * primary (yes / promote) and secondary (no) buttons, the last page's view-all and the promote
 * intro's get-started.
 */
interface ReminderEvent {
    fun onPrimaryAction(item: Item)

    fun onSecondaryAction(item: Item)

    fun onViewAll()

    fun onGetStarted() {}
}
