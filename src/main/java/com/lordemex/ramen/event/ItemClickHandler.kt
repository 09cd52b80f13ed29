package com.lordemex.ramen.event

import com.lordemex.dashi.data.model.ItemEvent

/** Takes the taps on a home component's items. */
interface ItemClickHandler {
    fun onItemClick(itemEvent: ItemEvent)
}
