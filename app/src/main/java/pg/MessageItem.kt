package pg

import com.lordemex.ramen.data.api.proto.ItemSize

/** A picker row: the size's name, with a trailing checkmark on the one chosen before. */
data class MessageItem(
    val item: ItemSize,
    val showTrailingCheckmark: Boolean
)
