package com.lordemex.dashi.data.model

import com.lordemex.ramen.data.api.proto.ItemSize
import java.io.Serializable

/** A row of the size filter's first list: a size group (as a size: its id and name; id 0 is "any size"), and whether it is picked. */
class SizeItem(@JvmField val size: ItemSize, var isSelected: Boolean = false) : Serializable
