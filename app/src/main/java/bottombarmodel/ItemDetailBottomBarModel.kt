package bottombarmodel

import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.detail.v3.components.ItemDetailComponent

/** What the item screen's bottom bar shows: its buttons and the save-search switch. */
data class ItemDetailBottomBarModel(
    val bottomBarVisible: Boolean,
    val ctaButtonsVisible: Boolean,
    val ctaButtons: ItemDetailComponent.Buttons?,
    val saveSearchVisible: Boolean,
    val saveSearchState: SaveSearchState?,
    /** Whether the bar hides while the list scrolls down (the newer item screen's). */
    val hidesOnScroll: Boolean = false
) {
    /** Whether the search that led to the item is saved. */
    data class SaveSearchState(val saved: Boolean, val searchCriteria: SearchCriteria)
}
