package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.IllegalEpoxyUsage
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.data.api.proto.HomeComponent
import com.lordemex.ramen.data.api.proto.HomeCtaContent
import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.data.api.proto.WaitlistItem
import ke.AutoRotatable
import le.CarouselModel
import le.EmptyModel
import le.LoadingModel
import oi.WaitlistSection
import tc.BannerInfo
import tc.SearchParams
import yc.logError

class HomeTimelineAdapter : EpoxyController() {

    var addressFieldClickListener: ((String) -> Unit)? = null

    var autoRotation: ((AutoRotationInfo) -> Unit)? = null

    var bannerClicked: ((BannerInfo) -> Unit)? = null

    var buyerGuaranteeClicked: (() -> Unit)? = null

    var categoryClicked: ((ItemCategory) -> Unit)? = null

    var ctaButtonClicked: ((HomeCtaContent.Action, String, SearchCriteria) -> Unit)? = null

    var moreClicked: ((SearchParams) -> Unit)? = null

    var recentViewsSeeAllClicked: ((SearchParams) -> Unit)? = null

    private var searchType: TrackRequest.SearchType? = null

    private var recentViewData = RecentViewData()

    private val itemComponentListener = ItemComponentListener()

    var carouselRefresh: ((CarouselRefreshInfo) -> Unit)? = null

    private var myLikesSeenItemIndex = SeenItemIndex()

    private var yourListingsSeenItemIndex = SeenItemIndex()

    private var recentViewedSeenItemIndex = SeenItemIndex()

    private var featuredSeenItemIndex = SeenItemIndex()

    /**
     * Keyed by the carousel's index in the timeline.
     */
    private var horizontalItemIndexMap: MutableMap<Int, SeenItemIndex> = mutableMapOf()

    private fun getWaitlistContentItems(
        waitlistItems: List<WaitlistItem>,
        dataSet: DataSet,
        limit: Int = 3
    ): List<WaitlistSection> = waitlistItems.map { waitlistItem ->
        val filteredItemIds = waitlistItem.itemIds.filter {
            // Only ids present in both maps survive, and the limit applies after filtering: ids
            // a..e with b lacking a detail yield a, c, d.
            dataSet.items.containsKey(it) && dataSet.itemDetails.containsKey(it)
        }.take(limit)

        WaitlistSection(
            waitlistItem.categoryId,
            waitlistItem.subtitle,
            filteredItemIds.mapNotNull {
                // These lookups cannot miss after the filter above, but they give non-null values
                // for the pair.
                val item = dataSet.items[it] ?: return@mapNotNull null
                val itemDetail = dataSet.itemDetails[it] ?: return@mapNotNull null
                Pair(
                    item,
                    itemDetail
                )
            }.toList()
        )
    }

    private fun getYourListingItemsImpression(): List<Item> {
        val contents = this.homeViewContents?.contentData?.contents()

        return contents?.let { homeContentData ->
            val listings = homeContentData.yourListingsContent.homeYourListings

            val range = yourListingsSeenItemIndex.range()
            // The upper bound is clamped to the last listing, so a seen range of 2..9 over 5
            // listings reads 2..4; an empty list or a start past the end yields an empty slice.
            listings.slice(range.first..minOf(range.second, listings.size - 1)).mapNotNull {
                // Listings whose item is absent from the data set are dropped, not returned as
                // null.
                homeContentData.dataSet.items[it.itemId]
            }
        } ?: emptyList()
    }

    private var homeViewContents: HomeViewContents? = null

