/*
 * Builds the Epoxy list for the top level of category selection: an optional suggestion section
 * followed by the full category list. setCategories and setSuggestions replace the stored data and
 * request a rebuild, and buildModels reads that state along with the collapse flag. The view-more
 * control in the suggestion header flips isCollapsed and rebuilds, while taps on items go to the
 * constructor callbacks.
 */
package com.lordemex.ramen.select

import android.content.Context
import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemCategory
import margin.SearchResultListMarginModel

class SellSelectCategoryL0EpoxyController(
    private val context: Context,
    private val onCategoryClickListener: (ItemCategory) -> Unit,
    private val onSuggestionClickListener: (ItemCategory) -> Unit,
    private val onViewMoreClickListener: (isCollapsed: Boolean) -> Unit
) : EpoxyController() {

    private var categories: List<ItemCategory> = emptyList()
    /**
     * Each pair holds the suggested category and the text shown as its subtitle.
     */
    private var suggestions: List<Pair<ItemCategory, String>> = emptyList()

    /**
     * Suggestions start collapsed; the flag survives rebuilds and only the view-more click changes
     * it.
     */
    private var isCollapsed: Boolean = true

    override fun buildModels() {

        if (suggestions.isNotEmpty()) {
            // The header shows view more only when there are more than 3 suggestions. The callback
            // receives the state before the toggle, so a click while collapsed passes true and
            // then expands the list.
            CategoryHeaderModel()
                .id("suggestion header")
                .title(context.getString(R.string.suggestion_header))
                .showViewMore(suggestions.size > MAX_COLLAPSED_SUGGEST_NUMBER)
                .collapsed(isCollapsed)
                .onViewMoreClick {
                    onViewMoreClickListener(isCollapsed)
                    isCollapsed = !isCollapsed
                    requestModelBuild()
                }
                .addTo(this)

            // With 10 suggestions this shows 3 when collapsed and 7 when expanded; with 2 it shows
            // both either way, and the header hides view more.
            val suggestionsToBeDisplayed = if (isCollapsed){
                suggestions.take(MAX_COLLAPSED_SUGGEST_NUMBER)
            } else {
                suggestions.take(MAX_EXPANDED_SUGGEST_NUMBER)
            }

            suggestionsToBeDisplayed.forEach { (category, parentNames) ->
                SuggestionItemModel()
                    .id(category.id)
                    .title(category.name)
                    .subtitle(parentNames)
                    .onClick { onSuggestionClickListener.invoke(category) }
                    .addTo(this)
            }

            SearchResultListMarginModel()
                .id("suggestion bottom padding")
                .heightDp(MARGIN_HEIGHT_IN_DP)
                .addTo(this)
        }

        // Always added, even when categories is empty, so the list header shows before any data
        // arrives.
        CategoryHeaderModel()
            .id("category list header")
            .title(context.getString(R.string.category_list_header))
            .showViewMore(false)
            .addTo(this)

        categories.forEach { category ->
            CategoryItemModel()
                .id(category.id)
                .title(category.name)
                .onClick { onCategoryClickListener.invoke(category) }
                .addTo(this)
        }
    }

    /**
     * Replaces the whole list and rebuilds; setSuggestions below does the same for the suggestion
     * section.
     */
    fun setCategories(categories: List<ItemCategory>) {
        this.categories = categories
        requestModelBuild()
    }

    fun setSuggestions(categories: List<Pair<ItemCategory, String>>) {
        suggestions = categories
        requestModelBuild()
    }

    companion object {
        private const val MAX_COLLAPSED_SUGGEST_NUMBER = 3
        private const val MAX_EXPANDED_SUGGEST_NUMBER = 7
        private const val MARGIN_HEIGHT_IN_DP = 24
    }
}
