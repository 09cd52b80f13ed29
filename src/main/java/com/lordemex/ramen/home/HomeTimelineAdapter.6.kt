package com.lordemex.ramen.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.processors.PublishProcessor as c_2
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.lordemex.ramen.data.api.proto.Goal
import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.GoalProgression
import com.lordemex.ramen.data.api.proto.GoalStartPreset
import com.lordemex.ramen.data.api.proto.GoalType
import com.lordemex.ramen.data.api.proto.HomeComponent
import com.lordemex.ramen.data.api.proto.HomeCtaContent
import com.lordemex.ramen.data.api.proto.HomeCtaTextContent
import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.goal.GoalListModel
import com.lordemex.ramen.local.LocalItemsModel
import goalanimation.ShowGoalEndingAnimation
import homeitem.ListingItem
import homeitem.MessageItem
import homemodel.CarouselModel
import homemodel.HeaderModel
import homemodel.ItemCellModel
import homemodel.YourListingsModel
import kotlin.math.min

class HomeTimelineAdapter internal constructor() : EpoxyController() {

    /**
     * Every assignment rebuilds the layout, even when the value is unchanged.
     */
    var homeViewContents: HomeViewContents? = null
        set(value) {
            field = value
            updateHomeLayout()
        }
    var userId: String? = null
    var yourListingMoreClicked: ((yourListing: ListingItem) -> Unit)? = null
    var yourListingViewOrderClicked: ((yourListing: ListingItem) -> Unit)? = null
    var yourListingItemClicked: ((yourListing: ListingItem) -> Unit)? = null
    var yourListingCtaClicked: (() -> Unit)? = null
    var categoryClicked: ((item: ItemCategory) -> Unit)? = null
    var favoritesPillClickListener: ((String, HomeItemListContent.Type) -> Unit)? = null
    var favoritePillOrder: List<HomeItemListContent> = emptyList()
    var trendingThemeClicked: ((searchCriteria: SearchCriteria) -> Unit)? = null
    var waitlistSeeAllListener: ((String, String, Int) -> Unit)? = null
    var ctaButtonClicked:
        ((HomeCtaContent.Action, String, SearchCriteria) -> Unit)? = null
    var ctaTextClicked: ((HomeCtaTextContent.Action) -> Unit)? = null
    var addressFieldClickListener: ((String) -> Unit)? = null
    var waitlistCategoryClickListener: ((Int, String) -> Unit)? = null
    var topSearchesMoreClicked: ((String, String, Int) -> Unit)? = null

    // "Buyer / Seller Guarantee" Sections
    var buyerGuaranteeClicked: (() -> Unit)? = null
    var sellerPaymentGuaranteeClicked: (() -> Unit)? = null
    var viewAttachedToWindow: ((HomeComponent, Int) -> Unit)? = null
    var showGoalEndingAnimationListener: ((ShowGoalEndingAnimation) -> Unit)? = null
    /**
     * Toggling any expanded flag rebuilds the whole layout so the goal cards redraw in the new
     * state.
     */
    var isGoalProgressExpanded = false
        set(value) {
            field = value
            updateHomeLayout()
        }
    var isGoalCompletedExpanded = false
        set(value) {
            field = value
            updateHomeLayout()
        }
    var isGoalStatsExpanded = false
        set(value) {
            field = value
            updateHomeLayout()
        }
    var faqContentClickListener: ((String, String, Int) -> Unit)? = null
    // Banner - Messaging
    var bannerClicked: ((message: MessageItem) -> Unit)? = null
    var carouselRefresh: ((CarouselRefresh) -> Unit)? = null
    var unbindCarouselRefresh: ((Long) -> Unit)? = null
    var autoRotation: ((AutoRotationInfo) -> Unit)? = null
    var unbindAutoRotation: ((Long) -> Unit)? = null
    var goalListMoreClicked: ((Int, GoalOverview) -> Unit)? = null
    var goalStartClicked: ((GoalStartPreset, GoalOverview) -> Unit)? = null
    var topDealsItemClick: ((SearchCriteria, String, String) -> Unit)? = null
    var sellItemListClicked:
        ((SearchCriteria, String, String, String) -> Unit)? = null
    var featuredCuratedItemClick:
        ((SearchCriteria, String, String, String) -> Unit)? = null
    var goalEditClicked:
        ((List<GoalType>, Goal, Int, GoalProgression?) -> Unit)? = null
    var goalShareClicked: ((GoalOverview) -> Unit)? = null
    var shopByBrandMoreClicked: ((String, String, Int) -> Unit)? = null
    var sellBuyHomeWonderingWhatToSellItemClicked: ((String, String) -> Unit)? = null
    var shopByBrandItemClicked: ((SearchCriteria, String) -> Unit)? = null
    var tipsClicked: ((String, String, String, Int) -> Unit)? = null
    var sellBuyHomeCategoryClicked: ((ItemCategory) -> Unit)? = null
    var unlockSellingReportListener: ((Int, GoalOverview) -> Unit)? = null
    var showGoalsTutorialSignal: c_2<Boolean>? = null
    var isVisibleMoreButtonOnTopSearch = false
    var goalHelpCenterClicked: ((GoalListModel.GoalCardState) -> Unit)? = null
    var goalStatsHelpCenterClicked: ((GoalListModel.GoalStatsModel) -> Unit)? = null

