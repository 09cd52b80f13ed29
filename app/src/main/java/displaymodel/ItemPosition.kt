package displaymodel

/** Where a tapped item stands in the list that showed it: its index among the list's entries. */
data class ItemPosition(val index: Int)
