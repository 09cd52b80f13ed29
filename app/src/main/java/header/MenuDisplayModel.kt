package header

/** One entry of the item screen's overflow menu. */
data class MenuDisplayModel(val id: Int, val title: String, val isVisible: Boolean)
