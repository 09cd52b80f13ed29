package itemcell

import listing.ListingItem

/** What an item cell reports: a tap on its item, or a text event (a tapped label). */
interface ItemCellEventListener {
    fun onItemTapped(tappedItem: ListingItem)
    fun onTextEvent(text: String) = Unit
    fun onItemShown(itemId: String) = Unit
    fun onItemIdClick(itemId: String) = Unit
    fun onSellClicked(amount: String?) = Unit
    fun onLockedItemClick(lockedId: String?) = Unit
}
