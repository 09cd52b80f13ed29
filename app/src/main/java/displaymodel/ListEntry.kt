package displaymodel

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.PromotionalContent

/** An entry of the search result list: an item's cell, a promotion, a title of related searches, or the no-match row. */
sealed class ListEntry {
    data class ItemDisplayModel(val item: Item, val searchId: String, val itemPosition: ItemPosition) : ListEntry()
    data class PromotionalContentDisplayModel(val model: PromotionalContent) : ListEntry()
    data class PromotionalIconTextDisplayModel(val banner: PromotionalContent.IconWithTextBanner) : ListEntry()
    data class RelatedSearchTitleDisplayModel(val title: String) : ListEntry()
    object NoSearchResultDisplayModel : ListEntry()
}
