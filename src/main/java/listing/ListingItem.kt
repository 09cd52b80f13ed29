package listing

/** An item as a list cell shows it: its id, photo and price (in cents). */
data class ListingItem(val id: String, val photoUrl: String, val price: Int)
