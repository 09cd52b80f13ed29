/*
 * Builds an Epoxy view-model list from search state: an optional custom browse header first, then
 * one model per list entry in order, then an optional bottom-margin spacer. Its three private
 * fields hold the state; setDisplayModels and setCustomBrowseComponent store a value and request a
 * rebuild, while setBottomMargin only stores it. Taps and clicks from item cells, promotional
 * banners and browse components go to the nullable listeners given to the constructor, and a null
 * listener drops the event. getItemsInSpecificRange reads items back from the models the adapter
 * currently holds.
 */
package com.lordemex.ramen.search

import displaymodel.CustomBrowseComponentDisplayModel
import displaymodel.ItemPosition
import displaymodel.ListEntry
import android.os.Bundle
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.data.api.proto.FacetConfig
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.view.CanonicalCustomBrowseComponentEventListener
import com.lordemex.ramen.view.CanonicalCustomBrowseComponentModel
import com.lordemex.ramen.view.ConfigurableCustomBrowseComponentEventListener
import com.lordemex.ramen.view.ConfigurableCustomBrowseComponentModel
import com.lordemex.ramen.view.LocalDeliveryHeaderComponentEventListener
import com.lordemex.ramen.view.LocalDeliverySearchHeaderComponentModel
import com.lordemex.ramen.view.SkuSubGroupBrowseComponentEventListener
import com.lordemex.ramen.view.SkuSubGroupCustomBrowseComponentModel
import itemcell.ItemCellEventListener
import uimodel.ItemCellModel
import uimodel.PromotionalContentEpoxyModel
import uimodel.PromotionalContentEventListener
import uimodel.SearchResultListMarginModel
import listing.ListingItem

