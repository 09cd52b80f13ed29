/*
 * Epoxy controller that lays out saved-search suggestions two per row. setItems replaces the list
 * and both callbacks, then asks for a rebuild. buildModels turns each pair of entries into one
 * SavedSearchSuggestionModel.
 */
package com.lordemex.ramen.home

import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.data.api.proto.SavedSearchSuggestion
import com.lordemex.ramen.data.api.proto.SearchCriteria

class SavedSearchRecommendationController : EpoxyController() {
    /**
     * Each entry holds a suggestion and whether it is followed.
     */
    private val items: MutableList<Pair<SavedSearchSuggestion, Boolean>> = mutableListOf()
    private var onItemClickListener: (SearchCriteria) -> Unit = { _ -> }
    private var onFollowClickListener: (SearchCriteria, Int) -> Unit = { _, _ -> }

    override fun buildModels() {
        // chunked(2) groups 5 entries into rows of 2, 2 and 1. In the last row the second
        // suggestion and flag are null. The row index serves as the model id. For example, a
        // follow tap with pos 1 in row 2 is reported as list position 5.
        items
                .chunked(2)
                .forEachIndexed { index, item ->
                    SavedSearchSuggestionModel()
                            .id(index)
                            .firstSuggestion(item[0].first)
                            .secondSuggestion(if (item.size > 1) item[1].first else null)
                            .firstFollowed(item[0].second)
                            .secondFollowed(if (item.size > 1) item[1].second else null)
                            .onItemClickListener(onItemClickListener)
                            // position within the whole list: two suggestions per row
                            .onFollowClickListener { criteria, pos -> onFollowClickListener.invoke(criteria, index * 2 + pos) }
                            .addTo(this)
                }
    }

    fun setItems(
            items: List<Pair<SavedSearchSuggestion, Boolean>>,
            onItemClickListener: (SearchCriteria) -> Unit = { _ -> },
            onFollowClickListener: (SearchCriteria, Int) -> Unit = { _, _ -> }
    ) {
        // The list is cleared first so it is replaced, not appended to. requestModelBuild comes
        // last so that the rebuild uses the new callbacks. Callbacks that are left out reset to
        // no-ops.
        this.items.clear()
        this.items.addAll(items)
        this.onItemClickListener = onItemClickListener
        this.onFollowClickListener = onFollowClickListener
        requestModelBuild()
    }
}
