/*
 * Turns a PublicProfileState into the Epoxy models for a public profile screen: a header, a facets
 * row with an item count, then either an empty-state message or one cell per displayable item.
 * buildModels calls the three builders in a fixed order, so models are added top to bottom in that
 * order. The listeners given to the constructor are mutable properties and are attached to fresh
 * models on every build. A builder adds nothing when the data it needs is null.
 */
package com.lordemex.ramen.profile.publicProfile

import ag.FacetClickListener
import ag.ListEntry
import android.content.Context
import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import com.lordemex.ramen.R
import df.ItemCellEventListener
import le.ClickListenerFactory
import le.ItemCellModel
import pf.FacetsModel
import pf.HeaderModel
import pf.NoItemsModel
import qf.PublicProfileState
import com.lordemex.ramen.util.DisplayUtil as DisplayUtils

class PublicProfileController(
    context: Context,
    var followButtonClickListener: View.OnClickListener,
    var unFollowButtonClickListener: View.OnClickListener,
    var ratingsClickListener: View.OnClickListener,
    var facetClickListener: FacetClickListener,
    var aboutClickListener: View.OnClickListener,
    var itemComponentListener: ItemCellEventListener
) : TypedEpoxyController<PublicProfileState>() {

    private val resources = context.resources
    /**
     * 4 dp converted to pixels and truncated to Int, so at a density of 2.75 this is 11.
     */
    private val itemCellSize = DisplayUtils.dpToPx(4, context).toInt()

    override fun buildModels(state: PublicProfileState?) {
        // A null state adds no models, leaving the list empty.
        if (state == null) return

        buildHeader(state)
        buildFacets(state)
        buildItemCells(state)
    }

    private fun buildHeader(state: PublicProfileState) {
        if (state.profile == null) return

        HeaderModel().also {
            it.id("publicProfile", "Header")
            it.profile(state.profile)
            it.followState(state.followState)
            it.followButtonClickListener(followButtonClickListener)
            it.unFollowButtonClickListener(unFollowButtonClickListener)
            it.ratingsClickListener(ratingsClickListener)
            it.aboutClickListener(aboutClickListener)
            add(it)
        }
    }

    private fun buildFacets(state: PublicProfileState) {
        val facets = state.itemsResult ?: return

        FacetsModel().also {
            it.id("publicProfile", "Facets")
            // With a zero total the facet list is empty, but the count text is still built, giving
            // "0" followed by the matching plural.
            it.facets(if (state.itemsTotal > 0) facets.facets else listOf())
            // The plural form is chosen by the same itemsTotal that is printed, so word and number
            // agree.
            it.itemsTotalText("${state.itemsTotal} ${resources.getQuantityString(R.plurals.items_total, state.itemsTotal)}")
            it.facetClickListener(facetClickListener)
            add(it)
        }
    }

    private fun buildItemCells(state: PublicProfileState) {
        if (state.hasNoItems) {
            NoItemsModel().also {
                it.id("publicProfile", "NoItemsForSale")
                it.messageRes(if (state.isOwnProfile) R.string.no_items_for_sale_own else R.string.no_items_for_sale)
                add(it)
            }

            // Returning here means the empty-state message and item cells are never shown
            // together.
            return
        }

        // Entries that are not ItemDisplayModel are skipped but still advance index, so the
        // position handed to the click factory is the entry's place in the full list.
        state.itemsResult?.items?.forEachIndexed { index, listEntry ->
            (listEntry as? ListEntry.ItemDisplayModel)?.run {
                ItemCellModel(this.item, index, null).also {
                    // Keyed by the item's id, so a cell keeps its identity when the state is
                    // rebuilt.
                    it.id("publicProfile", this.item.id)
                    it.cellSize(itemCellSize)
                    it.itemComponentListener(itemComponentListener)
                    it.onItemClick { v ->
                        ClickListenerFactory.Factory.fromPosition(index).onClick(v)
                    }
                    add(it)
                }
            }
        }
    }
}
