/*
 * Shows a carousel titled with the "items like yours" string, filled from a search response and
 * capped at 20 items. It uses four columns for the experiment variant and three otherwise. Item
 * taps are logged through ItemService, and the resulting subscriptions are held in a
 * CompositeDisposable. When the view is detached, the carousel is reset and those subscriptions
 * are cleared.
 */
package com.lordemex.ramen.sell.view

import abtest.ExperimentFlags
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchResponse
import databinding.SimilarItemsViewBinding
import di.rootScope
import io.reactivex.disposables.CompositeDisposable
import itemcell.ItemCellEventListener
import listing.ListingItem
import tracking.ItemService
import io.reactivex.rxkotlin.addTo

class SimilarItemsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = SimilarItemsViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each read calls rootScope() again; it is used only to resolve the two dependencies below
     * during construction.
     */
    private val scope get() = rootScope()

    private val trackingService: ItemService = scope.get()
    private val experiment: ExperimentFlags = scope.get()

    private val disposables = CompositeDisposable()

    init {
        binding.carousel.setTitle(resources.getString(R.string.items_like_yours))

        // The same experiment check also goes to CarouselAdapter in setSimilarItems, so the column
        // count and the adapter agree.
        binding.carousel.setItemColumnCountWidth(
            if (experiment.isExperiment()) 4 else 3
        )
    }

    private fun ExperimentFlags.isExperiment(): Boolean = variant == ExperimentFlags.Variant.Experiment

    fun hideDivider() {
        binding.divider.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Resetting the carousel and clearing the disposables on detach ends any tap-logging calls
        // still in flight.
        binding.carousel.reset()
        disposables.clear()
    }

    fun setSimilarItems(response: SearchResponse) {
        val itemIds = response.itemIds
        // For example, 35 ids keep the first 20 as a subList view of the original list, while 12
        // ids are used unchanged.
        val recommendIds =
            if (itemIds.size > 20)
                itemIds.subList(0, 20)
            else
                itemIds

        binding.carousel.setAdapter(
            CarouselAdapter(
                recommendIds,
                response.dataSet.items,
                experiment = experiment.isExperiment(),
                listener = object : ItemCellEventListener {
                    override fun onItemTapped(tappedItem: ListingItem) {
                        // The subscription has no handlers; it is kept only so that it is disposed
                        // on detach.
                        trackingService.logSellPageItemTapped(tappedItem.id, tappedItem.title, tappedItem.status)
                                .subscribe().addTo(disposables)
                    }

                    // Shown events are ignored; only taps are logged.
                    override fun onItemShown(itemId: String) = Unit
                }
            )
        )
    }
}
