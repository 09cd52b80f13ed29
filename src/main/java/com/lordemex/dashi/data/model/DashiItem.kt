package com.lordemex.dashi.data.model

/** An item tapped in a list: its id and where it stood in the list. */
data class DashiItem(val id: String?, val position: Int)