    private fun showHorizontalItemComponents(
        component: HomeComponent,
        contentContainer: HomeContentContainer,
        content: HomeItemListContent,
        index: Int
    ) {
        when (content.type) {
            HomeItemListContent.Type.RECENT_VIEW -> {
                if (contentContainer.canShow()) {
                    add(CarouselModel().apply {
                        // This carousel has a fixed id and takes its items from the recent view
                        // data, not from the content's item ids.
                        id("home_recent_items")
                        itemIds(recentViewData.itemIds())
                        items(recentViewData.items())
                        componentId(component.id)
                        title(content.title)
                        index(index)
                        itemListener(itemComponentListener)
                        content(content)
                        position(index)
                        onVisibilityChanged { view, _, _, _, _ ->
                            recentViewedSeenItemIndex.update(getLinearLayoutManager(view as RecyclerView))
                            recentViewedSeenItemIndex.flush()
                        }
                    })
                }
            }
            HomeItemListContent.Type.RECENT_VIEW_SERVER -> {
                val searchParams = SearchParams.Builder()
                    .content(content)
                    .searchType(searchType)
                    .id(component.id)
                    .title(content.title)
                    .index(index)
                    .build()
                add(CarouselModel().apply {
                    id("${component.id}, $index")
                    content(content)
                    searchParams(searchParams)
                    onClick { _ -> recentViewsSeeAllClicked?.invoke(searchParams) }
                    position(index)
                    itemIds(content.itemIds)
                    items(contentContainer.contents().dataSet.items)
                    componentId(component.id)
                    title(content.title)
                    index(index)
                    itemListener(itemComponentListener)
                    onVisibilityChanged { view, _, _, _, _ ->
                        val indexItem =
                            horizontalItemIndexMap.getOrPut(index) { SeenItemIndex() }
                        indexItem.update(getLinearLayoutManager(view as RecyclerView))
                        indexItem.flush()
                    }
                })
            }
            HomeItemListContent.Type.MY_LIKES,
            HomeItemListContent.Type.FEATURED -> {
                val searchParams = SearchParams.Builder()
                    .content(content)
                    .searchType(searchType)
                    .id(component.id)
                    .title(content.title)
                    .index(index)
                    .build()
                add(CarouselModel().apply {
                    id("${component.id}, $index")
                    content(content)
                    searchParams(searchParams)
                    onClick { _ -> moreClicked?.invoke(searchParams) }
                    onCarouselRefresh(carouselRefresh)
                    onUnbindCarouselRefresh(unbindCarouselRefresh)
                    position(index)
                    itemIds(content.itemIds)
                    items(contentContainer.contents().dataSet.items)
                    componentId(component.id)
                    title(content.title)
                    index(index)
                    itemListener(itemComponentListener)
                    onVisibilityChanged { view, _, _, _, _ ->
                        when (content.type) {
                            HomeItemListContent.Type.MY_LIKES -> {
                                myLikesSeenItemIndex.update(getLinearLayoutManager(view as RecyclerView))
                                myLikesSeenItemIndex.flush()
                            }
                            HomeItemListContent.Type.FEATURED -> {
                                featuredSeenItemIndex.update(getLinearLayoutManager(view as RecyclerView))
                                featuredSeenItemIndex.flush()
                            }
                            else -> {
                            }
                        }
                    }
                })
            }
            // These carousels carry no position, refresh callbacks or visibility tracking.
            HomeItemListContent.Type.RECENTLY_SOLD_LIQUIDITY, HomeItemListContent.Type.NEW_LISTINGS_LIQUIDITY -> {
                val searchParams = SearchParams.Builder()
                    .content(content)
                    .searchType(searchType)
                    .id(component.id)
                    .title(content.title)
                    .index(index)
                    .build()
                add(CarouselModel().apply {
                    id("${component.id}, $index")
                    content(content)
                    searchParams(searchParams)
                    onClick { _ -> moreClicked?.invoke(searchParams) }
                    itemIds(content.itemIds)
                    items(contentContainer.contents().dataSet.items)
                    componentId(component.id)
                    title(content.title)
                    index(index)
                    itemListener(itemComponentListener)
                    type(content.type)
                })
            }
            else -> {
                val searchParams = SearchParams.Builder()
                    .content(content)
                    .searchType(searchType)
                    .id(component.id)
                    .title(content.title)
                    .index(index)
                    .build()
                add(CarouselModel().apply {
                    // The search params hash is part of the id, so a change in the params gives
                    // the carousel a new model id.
                    id("${component.id}, $index, ${searchParams.hashCode()}")
                    itemIds(content.itemIds)
                    items(contentContainer.contents().dataSet.items)
                    componentId(component.id)
                    title(content.title)
                    index(index)
                    itemListener(itemComponentListener)
                    content(content)
                    searchParams(searchParams)
                    onClick { _ -> moreClicked?.invoke(searchParams) }
                    onCarouselRefresh(carouselRefresh)
                    onUnbindCarouselRefresh(unbindCarouselRefresh)
                    position(index)
                    onVisibilityChanged { view, _, _, _, _ ->
                        val indexItem =
                            horizontalItemIndexMap.getOrPut(index) { SeenItemIndex() }
                        indexItem.update(getLinearLayoutManager(view as RecyclerView))
                        indexItem.flush()
                    }
                })
            }
        }
    }

    private var isBuilding = false

    fun autoRotate(epoxyId: Long, index: Int) {
        (adapter.getModelById(epoxyId) as? AutoRotatable)?.rotate(index)
    }

    private fun updateHomeLayout() {
        try {
            // A build requested while models are being built is dropped rather than queued.
            if (!isBuilding) {
                requestModelBuild()
            }
        } catch (ex: IllegalEpoxyUsage) {
            // Epoxy misuse is logged instead of crashing the home screen.
            ex.logError()
        }
    }

    override fun buildModels() {
        val homeViewContents = this.homeViewContents
        if (homeViewContents == null) {
            // With no contents, only the empty placeholder is shown and the build flag is left
            // untouched.
            add(EmptyModel().apply {
                id("home_empty")
            })
            return
        }
        // Keeps updateHomeLayout from requesting a model build while models are being built
        isBuilding = true

        homeViewContents.contentData?.let { contentData ->
            buildHomeModels(contentData, 0)
        }

        // Each section is built at an index offset by the main components and the sections up to it
        var epoxyIndex =
            this.homeViewContents?.contentData?.layout()?.components?.size ?: 0
        this.homeViewContents?.sections?.map {
            epoxyIndex += it.layout().components.size
            buildHomeModels(it, epoxyIndex)
        }

        // The loading row depends only on the first section; later sections' loading state is
        // ignored.
        val addLoading = this.homeViewContents?.sections?.firstOrNull()?.isLoading ?: false
        if (addLoading) {
            add(LoadingModel().apply {
                id("home_loading")
            })
        }

        isBuilding = false
    }

    fun clear() {
        homeViewContents = null
        // With the contents cleared, the next build shows only the empty placeholder.
        updateHomeLayout()
    }
}
