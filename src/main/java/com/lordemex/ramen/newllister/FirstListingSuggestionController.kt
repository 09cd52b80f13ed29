/*
 * Builds the Epoxy models for the suggestion grid: a full-width title followed by one listing item
 * per SelectableListingItem. Item clicks and checkbox clicks are passed to the constructor
 * callbacks. setDisplayModels replaces the list and schedules a rebuild.
 */
package com.lordemex.ramen.newllister

import com.airbnb.epoxy.EpoxyController

class FirstListingSuggestionController(
    private val onItemViewClicked: (String) -> Unit,
    private val onCheckBoxClicked: (String, Boolean) -> Unit
) : EpoxyController() {

    private var displayModels: List<SelectableListingItem> = emptyList()

    override fun buildModels() {
        titleMessage {
            id("title")
            // A span of 2 matches the activity's two-column grid, so the title fills a whole row.
            spanSizeOverride { _, _, _ -> 2 }
        }

        displayModels.forEach(::addModel)
    }

    private fun addModel(item: SelectableListingItem) {
        listingItem {
            // The "item: " prefix keeps item IDs from clashing with "title". Two items with the
            // same id would still clash with each other.
            id("item: ${item.id}")
            item(item)
            onItemViewClicked { id ->
                onItemViewClicked.invoke(id)
            }
            onCheckBoxButtonClicked { id, selected ->
                onCheckBoxClicked.invoke(id, selected)
            }
        }
    }

    fun setDisplayModels(displayModels: List<SelectableListingItem>) {
        this.displayModels = displayModels
        requestModelBuild()
    }
}