class SearchResultController(
    private val searchResultItemListener: SearchResultItemListener? = null,
    private val promotionalContentEventListener: PromotionalContentEventListener? = null,
    private val configurableCustomBrowseComponentEventListener: ConfigurableCustomBrowseComponentEventListener? = null,
    private val canonicalCustomBrowseComponentEventListener: CanonicalCustomBrowseComponentEventListener? = null,
    private val skuSubGroupComponentBrowseComponentEventListener: SkuSubGroupBrowseComponentEventListener? = null,
    private val localDeliveryHeaderComponentEventListener: LocalDeliveryHeaderComponentEventListener? = null,
    private val onLinkOnPromotionalBannerListener: ((link: String) -> Unit)? = null
) : EpoxyController() {

    /**
     * Rendered in order by buildModels and replaced as a whole by setDisplayModels; starts empty,
     * so a build before any set adds no entry models.
     */
    private var displayModels: List<ListEntry> = emptyList()
    /**
     * While null, buildModels adds no margin model.
     */
    private var bottomMarginInDp: Int? = null
    /**
     * While null, no header model is built; once set, setCustomBrowseComponent can replace it but
     * cannot clear it.
     */
    private var customBrowseComponentDisplayModel: CustomBrowseComponentDisplayModel? = null

    /**
     * onItemTapped passes the tapped listing item along with the item and position taken from the
     * display model that built the cell.
     */
    interface SearchResultItemListener {
        fun onItemTapped(
            tappedItem: ListingItem,
            item: Item,
            itemPosition: ItemPosition
        )

        fun onItemIdClick(itemId: String)
    }

    override fun buildModels() {
        // Each header subtype uses its own constant id, so a build holds at most one header model.
        customBrowseComponentDisplayModel?.let { model ->
            when (model) {
                is CustomBrowseComponentDisplayModel.ConfigurableCustomBrowseComponentDisplayModel -> {
                    ConfigurableCustomBrowseComponentModel()
                        .id("configurable_custom_browse_component_view")
                        .listener(configurableCustomBrowseComponentEventListener)
                        .displayModel(model)
                        .addTo(this)
                }
                is CustomBrowseComponentDisplayModel.CanonicalCustomBrowseComponentDisplayModel -> {
                    CanonicalCustomBrowseComponentModel()
                        .id("canonical_custom_browse_component_view")
                        .displayModel(model)
                        .onSkuGroupTitleClick { skuGroupId: String, skuGroupTitle: String, facetConfig: FacetConfig ->
                            canonicalCustomBrowseComponentEventListener?.onSkuGroupTitleClicked(
                                skuGroupId,
                                skuGroupTitle,
                                facetConfig
                            )
                        }
                        .onSkuServiceLinkClick {
                            canonicalCustomBrowseComponentEventListener?.onSkuServiceLinkClicked(
                                it
                            )
                        }
                        .onSkuFilterClick {
                            canonicalCustomBrowseComponentEventListener?.onSkuFilterClicked(
                                it
                            )
                        }
                        .onSkuTabClick {
                            canonicalCustomBrowseComponentEventListener?.onSkuTabClicked(
                                it
                            )
                        }
                        .addTo(this)
                }
                is CustomBrowseComponentDisplayModel.SkuSubGroupCustomBrowseComponentDisplayModel -> {
                    SkuSubGroupCustomBrowseComponentModel()
                        .id("sku_sub_group_custom_browse_component_view")
                        .subGroup(model)
                        .listener(skuSubGroupComponentBrowseComponentEventListener)
                        .addTo(this)
                }
                is CustomBrowseComponentDisplayModel.LocalDeliveryHeaderDisplayModel -> {
                    LocalDeliverySearchHeaderComponentModel()
                        .id("local_delivery_search_header_component_view")
                        .data(model)
                        .listener(localDeliveryHeaderComponentEventListener)
                        .addTo(this)
                }
            }
        }

        // The index passed on is the position within displayModels, not the adapter position,
        // because a header model shifts adapter positions by one.
        displayModels.forEachIndexed(::buildModel)

        // Added last, so the spacer always follows every entry model.
        bottomMarginInDp?.let {
            SearchResultListMarginModel()
                .id("search_result_list_margin_view")
                .displayModel(it)
                .addTo(this)
        }
    }

    /**
     * Item and promotional content branches add the returned model here, while the icon-text
     * branch adds its own model inside addPromotionalIconText.
     */
    private fun buildModel(index: Int, displayModel: ListEntry) =
        when (displayModel) {
            is ListEntry.ItemDisplayModel -> create3ColumnsItemModel(index, displayModel).addTo(this)
            is ListEntry.PromotionalContentDisplayModel -> createPromotionalContentModel(
                index,
                displayModel
            ).addTo(this)
            is ListEntry.PromotionalIconTextDisplayModel -> addPromotionalIconText(
                index,
                displayModel
            )
            is ListEntry.RelatedSearchTitleDisplayModel -> {
                RelatedSearchTitleModel()
                    .id("related_search_title_view")
                    .displayModel(displayModel)
                    .addTo(this)
            }
            is ListEntry.NoSearchResultDisplayModel -> {
                NoSearchResultModel()
                    .id("no_search_result_view")
                    .addTo(this)
            }
        }

    /**
     * The cell id joins the item id with the list index, so the same item at indices 3 and 7 gets
     * ids ("a", "3") and ("a", "7") and stays distinct for Epoxy diffing.
     */
    private fun create3ColumnsItemModel(
        index: Int,
        model: ListEntry.ItemDisplayModel
    ) = ItemCellModel(model.item, index, null).apply {
        id(model.item.id, "$index")
        // The tracking position is the item's own itemPosition, not the list index.
        extra(createExtraForItemCell(model.searchId, model.item.itemPosition))
        listener(object : ItemCellEventListener {
            override fun onItemIdClick(itemId: String) {
                searchResultItemListener?.onItemIdClick(itemId)
            }

            // Adds model.item and model.itemPosition to the tapped item taken from the cell before
            // forwarding.
            override fun onItemTapped(tappedItem: ListingItem) {
                searchResultItemListener?.onItemTapped(
                    tappedItem,
                    model.item,
                    model.itemPosition
                )
            }
        })
    }

    private fun createExtraForItemCell(searchId: String, position: Int) =
        Bundle().apply {
            // Stored under the key "searchTrackingParams", which putSerializable requires to be a
            // Serializable value.
            putSerializable("searchTrackingParams", SearchTrackingParams(searchId, position))
        }

    // Clamps the index to the last position of the list
    private fun correctTailIndex(index: Int, modelList: List<EpoxyModel<*>>) =
        if (index >= modelList.size) modelList.size - 1 else index

    /**
     * Indices count every model in the adapter, header and margin included; endIndex is inclusive
     * and clamped to the last index, while startIndex is not. With 5 models, (2, 9) clamps to 4
     * and reads subList(2, 5), keeping only ItemCellModels. With no models the clamp gives -1, so
     * only startIndex 0 returns an empty list.
     */
    fun getItemsInSpecificRange(startIndex: Int, endIndex: Int) =
        adapter.copyOfModels.run {
            subList(startIndex, correctTailIndex(endIndex, this) + 1)
                .filterIsInstance<ItemCellModel>()
                .map { it.item() }
        }

    /**
     * A new build follows each call; Epoxy matches old and new models by id.
     */
    fun setDisplayModels(models: List<ListEntry>) {
        displayModels = models
        requestModelBuild()
    }

    /**
     * The id depends only on the list index, so moving content to another index gives it a new id.
     */
    private fun createPromotionalContentModel(
        index: Int,
        model: ListEntry.PromotionalContentDisplayModel
    ) = PromotionalContentEpoxyModel(model.model, promotionalContentEventListener)
        .id("PromotionalContent_$index")

    /**
     * Banner clicks pass the link string to onLinkOnPromotionalBannerListener; with that listener
     * null, the click does nothing.
     */
    private fun addPromotionalIconText(
        index: Int,
        model: ListEntry.PromotionalIconTextDisplayModel
    ) {
        PromotionalIconTextModel()
            .id("PromotionalIconTextBanner_$index")
            .promotionalIconTextDisplayModel(model)
            .onBannerClick { onLinkOnPromotionalBannerListener?.invoke(it) }
            .addTo(this)
    }

    /**
     * No rebuild is requested here, so a new margin shows only after a later setDisplayModels or
     * setCustomBrowseComponent call.
     */
    fun setBottomMargin(marginInDp: Int) {
        bottomMarginInDp = marginInDp
    }

    /**
     * The stored header replaces any earlier one on the rebuild requested here.
     */
    fun setCustomBrowseComponent(componentDisplayModel: CustomBrowseComponentDisplayModel) {
        customBrowseComponentDisplayModel = componentDisplayModel
        requestModelBuild()
    }
}
