package com.lordemex.ramen.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import carousel.CarouselModel
import com.airbnb.epoxy.n_2
import com.lordemex.ramen.data.api.proto.FeaturedCuratedContentList
import com.lordemex.ramen.data.api.proto.HomeBrandListContent
import com.lordemex.ramen.data.api.proto.HomeCategoryListContent
import com.lordemex.ramen.data.api.proto.HomeComponent
import com.lordemex.ramen.data.api.proto.HomeCtaTextContent
import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.HomePickup
import com.lordemex.ramen.data.api.proto.HomePickupListContent
import com.lordemex.ramen.data.api.proto.HomePopularBrandsContent
import com.lordemex.ramen.data.api.proto.HomeSellItemListContent
import com.lordemex.ramen.data.api.proto.HomeTitleContent
import com.lordemex.ramen.data.api.proto.HomeTopSearchContent
import com.lordemex.ramen.data.api.proto.HomeYourListingsContent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.local.LocalItemsModel
import extensions.toIndex
import listing.ListingItem
import masterdata.CategoryMasterData

class HomeTimelineAdapter(
        private val masterData: CategoryMasterData
) : n_2() {

    /**
     * Starts empty, so recently viewed lookups find nothing until data is set.
     */
    private var recentViewData: HomeItemData = HomeItemData(emptyList(), emptyMap())

    private var yourListingsSeenItemIndex: SeenItemIndex = SeenItemIndex()

    // Seen item ranges of the horizontal item lists, by position
    private var horizontalItemIndexMap: MutableMap<Int, SeenItemIndex> = HashMap()

    /****
     ****************** TYPED CALLBACKS ******************
     */
    private var featuredCuratedItemClick: ((SearchCriteria, String, String, String) -> Unit)? = null

    private var moreOnTitleComponentClick: ((SearchCriteria, String) -> Unit)? = null

    private var yourListingMoreClicked: ((ListingItem) -> Unit)? = null

    private var shopByBrandMoreClicked: ((String, String, Int) -> Unit)? = null

    private var ctaTextClicked: ((HomeCtaTextContent.Action) -> Unit)? = null

    private var onDecoratedCtaClicked: ((String, String) -> Unit)? = null

    private var morePopularBrandsClicked: ((String, String, Int) -> Unit)? = null

    private var topSearchesMoreClicked: ((String, String, Int) -> Unit)? = null
    var moreCategoryClicked: ((ItemCategory, String, String, Int) -> Unit)? = null

    private var homeViewContents: HomeViewContents? = null

    /**
     * Every decorated or footer CTA goes to onDecoratedCtaClicked with the button link and the
     * component id.
     */
    private fun onCategoryListDecoratedCtaClick(
            adapter: HomeTimelineAdapter,
            content: HomeCategoryListContent,
            component: HomeComponent,
            v: View
    ) {
        adapter.onDecoratedCtaClicked?.invoke(content.ctaButtonLink, component.id)
    }

    private fun onCategoryClick(
            adapter: HomeTimelineAdapter,
            content: HomeCategoryListContent,
            component: HomeComponent,
            index: Int,
            v: View
    ) {
        // Only the first category is used, so categories must be non-empty or [0] throws. No
        // callback fires when the master data has no matching category.
        adapter.masterData.findCategories(content.categories[0].categoryId)
                .firstOrNull()?.let { adapter.moreCategoryClicked?.invoke(it, component.id, content.title, index) }

    }

    private fun onCategoryListFooterCtaClick(
            adapter: HomeTimelineAdapter,
            content: HomeCategoryListContent,
            component: HomeComponent,
            v: View
    ) {
        adapter.onDecoratedCtaClicked?.invoke(content.ctaButtonLink, component.id)
    }

    private fun onPopularBrandsMoreClick(
            adapter: HomeTimelineAdapter,
            component: HomeComponent,
            content: HomePopularBrandsContent,
            index: Int,
            v: View
    ) {
        adapter.morePopularBrandsClicked?.invoke(component.id, content.title, index)
    }

    private fun onTopSearchesMoreClick(
            adapter: HomeTimelineAdapter,
            component: HomeComponent,
            content: HomeTopSearchContent,
            index: Int,
            v: View
    ) {
        adapter.topSearchesMoreClicked?.invoke(component.id, content.title, index)
    }

    private fun onSellItemListCtaClick(
            adapter: HomeTimelineAdapter, content: HomeSellItemListContent, component: HomeComponent,
            v: View
    ) {
        adapter.onDecoratedCtaClicked?.invoke(content.ctaButtonLink, component.id)
    }

    private fun onCtaTextClick(content: HomeCtaTextContent, adapter: HomeTimelineAdapter, v: View) {
        // The default action is ignored, so no callback fires for content without a set action.
        if (content.action == HomeCtaTextContent.DEFAULT_ACTION) return
        adapter.ctaTextClicked?.invoke(content.action)
    }

    private fun onShopByBrandMoreClick(
            adapter: HomeTimelineAdapter,
            content: HomeBrandListContent,
            component: HomeComponent,
            v: View
    ) {
        adapter.shopByBrandMoreClicked?.invoke(content.title, component.id,
                component.index.toIndex())
    }

    private fun onBrandListCtaClick(
            adapter: HomeTimelineAdapter,
            content: HomeBrandListContent,
            component: HomeComponent,
            v: View
    ) {
        adapter.onDecoratedCtaClicked?.invoke(content.ctaButtonLink, component.id)
    }

    private fun onYourListingsMoreClick(adapter: HomeTimelineAdapter, component: HomeComponent, content: HomeYourListingsContent, v: View) {
        adapter.yourListingMoreClicked?.invoke(ListingItem.ListingMoreCriteriaBuilder()
                .componentId(component.id)
                .title(content.title)
                .index(component.index.toIndex())
                .build())
    }

    private fun onYourListingsScrolled(
            adapter: HomeTimelineAdapter, v: View, l: Int, t: Int, oldL: Int,
            oldT: Int
    ) {
        // The visible range must be updated before it is recorded, or the previous scroll state
        // would be recorded.
        adapter.yourListingsSeenItemIndex.updateVisibleRange(adapter.getLinearLayoutManager(v as RecyclerView))
        adapter.yourListingsSeenItemIndex.recordSeenRange()
    }

    private fun onTitleMoreClick(
            adapter: HomeTimelineAdapter,
            content: HomeTitleContent,
            component: HomeComponent,
            v: View
    ) {
        adapter.moreOnTitleComponentClick?.invoke(content.criteria, component.id)
    }

    private fun onFeaturedCuratedCtaClick(adapter: HomeTimelineAdapter, content: FeaturedCuratedContentList, component: HomeComponent, v: View) {
        adapter.onDecoratedCtaClicked?.invoke(content.ctaButtonLink, component.id)
    }

    private fun onHorizontalItemsScrolled(
            adapter: HomeTimelineAdapter,
            position: Int,
            v: View,
            l: Int,
            t: Int,
            oldL: Int,
            oldT: Int
    ) {
        // Seen ranges are kept per adapter position and created on first scroll, so a list keeps
        // its range when it is rebound.
        if (!adapter.horizontalItemIndexMap.containsKey(position)) {
            adapter.horizontalItemIndexMap[position] = SeenItemIndex()
        }
        adapter.horizontalItemIndexMap[position]?.updateVisibleRange(adapter.getLinearLayoutManager(v as RecyclerView))
        adapter.horizontalItemIndexMap[position]?.recordSeenRange()
    }

    private fun onPickupItemClick(adapter: HomeTimelineAdapter, pickupItem: HomePickup, content: HomePickupListContent, component: HomeComponent, v: View?) {
        adapter.featuredCuratedItemClick?.invoke(pickupItem.criteria, pickupItem.title, content.title, component.id)
    }

    /**
     ******************* MODEL BUILDERS *******************
     */

    private fun buildHomeModels(homeContent: HomeContentContainer, index: Int) {
        //Filter out default components
        homeContent.layout
                .components
                .filter { it != HomeComponent.DEFAULT_INSTANCE }
                .forEach { buildHomeModel(it, homeContent, index) }
    }

    /**
     * Positions run through the home content's components first, then each lounge content's in
     * list order. With 3 home components and lounges of 2 and 4, index 4 falls in the first lounge
     * (3..4) and index 6 in the second (5..8). Returns null for a negative index, one past the
     * total, or when no contents are set.
     */
    private fun getHomeContentContainingSpecificComponent(index: Int): HomeContentContainer? {
        var componentsCount = homeViewContents?.homeContent?.layout?.components?.size ?: 0

        // Return the section that contains the model.
        if (index in 0 until componentsCount) {
            return homeViewContents?.homeContent
        } else {
            homeViewContents?.loungeContents?.forEach {
                // componentsCount is the first global index of this lounge here; it only grows
                // after the check, so each lounge is tested against its own range.
                if (index >= componentsCount && index < componentsCount + it.layout.components.size) {
                    return it
                }
                componentsCount += it.layout.components.size
            }
        }
        return null
    }

    /**
     * Builds the item IDs and a [Map] of [String] item IDs to [Item].
     */
    private fun getHomeContentDataFromItemList(items: List<Item>): HomeItemData {
        val ids = items.map { it.id }
        // Presized to the list size. With duplicate ids the later item wins in the map, while ids
        // keeps every occurrence.
        val idsToItems = HashMap<String, Item>(items.size).apply {
            for (item in items) {
                this[item.id] = item
            }
        }
        return HomeItemData(ids, idsToItems)
    }

    private fun getLinearLayoutManager(v: RecyclerView): LinearLayoutManager? {
        return v.layoutManager as? LinearLayoutManager
    }

    private fun getLocalItemsImpression(model: LocalItemsModel, indexRange: SeenItemIndex): List<Item> {
        val items = model.items()
        val (first, last) = indexRange.seenRange()
        // Same clamp as for item ids. Only entries whose second value is non-null count as
        // impressions.
        return items.slice(first..Math.min(last, items.size - 1))
                .mapNotNull { it.second }
    }

    /**
     * Returns a [List] of item IDs that were seen by the user. This is determined by getting the range of items seen ([SeenItemIndex])
     * and slicing the item IDs.
     */
    private fun getSeenItemIdsInItemComponentModel(model: CarouselModel, indexRange: SeenItemIndex): List<String> {
        val (first, last) = indexRange.seenRange()
        val content = model.content()

        val itemIds = when (content.type) {
            // Recently viewed lists take their ids from recentViewData rather than the content, so
            // the ids here must come from the same source as the map used in
            // getSeenItemsInItemComponentModel.
            HomeItemListContent.Type.RECENT_VIEW -> recentViewData.itemIds
            else -> content.itemIds
        }
        // The end is clamped to the last id, so a seen range of 3..10 over 6 ids slices 3..5. If
        // the start is past the end, the range is empty and so is the result.
        return itemIds.slice(first..Math.min(last, itemIds.size - 1))
    }

    /**
     * Returns a [List] of seen items in the item component model. This is determined by getting the range of items seen ([SeenItemIndex])
     * and slicing the data based on the type of component.
     */
    private fun getSeenItemsInItemComponentModel(
            model: CarouselModel,
            indexRange: SeenItemIndex
    ): List<Item> {
        val seenItemIds = getSeenItemIdsInItemComponentModel(model, indexRange)
        // Non-recent items are looked up in the section that holds the component. If no section
        // matches, nothing is reported as seen.
        val itemsMap = when (model.content().type) {
            HomeItemListContent.Type.RECENT_VIEW -> recentViewData.items
            else -> getHomeContentContainingSpecificComponent(model.componentIndex())?.contents?.dataSet?.items
                    ?: return emptyList()
        }
        // Ids with no entry in the map are dropped, not reported as null.
        return seenItemIds.mapNotNull { itemsMap[it] }
    }

}
