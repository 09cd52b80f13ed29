package ag

import com.lordemex.ramen.data.api.proto.Item

/** An entry of an item list: an item's cell. */
sealed class ListEntry {
    data class ItemDisplayModel(val item: Item) : ListEntry()
}
