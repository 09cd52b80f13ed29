package mapper

import com.lordemex.ramen.data.api.proto.PaginatedDraftItem
import draftviews.DraftRowDisplayModel

/** A draft of the drafts list as its row shows it. */
object DraftRowMapper {
    fun map(item: PaginatedDraftItem, isInEdit: Boolean, checkedDraftItemIds: List<String>) =
        DraftRowDisplayModel(item.name, item.imageUrl, isInEdit, item.draftItemId in checkedDraftItemIds)
}