    /**
     * These lateinit trackers must be assigned before getSeenItemForComponents or
     * resetSeenItemIndex runs, or those calls throw UninitializedPropertyAccessException.
     */
    private lateinit var myLikesSeenItemIndex: SeenItemIndex
    private lateinit var yourListingsSeenItemIndex: SeenItemIndex
    private lateinit var recentViewedSeenItemIndex: SeenItemIndex
    private lateinit var featuredSeenItemIndex: SeenItemIndex
    /**
     * Keyed by the model's componentPosition.
     */
    private lateinit var horizontalItemIndexMap: Map<Int, SeenItemIndex>

    /**
     * Collects the items seen in the adapter models from startIndex to endIndex, both inclusive,
     * in adapter order. Only item-bearing model types add anything; every other model adds
     * nothing.
     */
    fun getSeenItemForComponents(startIndex: Int, endIndex: Int): List<Item> =
        adapter.copyOfModels.run {
            // An endIndex equal to size is allowed and clamped to the last model, so with 10
            // models, 3..10 reads 3..9. An endIndex of 11 returns nothing at all.
            if (endIndex > size) return emptyList()
            slice(IntRange(startIndex, min(endIndex, size - 1))).filter { model ->
                model is YourListingsModel ||
                    model is LocalItemsModel ||
                    model is CarouselModel ||
                    model is ItemCellModel
            }.map { model ->
                when (model) {
                    is YourListingsModel -> getYourListingItemsImpression()
                    is LocalItemsModel ->
                        horizontalItemIndexMap[model.componentPosition]?.let { index ->
                            getLocalItemsImpression(model, index)
                        } ?: emptyList()
                    is CarouselModel ->
                        when {
                            // The type checks run before the style check. A MY_LIKES, FEATURED or
                            // RECENT_VIEW carousel uses its shared tracker even when its style is
                            // HORIZONTAL.
                            model.itemListContent.type ==
                                HomeItemListContent.Type.MY_LIKES ->
                                getSeenItemsInItemComponentModel(
                                    model,
                                    myLikesSeenItemIndex
                                )
                            model.itemListContent.type ==
                                HomeItemListContent.Type.FEATURED ->
                                getSeenItemsInItemComponentModel(
                                    model,
                                    featuredSeenItemIndex
                                )
                            model.itemListContent.type ==
                                HomeItemListContent.Type.RECENT_VIEW ->
                                getSeenItemsInItemComponentModel(
                                    model,
                                    recentViewedSeenItemIndex
                                )
                            model.itemListContent.style ==
                                HomeItemListContent.Style.HORIZONTAL -> {
                                // run is inline, so this return exits getSeenItemForComponents
                                // itself. A horizontal carousel with no tracker drops the whole
                                // result, whereas a LocalItemsModel without one only yields an
                                // empty list for that model.
                                val index =
                                    horizontalItemIndexMap[model.componentPosition] ?: return emptyList()
                                getSeenItemsInItemComponentModel(model, index)
                            }
                            else -> emptyList()
                        }
                    is ItemCellModel -> listOf(model.item)
                    else -> emptyList()
                }
            }.flatten()
        }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // GridLayoutManager also passes this check, being a LinearLayoutManager subclass. When the
        // RecyclerView detaches, its children go back to the view pool instead of being kept.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            // layoutManager is a platform getter, so Kotlin cannot smart-cast it and the cast is
            // written out.
            recyclerView.layoutManager.run {
                this as LinearLayoutManager
                setRecycleChildrenOnDetach(true)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: EpoxyViewHolder, model: EpoxyModel<*>) {
        super.onViewAttachedToWindow(holder, model)
        // Check that the position is not going to be HeaderModel
        if (holder.layoutPosition == 0 && model is HeaderModel) {
            // A header at position 0 has no matching component, so no attach event is reported for
            // it.
            return
        }
        // Extract all the components from the layout.
        val streamComponents = homeViewContents?.contentData?.layout()?.components
        val sectionComponents = homeViewContents?.sections
        // Section components come after the stream components. When the stream layout is null the
        // list stays null, so sections alone are never reported.
        val componentList = sectionComponents?.let { sections ->
            streamComponents?.let {
                it + sections.flatMap { section -> section.layout().components }
            }
        } ?: streamComponents
        // In order to get the correct component corresponding to the model placed
        // in the proper layout position, we check if the layoutPosition is in an index
        // that exists in the componentList array.
        if (componentList != null && componentList.size > holder.layoutPosition) {
            // The component is looked up by the holder's layoutPosition, so list order must match
            // adapter order.
            componentList.getOrNull(holder.layoutPosition)?.let { componentList ->
                viewAttachedToWindow?.invoke(componentList, holder.layoutPosition)
            }
        }
    }

    /**
     * Clears every tracker, including each per-position horizontal one, so the next pass counts
     * items as unseen again.
     */
    fun resetSeenItemIndex() {
        myLikesSeenItemIndex.reset()
        recentViewedSeenItemIndex.reset()
        yourListingsSeenItemIndex.reset()
        featuredSeenItemIndex.reset()
        horizontalItemIndexMap.forEach { it.value.reset() }
    }
}
