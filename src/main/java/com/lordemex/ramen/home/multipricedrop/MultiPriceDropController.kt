/*
 * Builds the Epoxy list: a tips header, then one clickable row per display model, and a text-only
 * row once the count reaches MAX_ITEM_COUNT. The activity fills the list through setDisplayModels
 * and then calls requestModelBuild.
 */
package com.lordemex.ramen.home.multipricedrop

import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.home.multipricedrop.MultiPriceDropItemView.DisplayModel
import com.lordemex.ramen.view.TextOnlyViewModel_

class MultiPriceDropController(
    private val onItemClicked: ((itemId: String) -> Unit)? = null
) : EpoxyController() {

    private val displayModels = ArrayList<DisplayModel>()

    private fun buildMultiPriceDropItemModel(index: Int, displayModel: DisplayModel) =
        MultiPriceDropItemViewModel_()
            .id("${displayModel.item.id}_$index")
            .displayModel(displayModel)
            .onItemClicked(onItemClicked)
            .addTo(this)

    override fun buildModels() {
        MultiPriceDropTipsViewModel_()
            .id("multi_price_drop_tips_view")
            .addTo(this)

        displayModels.forEachIndexed { index, displayModel ->
            buildMultiPriceDropItemModel(index, displayModel)
        }

        // For example, 20 items add the text row, while 19 do not.
        if (displayModels.size >= MAX_ITEM_COUNT) {
            TextOnlyViewModel_()
                .id("multi_price_drop_text_only_view")
                .addTo(this)
        }
    }

    /**
     * Copies into the controller's own list without rebuilding, so callers must call
     * requestModelBuild afterwards.
     */
    fun setDisplayModels(displayModels: List<DisplayModel>) {
        this.displayModels.clear()
        this.displayModels.addAll(displayModels)
    }

    companion object {

        const val MAX_ITEM_COUNT = 20
    }
}
