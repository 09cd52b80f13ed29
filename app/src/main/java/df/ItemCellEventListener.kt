package df

/** The item cell's listener under the name the profile screen's list uses. */
typealias ItemCellEventListener = itemcell.ItemCellEventListener
