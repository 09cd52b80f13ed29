package listing

import com.lordemex.ramen.data.api.proto.Item

/** An item as a list cell shows it: its id, photo, price (in cents), title and status, and the item itself where the list has it. */
data class ListingItem(val id: String, val photoUrl: String, val price: Int, val title: String = "", val status: Item.Status = Item.Status.fromValue(0), val itemData: Item? = null)
