/*
 * Builds an Epoxy list of a header, then one row per display model, with an other-listings title
 * before the second row. The activity supplies rows through setDisplayModels and must then call
 * requestModelBuild, because setting them alone does not rebuild.
 */
package com.lordemex.ramen.home.pricedropnudge

import android.content.Context
import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.R
import com.lordemex.ramen.view.ListingsTitleModel_ as ListingsTitleModel
import model.DisplayModel

class PriceDropNudgeController(
    private val context: Context,
    private val onDropPriceButtonClicked: ((currentPrice: Int, newPrice: Int, itemId: String) -> Unit)? = null
): EpoxyController() {

   companion object {
       private const val OTHER_LISTINGS_INDEX = 1
   }

    private val displayModels: MutableList<DisplayModel> = mutableListOf()

    override fun buildModels() {
        val priceDropNudgeViewModel = PriceDropNudgeHeaderModel()
        priceDropNudgeViewModel.id("price_drop_nudge_view")
        add(priceDropNudgeViewModel)

        displayModels.forEachIndexed { index: Int, displayModel: DisplayModel ->
            createPriceDropNudgeItemModel(index, displayModel)
        }
    }

    private fun createPriceDropNudgeItemModel(index: Int, displayModel: DisplayModel) {
        // The title goes just before index 1, separating the first row from the rest: with three
        // models the order is header, row 0, title, row 1, row 2, and a single model gets no
        // title.
        if (index == OTHER_LISTINGS_INDEX) {
            val otherListingsTitleModel = ListingsTitleModel()
            otherListingsTitleModel.id("other_listings_title_view")
            otherListingsTitleModel.title(context.resources.getString(R.string.price_drop_nudge_other_listings))
            add(otherListingsTitleModel)
        }

        val priceDropNudgeItemModel = PriceDropNudgeItemModel()
        // The index suffix keeps ids distinct even when the same item id appears twice.
        priceDropNudgeItemModel.id("${displayModel.item().id}_$index")
        priceDropNudgeItemModel.displayModel(displayModel)
        priceDropNudgeItemModel.onDropPriceClick(onDropPriceButtonClicked)
        add(priceDropNudgeItemModel)
    }

    fun setDisplayModels(displayModels: List<DisplayModel>) {
        this.displayModels.clear()
        this.displayModels.addAll(displayModels)
    }
}
