package com.lordemex.dashi.data.model

import com.lordemex.ramen.data.api.proto.ItemSize
import java.io.Serializable

/** A row of a size group's list: a size, or the group's "any" row ([Type.ANY], named after the group), and whether it is ticked. */
class SelectableSize(@JvmField val size: ItemSize, val type: Type, var isSelected: Boolean = false) : Serializable {
    enum class Type { ANY, SIZE }
}
