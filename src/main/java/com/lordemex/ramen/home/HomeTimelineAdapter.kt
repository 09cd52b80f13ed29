/*
 * Builds the home timeline as an Epoxy controller from server layouts and their content. Assigning
 * contents, an expansion flag, the unlocked-stats flag or a recent-view list calls
 * updateHomeLayout, which requests a build unless one is running. buildModels then walks the main
 * content's components, then each section's, and turns each component kind into zero or more
 * models. While building, it records in modelComponents which component produced each model, so
 * attach events can be reported per component. Carousel visibility callbacks feed SeenItemIndex
 * trackers that getSeenItemForComponents reads, and autoRotate and updateCarouselRefresh reach
 * into rows that are already bound without a rebuild.
 */
package com.lordemex.ramen.home

import android.content.Context
import animation.ShowGoalEndingAnimation
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Goal
import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.GoalProgression
import com.lordemex.ramen.data.api.proto.GoalStartPreset
import com.lordemex.ramen.data.api.proto.GoalType
import com.lordemex.ramen.data.api.proto.HomeComponent
import com.lordemex.ramen.data.api.proto.HomeCtaContent
import com.lordemex.ramen.data.api.proto.HomeCtaTextContent
import com.lordemex.ramen.data.api.proto.HomeImageContent
import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.HomeNoticeBannerContent
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.goal.GoalListModel
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.experiment.ExperimentService
import item.ItemSection
import listing.ListingItem
import item.MessageItem
import itemcell.ItemCellEventListener
import com.lordemex.ramen.service.masterdata.MasterData as CategoryMasterData
import offer.OfferNotificationClickListener
import io.reactivex.processors.PublishProcessor
import abtest.ExperimentAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.data.api.proto.HomeBannerContent
import com.lordemex.ramen.data.api.proto.HomeCategoryListContent
import com.lordemex.ramen.data.api.proto.HomeClientContent
import com.lordemex.ramen.data.api.proto.HomeMultiBannerContent
import com.lordemex.ramen.data.api.proto.HomeSellerInstructionContent
import com.lordemex.ramen.data.api.proto.HomeSellerWhatToSellContent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.goal.events.GoalCardState
import com.lordemex.ramen.goal.events.GoalStatsModel
import com.lordemex.ramen.local.LocalItemsModel
import com.lordemex.ramen.view.CtaModel
import com.lordemex.ramen.view.RewardItemAdapter
import com.lordemex.ramen.listener.ItemTapListener
import com.lordemex.dashi.data.model.ItemTapContent
import com.lordemex.ramen.view.PriceNudgeModel
import config.ConfigService
import com.lordemex.ramen.util.DisplayUtil as DisplayUtils
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.util.orDefault as orFalse
import com.lordemex.ramen.util.orDefault as orZero
import goalcomponents.GoalCompletedModel
import goalcomponents.GoalEndingAnimationParams
import goalcomponents.GoalProgressModel
import goalcomponents.GoalProgressState
import goalcomponents.GoalPunchCardModel
import goalcomponents.GoalStatsCardModel
import goalcomponents.GoalStatsData
import homecomponents.BannerModel
import homecomponents.BannerSearchModel
import homecomponents.BannerTopModel
import homecomponents.BrandListModel
import homecomponents.BuyerGuaranteeModel
import homecomponents.carouselFramed
import homecomponents.CategoryListModel
import homecomponents.CuratedModel
import homecomponents.FavoritePillsModel
import homecomponents.FeaturedBannerModel
import le.ItemCellModel
import homecomponents.MessageModel
import homecomponents.NoticeBannerModel
import homecomponents.OfferWaitingModel
import homecomponents.PickupItemModel
import homecomponents.PickupListModel
import com.lordemex.ramen.home.PillsModel
import homecomponents.PopularBrandsModel
import homecomponents.PopularItemAveragePriceModel
import homecomponents.PromoteBalanceModel
import homecomponents.SearchFocusModel
import homecomponents.SellItemListModel
import homecomponents.SellItemsWonderingModel
import homecomponents.SellerGuaranteeModel
import homecomponents.SellerInstructionModel
import homecomponents.SellerInstructionTextModel
import homecomponents.SellerListModel
import homecomponents.StoreReviewModel
import homecomponents.TipsModel
import homecomponents.TopDealsModel
import homecomponents.TrendingThemeModel
import homecomponents.UserBalanceModel
import homecomponents.WonderingWhatToSellModel
import homecomponents.YourListingsModel
import homecomponents.toNoticeBannerModelItem
import homeevents.ListingMoreCriteria
import io.reactivex.subjects.PublishSubject
import sellhome.TitleModel
import waitlist.WaitlistModel
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.IllegalEpoxyUsage
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.data.api.proto.WaitlistItem
import com.lordemex.ramen.epoxy.AutoRotatable
import com.lordemex.ramen.home.UserBalanceComponentAdapter as UserBalanceAdapter
import com.lordemex.ramen.home.HomeBannerAction
import com.lordemex.ramen.home.SellerComponentAdapter as SellerListAdapter
import le.CarouselModel
import le.EmptyModel
import le.LoadingModel
import oi.WaitlistSection
import tc.SearchParams
import yc.logError
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordemex.ramen.data.api.proto.FeaturedCuratedContentList
import com.lordemex.ramen.data.api.proto.HomeBrandListContent
import com.lordemex.ramen.data.api.proto.HomePickup
import com.lordemex.ramen.data.api.proto.HomePickupListContent
import com.lordemex.ramen.data.api.proto.HomePopularBrandsContent
import com.lordemex.ramen.data.api.proto.HomeSellItemListContent
import com.lordemex.ramen.data.api.proto.HomeTitleContent
import com.lordemex.ramen.data.api.proto.HomeTopSearchContent
import com.lordemex.ramen.data.api.proto.HomeYourListingsContent
import extensions.toIndex
import goalview.GoalCompleteModel
import goalview.GoalInProgressModel
import goalview.GoalStatsListedModel
import goalview.SellerReportModel
import kotlin.math.min
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import homemodel.HeaderModel
import le.CarouselModel as ItemComponentModel

/**
 * The category master data is handed to category and brand list models. The experiment service
 * decides whether the goal components add any model at all, and it backs a new ConfigService for
 * each seller list row.
 */
class HomeTimelineAdapter(
    val context: Context,
    private val viewPool: RecyclerView.RecycledViewPool,
    private val masterData: CategoryMasterData,
    private val experimentService: ExperimentService
) : EpoxyController() {

    /**
     * Banner and store-review models call this from their autoRotation hooks with a
     * HomeBannerAction. The hooks read the property when they fire, so an assignment made after a
     * build still takes effect. autoRotate is the way back into a bound row to advance it.
     */
    var autoRotation: ((HomeBannerAction) -> Unit)? = null
    /**
     * Receives the Long that banner and store-review models pass from their unbindAutoRotation
     * hooks. Like autoRotation, it is read when the hook fires, not when the model is built.
     */
    var unbindAutoRotation: ((Long) -> Unit)? = null
    /**
     * Unlike the click callbacks, this is handed to the featured, my-likes and generic horizontal
     * carousels as a value during the build. A new assignment reaches those carousels only after
     * the next build; the same holds for unbindCarouselRefresh below.
     */
    var carouselRefresh: ((CarouselRefreshData) -> Unit)? = null
    var unbindCarouselRefresh: ((Long) -> Unit)? = null
    /**
     * Reached through itemComponentListener and the free-reward item list. Both drop taps whose
     * item id is null, so this never sees a listing without an id.
     */
    var itemClicked: ((ListingItem) -> Unit)? = null
    /**
     * The SELL_ITEM_LIST row fills the fourth argument with the sell item list's title. It comes
     * after the criteria, display name and component id that the model itself reports.
     */
    var sellItemListClicked: ((SearchCriteria?, String, String, String?) -> Unit)? = null
    var yourListingItemClicked: ((ListingItem) -> Unit)? = null
    var yourListingMoreClicked: ((ListingItem) -> Unit)? = null
    var yourListingViewOrderClicked: ((ListingItem) -> Unit)? = null
    var yourListingCtaClicked: (() -> Unit)? = null
    var recentViewsSeeAllClicked: ((ItemSection) -> Unit)? = null
    /**
     * Shared more / see-all callback for many rows. Category, brand, curated, title, sell-list,
     * your-listings and favorites rows pass a ListingMoreCriteria carrying the component id, a
     * name and, for some rows, the display index. The horizontal carousels pass their
     * SearchParams.
     */
    var moreClicked: ((ItemSection) -> Unit)? = null
    var sellerPaymentGuaranteeClicked: (() -> Unit)? = null
    var buyerGuaranteeClicked: (() -> Unit)? = null
    var bannerClicked: ((MessageItem) -> Unit)? = null
    /**
     * Called by onViewAttachedToWindow with the component that modelComponents holds for the
     * holder's layout position, together with that position.
     */
    var viewAttachedToWindow: ((HomeComponent, Int) -> Unit)? = null
    var instructionClicked: ((String) -> Unit)? = null
    var categoryClicked: ((ItemCategory) -> Unit)? = null
    var sellBuyHomeCategoryClicked: ((ItemCategory) -> Unit)? = null
    var searchBoxInBannerClicked: ((String, String) -> Unit)? = null
    /**
     * Invoked inside buildModels, once per notice banner per build, before the banner model is
     * added. It therefore fires again on every rebuild, whether or not the row is on screen.
     */
    var onNoticeBannerDisplayed: ((HomeNoticeBannerContent.Kind) -> Unit)? = null
    /**
     * Passed as a value to the notice banner's title-link, body-link and CTA listeners. Each build
     * captures whatever is assigned at that moment.
     */
    var onNoticeBannerLinkClicked: ((String, HomeNoticeBannerContent.Kind) -> Unit)? = null
    var searchFocusBannerClicked: (() -> Unit)? = null
    var localSeeAllListener: ((SearchCriteria) -> Unit)? = null
    var highDemandCategoryClicked: ((SearchCriteria) -> Unit)? = null
    var highDemandBrandClicked: ((SearchCriteria, String) -> Unit)? = null
    var popularBrandClicked: ((SearchCriteria, String) -> Unit)? = null
    var popularItemClicked: ((SearchCriteria, String) -> Unit)? = null
    var trendingThemeClicked: ((SearchCriteria) -> Unit)? = null
    var searchMoreBrandsClicked: (() -> Unit)? = null
    var addressFieldClickListener: ((String) -> Unit)? = null
    var localLocationClickListener: ((String) -> Unit)? = null
    var priceNudgeListingsClicked: ((String) -> Unit)? = null
    /**
     * Invoked from the completed-goal model's ending-animation hook with the number completed, the
     * goal id, the preset and an overview holding only the goal.
     */
    var showGoalEndingAnimationListener: ((ShowGoalEndingAnimation) -> Unit)? = null
    /**
     * Handed to ProgressModel as a value during the build, so it must be set before the build that
     * adds the PROGRESS_CONTENT row.
     */
    var progressContentEventListener: ProgressContentEventListener? = null
    var goalStartClicked: ((GoalStartPreset, GoalOverview) -> Unit)? = null
    /**
     * The goal punch card passes the progression's listing count and the goal overview when its
     * unlock control is tapped.
     */
    var unlockSellingReportListener: ((Int, GoalOverview) -> Unit)? = null
    var goalHelpCenterClicked: ((GoalListModel.GoalCardState) -> Unit)? = null
    /**
     * Goal and completed-goal toggles pass the card's current expanded flag. The host is handed
     * the state as it was before the tap and decides what to flip.
     */
    var minimizeGoalToggleClicked: ((GoalListModel.GoalCardState) -> Unit)? = null
    var minimizeGoalCompletedToggleClicked: ((GoalListModel.GoalCardState) -> Unit)? = null
    var minimizeStatsToggleClicked: ((GoalListModel.GoalStatsModel) -> Unit)? = null
    var goalListMoreClicked: ((Int, GoalOverview) -> Unit)? = null
    var goalShareClicked: ((GoalOverview) -> Unit)? = null
    var goalStatsHelpCenterClicked: ((GoalListModel.GoalStatsModel) -> Unit)? = null
    var waitlistCategoryClickListener: ((Int, String) -> Unit)? = null
    var waitlistSeeAllListener: ((String?, String?, Int) -> Unit)? = null
    var ctaButtonClicked: ((HomeCtaContent.Action, String?, SearchCriteria?) -> Unit)? = null
    var ctaTextClicked: ((HomeCtaTextContent.Action) -> Unit)? = null
    /**
     * Given to GoalProgressModel.editClickListener as a value during the build, not wrapped in a
     * lambda, so later assignments need a rebuild to reach the row.
     */
    var goalEditClicked: ((List<GoalType>, Goal, Int, GoalProgression) -> Unit)? = null
    var sellBuyHomeWonderingWhatToSellItemClicked: ((String, String) -> Unit)? = null
    /**
     * Handed to OfferWaitingModel as a value, captured at build time like goalEditClicked.
     */
    var onOfferNotificationClickListener: OfferNotificationClickListener? = null
    var faqContentClickListener: ((String?, String, Int) -> Unit)? = null
    var morePopularBrandsClicked: ((String?, String, Int) -> Unit)? = null
    /**
     * Called with the component id, the tip's title, its link and the tip's index, in that order.
     */
    var tipsClicked: ((String?, String, String, Int) -> Unit)? = null
    var moreCategoryClicked: ((ItemCategory, String, String, Int) -> Unit)? = null
    var moreOnTitleComponentClick: ((SearchCriteria?, String) -> Unit)? = null
    var onTileClicked: ((String?, String, Int) -> Unit)? = null
    var onStepDescriptionClicked: ((String?, String, Int) -> Unit)? = null
    var onDecoratedCtaClicked: ((String, String) -> Unit)? = null
    var imageContentClickListener: ((HomeImageContent.Action?, String?) -> Unit)? = null
    var onListingTemplateClicked: ((String?, String, String) -> Unit)? = null
    /**
     * The pills row passes the link, the component id, the pills title and its display index.
     */
    var onPillCtaClicked: ((String, String, String?, Int) -> Unit)? = null
    var onTopSearchItemClicked: ((SearchCriteria?, String, String, String) -> Unit)? = null
    var featuredCuratedItemClick: ((SearchCriteria?, String, String, String) -> Unit)? = null
    var topDealsItemClick: ((SearchCriteria?, String, String) -> Unit)? = null
    var shopByBrandMoreClicked: ((String?, String, Int) -> Unit)? = null
    var shopByBrandItemClicked: ((SearchCriteria?, String) -> Unit)? = null
    var topSearchesMoreClicked: ((String?, String, Int) -> Unit)? = null
    /**
     * Called with the component id and the pill's type when a favorites pill is tapped.
     */
    var favoritesPillClickListener: ((String?, HomeItemListContent.Type) -> Unit)? = null

    /**
     * One instance shared by every carousel from showHorizontalItemComponents, the local-delivery
     * row, the favorites pills and the home-tab what-to-sell carousel. Item taps from all of them
     * take this path, while grid cells use HomeTimelineItemListener.
     */
    private val itemComponentListener = object : ItemCellEventListener {
        override fun onItemTapped(tappedItem: ListingItem) {
            // A tap on a listing without an item id stops here and never reaches itemClicked.
            if (tappedItem.itemId != null) {
                itemClicked?.let { it(tappedItem) }
            }
        }

        // Opens the sell screen for the given listing id, if any
        override fun onSellClicked(cartDepositListingId: String?) {
            // Uses the controller's context to start the activity. With a null id nothing happens.
            cartDepositListingId?.let { context.startActivity(SellActivity.createIntent(context, it)) }
        }
    }

    /**
     * Stays null until contents are supplied. Every assignment rebuilds the layout, even when the
     * value is unchanged.
     */
    var homeViewContents: HomeViewContents? = null
        set(value) {
            field = value
            updateHomeLayout()
        }
    /**
     * All three goal sections start expanded. Toggling any expanded flag rebuilds the whole layout
     * so the goal cards redraw in the new state. Expansion flags are read when models are built.
     */
    var isGoalProgressExpanded = true
        set(value) {
            // Changes only take effect through the rebuild that follows, since the flag is read
            // when GOAL_PROGRESS builds its progress state and toggle callbacks.
            field = value
            updateHomeLayout()
        }
    var isGoalStatsExpanded = true
        set(value) {
            // GOAL_COMPLETED reads this flag as well as GOAL_PROGRESS, so the completed goal's
            // stats card shares the stats expansion state.
            field = value
            updateHomeLayout()
        }
    var isGoalCompletedExpanded = true
        set(value) {
            // Read by GOAL_COMPLETED for the completed card's expanded state and passed back in
            // its minimize toggle callback.
            field = value
            updateHomeLayout()
        }
    /**
     * Has no setter, so changing it shows or hides the top-search more button only after something
     * else requests a build.
     */
    var isVisibleMoreButtonOnTopSearch = true
    /**
     * There is one tracker each for the my-likes, your-listings, recently viewed and featured
     * rows. If a layout holds two carousels of one of those types, both write into the same
     * tracker.
     */
    private var myLikesSeenItemIndex = SeenItemIndex()
    /**
     * Filled by onYourListingsScrolled and read by getYourListingItemsImpression.
     */
    private var yourListingsSeenItemIndex = SeenItemIndex()
    /**
     * Updated and flushed from the RECENT_VIEW carousel's visibility callback.
     */
    private var recentViewedSeenItemIndex = SeenItemIndex()
    /**
     * Replaced by updateRecentView. The RECENT_VIEW carousel shows these items, and the seen-items
     * lookups read its ids and map instead of the content's data set for that type.
     */
    private var recentViewData: HomeItemData = HomeItemData()
    /**
     * Replaced by updateRecentSearch from its item list, which also requests a rebuild.
     */
    private var recentSearchData: HomeItemData = HomeItemData()
    /**
     * Updated from the FEATURED carousel's visibility callback and read when seen items are
     * collected for FEATURED carousels.
     */
    private var featuredSeenItemIndex = SeenItemIndex()
    /** The timeline's list, whose bound rows autoRotate turns. */
    private var recyclerView: RecyclerView? = null
    /**
     * Keyed by the carousel's index in the timeline (the model's componentPosition).
     */
    private var horizontalItemIndexMap: MutableMap<Int, SeenItemIndex> = mutableMapOf()
    /**
     * The component each model of the last build comes from, in adapter order: a grid or pickup
     * list adds several models for one component, and some components add none.
     */
    private val modelComponents = mutableListOf<HomeComponent>()
    /**
     * Width used to size the top-banner carousel, minus the banner margin on both sides. It starts
     * at 0, so a build before it is set gives a width of minus twice the margin.
     */
    var screenSize: Int = 0
    var itemCellSize: Int = 0
    /**
     * Either this flag or the server's progression flag shows the goal stats card instead of the
     * punch card. Setting it rebuilds, so the swap happens right away.
     */
    var hasUnlockedGoalStats: Boolean = false
        set(value) {
            field = value
            updateHomeLayout()
        }
    /**
     * True only while buildModels runs past its empty check, and updateHomeLayout skips its
     * request while it is set. It is public, so setting it from outside also stops every rebuild
     * requested through updateHomeLayout.
     */
    var isBuilding = false
    /**
     * Keys the balance lookup for PROMOTE_BALANCE and the free-item reward lookup. With null, the
     * balance row is left out and the reward row is built with signedIn false if a reward is
     * found.
     */
    var userId: String? = null
    /**
     * Copied into every horizontal carousel's SearchParams and into the favorites row's tracking
     * criteria when they are built.
     */
    var searchType: TrackRequest.SearchType? = null
    /**
     * Receives true on every build that contains a GOAL_PROGRESS component, before the experiment
     * check. It fires even when no goal model is added, and again on each rebuild.
     */
    var showGoalsTutorialSignal: PublishProcessor<Boolean> = PublishProcessor.create()
    private var favoritePillOrder = listOf<HomeItemListContent>()

    /**
     * Wraps the callback so the banner carousels' listeners can call it without a null check.
     */
    private fun bannerClicked(item: MessageItem) {
        bannerClicked?.invoke(item)
    }


    /**
     * Reads the home tab's item lists on each call, so the favorites row and its more action see
     * the same order. It is empty when there are no contents or no home tab.
     */
    fun getFavoritePillOrder(): List<HomeItemListContent> {
        return homeViewContents?.homeTab?.itemLists.orEmpty()
    }

    /**
     * Adds the models for one component and must run inside buildModels, since Epoxy accepts addTo
     * only during a build. index is the number of components placed before this component's
     * container. componentIndex + index is therefore the component's position across the whole
     * timeline, used in ids and tracking data.
     */
    private fun buildHomeModel(
        component: HomeComponent, contentContainer: HomeContentContainer, index: Int
    ) {
        when (component.kind) {
            HomeComponent.Kind.ITEM_LIST -> {
                // component.index selects this component's entry in the container's item lists; an
                // index past the end throws here.
                val content = contentContainer.content.itemLists[component.index.orZero()]
                // indexOf searches the unfiltered layout, so default components that
                // buildHomeModels skips still count. Example: a component third in a section that
                // follows 10 main components gets componentIndex 2 and displayIndex 12.
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
                val type = HomeItemListContent.Type.fromValue(content.type.value)
                if (type.name == "") {
                    return
                }
                // Horizontal lists are built entirely by showHorizontalItemComponents and add
                // nothing more here.
                if (content.style == HomeItemListContent.Style.HORIZONTAL) {
                    showHorizontalItemComponents(
                        component,
                        contentContainer,
                        content,
                        displayIndex
                    )
                    return
                }
                if (content.style == HomeItemListContent.Style.GRID) {
                    // A grid with a blank title gets no header model, only its cells.
                    if (!content.title.isBlank()) {
                        SectionHeaderModel()
                            .id(component.id)
                            .title(content.title)
                            .addTo(this)
                    }

                    // Grid cells report taps through a listener bound to this component rather
                    // than the shared itemComponentListener.
                    val itemListener = HomeTimelineItemListener(component, this)
                    val spacing = DisplayUtils.dpToPx(4, context).toInt()
                    // Base of each cell's numeric id part: index times the list's size, plus the
                    // cell's position. Example: index 6 with 4 item ids gives 24 to 27. index is
                    // the container offset, not this component's position, so two equal-sized
                    // grids in one container get the same numbers and differ only by the item id
                    // part.
                    val displayPosition = index * content.itemIds.size

                    // Ids missing from the data set map to null and add no cell, but they still
                    // use up a position. Cells after a gap keep their original positions and
                    // click-tracking indexes.
                    content.itemIds
                        .map { itemId -> contentContainer.content.dataSet.items[itemId] }
                        .forEachIndexed { position, item ->
                            if (item != null) {
                                ItemCellModel(item, position, component.id)
                                    .id(item.id, (displayPosition + position))
                                    .cellSize(spacing)
                                    .itemComponentListener(itemListener)
                                    .onItemClick(HomeViewTrackingClickListener(position))
                                    .addTo(this)
                            }
                        }
                }
            }
            HomeComponent.Kind.BANNER -> {
                // Only the first banner in the content is shown; an empty list adds no row.
                val banners = contentContainer.content.banners
                if (banners.isNotEmpty()) {
                    BannerModel()
                        .id(component.id)
                        .banner(banners[0])
                        .addTo(this)
                }
            }
            HomeComponent.Kind.MULTI_BANNER -> {
                if (contentContainer.content.multiBanners.isNotEmpty()) {
                    // The empty check covers only the whole list; component.index must still fall
                    // inside multiBanners.
                    val multiBanner = contentContainer.content.multiBanners[component.index.orZero()]
                    val componentIndex = contentContainer.layout.components.indexOf(component)
                    val displayIndex = componentIndex + index
                    when (multiBanner.style) {
                        HomeMultiBannerContent.Style.FEATURED_BANNER -> {
                            if (multiBanner.banners.isNotEmpty()) {
                                val spacing = DisplayUtils.dpToPx(9, context).toInt()
                                val banners: List<Pair<HomeBannerContent, HomeBannerContent?>> =
                                    if (multiBanner.banners.size > 2) {
                                        multiBanner.banners.chunked(2)
                                            .map { it[0] to it.getOrNull(1) }
                                    } else {
                                        multiBanner.banners
                                            .map { it to null }
                                    }
                                // A tap on any featured banner becomes a MessageItem of the tapped
                                // banner and the multi-banner's style, passed to bannerClicked.
                                val adapter = BannerCarouselModel(banners, spacing)
                                adapter.setBannerClickListener { bannerContent ->
                                    bannerClicked(
                                        MessageItem(
                                            bannerContent,
                                            multiBanner.style
                                        )
                                    )
                                }
                                FeaturedBannerModel()
                                    .id("${component.id}, $displayIndex")
                                    .adapter(adapter)
                                    .multiBanner(multiBanner)
                                    .addTo(this)
                            }
                        }
                        HomeMultiBannerContent.Style.TOP_BANNER -> {
                            val banners = multiBanner.banners
                            val firstBanner = banners.getOrNull(0)
                            // The first banner decides the layout of the whole carousel. A
                            // searchBox different from DEFAULT_SEARCH_BOX picks the search-box
                            // carousel; otherwise the plain top-banner carousel is used.
                            val hasSearchBox =
                                firstBanner?.searchBox != HomeBannerContent.DEFAULT_SEARCH_BOX
                            // Both carousel variants take the banners as arranged by
                            // carouselFramed, not the raw list.
                            val carouselBanners = carouselFramed(banners)

                            val onBannerClicked: (HomeBannerContent) -> Unit = {
                                bannerClicked(
                                    MessageItem(
                                        it,
                                        multiBanner.style
                                    )
                                )
                            }

                            // The carousel spans the screen minus the banner margin on both sides.
                            // Example: screenSize 1080 and a margin of 24 give 1032.
                            val carouselWidth =
                                screenSize - context.resources.getDimensionPixelSize(R.dimen.bannerHorizontalMargin) * 2
                            // Rotation is off and the rotation time is the orZero default when the
                            // server leaves those fields unset.
                            val carouselParams = HomeBannerCarouselParams(
                                multiBanner.width,
                                multiBanner.height,
                                multiBanner.autoRotation.orFalse(),
                                multiBanner.rotationTime.orZero()
                            )

                            // The search-box tap passes the banner's title and placeholder to
                            // searchBoxInBannerClicked, read at tap time.
                            if (hasSearchBox) {
                                val adapter = BannerSnapAdapter(carouselBanners).apply {
                                    setBannerClickListener(onBannerClicked)
                                    setSearchBoxClickListener { title, placeholder ->
                                        searchBoxInBannerClicked?.invoke(title, placeholder)
                                    }
                                    setItemWidth(carouselWidth)
                                }
                                BannerSearchModel()
                                    .id("${component.id}, $displayIndex")
                                    .adapter(adapter)
                                    .carouselParams(carouselParams)
                                    .autoRotation { autoRotation?.invoke(it) }
                                    .unbindAutoRotation { unbindAutoRotation?.invoke(it) }
                                    .addTo(this)
                            } else {
                                // Unlike the search-box adapter, the plain adapter also gets an
                                // explicit item height from the multi-banner.
                                val adapter = TopBannerAdapter(carouselBanners)
                                    .apply {
                                        setBannerClickListener(onBannerClicked)
                                        setItemWidth(carouselWidth)
                                        setItemHeight(multiBanner.height)
                                    }
                                BannerTopModel()
                                    .id("${component.id}, $displayIndex")
                                    .carouselParams(carouselParams)
                                    .adapter(adapter)
                                    .autoRotation { autoRotation?.invoke(it) }
                                    .unbindAutoRotation { unbindAutoRotation?.invoke(it) }
                                    .addTo(this)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            HomeComponent.Kind.SELLER_LIST -> {
                // A list with no sellers adds no row. A new ConfigService over the experiment
                // service is built for each seller list on each build.
                val sellerList = contentContainer.content.sellerLists[component.index.orZero()]
                if (sellerList.sellers.isNotEmpty()) {
                    val adapter = SellerListAdapter(
                        sellerList.sellers, contentContainer.content.dataSet, sellerList.type,
                        context
                    )
                    val item =
                        SellerListModel(
                            context,
                            adapter,
                            sellerList,
                            ConfigService(ExperimentAdapter(experimentService))
                        )
                    item.id(component.id).addTo(this)
                }
            }
            HomeComponent.Kind.CATEGORY_LIST -> {
                val categoryItem = contentContainer.content.categories[component.index.orZero()]
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = (componentIndex + index)
                CategoryListModel()
                    .id("${component.id}, $displayIndex")
                    .bottomMargin(4)
                    .title(categoryItem.title)
                    .masterData(masterData)
                    .content(categoryItem)
                    .apply {
                        // Only NO_TYPE lists open a category directly. Every other type turns item
                        // taps into a search through highDemandCategoryClicked.
                        if (categoryItem.type != HomeCategoryListContent.Type.NO_TYPE) {
                            itemClickListener { _, searchCriteria ->
                                highDemandCategoryClicked?.invoke(searchCriteria)
                            }
                            // Single-horizontal lists use the server's CTA text, and their more
                            // criteria carry no component index.
                            if (categoryItem.type == HomeCategoryListContent.Type.SINGLE_HORIZONTAL) {
                                ctaText(categoryItem.ctaButtonText)
                                ctaClickListener {
                                    moreClicked?.invoke(
                                        ListingMoreCriteria.Builder()
                                            .componentId(component.id)
                                            .componentName(categoryItem.title)
                                            .build()
                                    )
                                }
                            } else {
                                // Other typed lists show the fixed see-all string, and their more
                                // criteria include displayIndex.
                                ctaText(context.resources.getString(R.string.seeAll))
                                ctaClickListener {
                                    moreClicked?.invoke(
                                        ListingMoreCriteria.Builder()
                                            .componentId(component.id)
                                            .componentName(categoryItem.title)
                                            .componentIndex(displayIndex)
                                            .build()
                                    )
                                }
                            }
                        } else {
                            itemClickListener { itemCategory, _ ->
                                categoryClicked?.invoke(itemCategory)
                            }
                        }
                    }.addTo(this)
            }
            HomeComponent.Kind.HIGH_DEMAND_CATEGORY_LIST -> {
                // Uses the same model as CATEGORY_LIST but always searches on tap and always uses
                // the server's CTA text, without an index in the more criteria.
                val categoryItem = contentContainer.content.categories[component.index.orZero()]
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
                CategoryListModel()
                    .id("${component.id}, $displayIndex")
                    .bottomMargin(4)
                    .title(categoryItem.title)
                    .masterData(masterData)
                    .content(categoryItem)
                    .itemClickListener { _, searchCriteria ->
                        highDemandCategoryClicked?.invoke(searchCriteria)
                    }
                    .ctaText(categoryItem.ctaButtonText)
                    .ctaClickListener {
                        moreClicked?.invoke(
                            ListingMoreCriteria.Builder()
                                .componentId(component.id)
                                .componentName(categoryItem.title)
                                .build()
                        )
                    }.addTo(this)
            }
            HomeComponent.Kind.MESSAGE -> {
                // There is a single message content per container, so every MESSAGE component in
                // it shows the same text.
                val messageContent = contentContainer.content.messageContent
                MessageModel()
                    .id(component.id)
                    .text(messageContent.text)
                    .addTo(this)
            }
            HomeComponent.Kind.CLIENT_CONTENT -> {
                // The id comes from the content's hashCode, so it changes whenever any field of
                // the client content changes.
                val clientContent = contentContainer.content.clientContent[component.index.orZero()]
                when (clientContent.pattern) {
                    HomeClientContent.Pattern.SEARCH_FOCUSED -> SearchFocusModel()
                        .id(clientContent.hashCode())
                        .clickListener { searchFocusBannerClicked?.invoke() }
                        .addTo(this)
                    HomeClientContent.Pattern.PROMOTE_BALANCE -> {
                        // Looked up only when userId is set; with no user or no balance entry, no
                        // row is added.
                        val balance = userId?.let { contentContainer.content.dataSet.balances[it] }
                        if (balance != null) {
                            PromoteBalanceModel()
                                .id(clientContent.hashCode())
                                .balance(balance)
                                .addTo(this)
                        }
                    }
                    HomeClientContent.Pattern.BUYER_GUARANTEE -> BuyerGuaranteeModel()
                        .id(clientContent.hashCode())
                        .clickListener { buyerGuaranteeClicked?.invoke() }
                        .addTo(this)
                    HomeClientContent.Pattern.SELLER_GUARANTEE -> SellerGuaranteeModel()
                        .id(clientContent.hashCode())
                        .clickListener { sellerPaymentGuaranteeClicked?.invoke() }
                        .addTo(this)
                    else -> {
                    }
                }
            }
            HomeComponent.Kind.POPULAR_BRANDS -> {
                // The more action goes through moreClicked with displayIndex, while the search
                // control goes to searchMoreBrandsClicked.
                val popularBrandsItem = contentContainer.content.popularBrandsContent
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
                val startMargin = DisplayUtils.dpToPx(8, context).toInt()
                PopularBrandsModel()
                    .id(component.id)
                    .keywords(popularBrandsItem.brands)
                    .title(popularBrandsItem.title)
                    .startMargin(startMargin)
                    .moreClickListener {
                        moreClicked?.invoke(
                            ListingMoreCriteria.Builder()
                                .componentId(component.id)
                                .componentName(popularBrandsItem.title)
                                .componentIndex(displayIndex)
                                .build()
                        )
                    }.itemClickListener { searchCriteria, name ->
                        popularBrandClicked?.invoke(searchCriteria, name)
                    }
                    .searchClickListener { searchMoreBrandsClicked?.invoke() }
                    .addTo(this)
            }
            HomeComponent.Kind.POPULAR_ITEM_AVERAGE_PRICE -> {
                val popularItemItem = contentContainer.content.popularItemAveragePriceContent
                val startMargin = DisplayUtils.dpToPx(8, context).toInt()
                // The id is a fixed string rather than the component id, so each such component
                // gets the same id.
                PopularItemAveragePriceModel()
                    .id("popular_item_average_price_component")
                    .content(popularItemItem)
                    .startMargin(startMargin)
                    .apply {
                        // The listener is attached only if popularItemClicked is set at build
                        // time. Assigning it later has no effect until the next build.
                        popularItemClicked?.let {
                            itemClickListener(it)
                        }
                    }.addTo(this)
            }
            HomeComponent.Kind.TOP_SEARCH -> {
                val topSearchItem = contentContainer.content.topSearchContent
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
                val startMargin = DisplayUtils.dpToPx(8, context).toInt()
                // Reuses the popular-brands model with search keywords. The more action goes to
                // topSearchesMoreClicked with the display index, and the search control shares
                // searchMoreBrandsClicked with popular brands.
                PopularBrandsModel()
                    .id(component.id)
                    .keywords(topSearchItem.keywords)
                    .title(topSearchItem.title)
                    .startMargin(startMargin)
                    .moreClickListener {
                        topSearchesMoreClicked?.invoke(component.id, topSearchItem.title, displayIndex)
                    }.itemClickListener { searchCriteria, name ->
                        onTopSearchItemClicked?.invoke(
                            searchCriteria,
                            name,
                            topSearchItem.title,
                            component.id
                        )
                    }.showMoreButton(isVisibleMoreButtonOnTopSearch)
                    .searchClickListener { searchMoreBrandsClicked?.invoke() }
                    .addTo(this)
            }
            HomeComponent.Kind.TRENDING_THEME -> {
                val trendingThemeItem = contentContainer.content.trendingThemeContent.themes
                val title = contentContainer.content.trendingThemeContent.title
                // trendingThemeClicked is handed to the adapter as a value, so it is captured at
                // build time.
                TrendingThemeModel()
                    .id(component.id)
                    .adapter(TrendingItemsAdapter(trendingThemeItem, trendingThemeClicked))
                    .title(title)
                    .addTo(this)
            }
            HomeComponent.Kind.SELL_ITEM_LIST -> {
                val sellItemList = contentContainer.content.sellItemLists[component.index.orZero()]
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
                // The id includes displayIndex, so equal sell lists at different positions get
                // distinct ids.
                SellItemListModel()
                    .id("${component.id}, $displayIndex")
                    .bottomMargin(8)
                    .title(sellItemList.title)
                    .items(sellItemList.items)
                    .ctaText(sellItemList.ctaButtonText)
                    .ctaClickListener {
                        moreClicked?.invoke(
                            ListingMoreCriteria.Builder()
                                .componentId(component.id)
                                .componentName(sellItemList.title)
                                .build()
                        )
                    }
                    .dataSet(contentContainer.content.dataSet)
                    .componentId(component.id)
                    .itemClickListener { searchCriteria, displayName, componentId ->
                        sellItemListClicked?.invoke(searchCriteria, displayName, componentId, sellItemList.title)
                    }.addTo(this)
            }
            HomeComponent.Kind.USER_BALANCE -> {
                val userBalanceItem = contentContainer.content.userBalanceContent
                // Keyed by the content's hashCode, so a change to any balance field gives the row
                // a new id.
                UserBalanceModel()
                    .id(userBalanceItem.hashCode())
                    .adapter(UserBalanceAdapter(userBalanceItem.lists))
                    .addTo(this)
            }
            HomeComponent.Kind.STORE_REVIEW -> {
                val storeReviewItem = contentContainer.content.storeReviewContent
                // A new PagerSnapHelper is created on each build, and rotation goes through the
                // same callbacks as the banner carousels.
                StoreReviewModel()
                    .id(component.id)
                    .snapHelper(PagerSnapHelper())
                    .title(storeReviewItem.title)
                    .content(storeReviewItem)
                    .autoRotation { autoRotation?.invoke(it) }
                    .unbindAutoRotation { unbindAutoRotation?.invoke(it) }
                    .addTo(this)
            }
            HomeComponent.Kind.CTA -> {
                val ctaModel = contentContainer.content.ctaContents[component.index.orZero()]
                // The click is handled by HomeCtaClickAction, which gets the CTA content, this
                // controller and the component.
                CtaModel()
                    .id(component.id)
                    .backgroundColor(ctaModel.backgroundColorCode)
                    .textColor(ctaModel.textColorCode)
                    .text(ctaModel.text)
                    .borderColor(ctaModel.borderColorCode)
                    .clickListener(HomeCtaClickAction(ctaModel, this, component))
                    .addTo(this)
            }
            HomeComponent.Kind.CTA_TEXT -> {
                val modelContent = contentContainer.content.ctaTextContents[component.index.orZero()]
                // The text link is passed to instructionClicked, not to ctaTextClicked.
                CtaTextModel()
                    .id(component.id)
                    .attributedText(modelContent.attributedString)
                    .clickListener {
                        instructionClicked?.invoke(modelContent.link)
                    }.addTo(this)
            }
            HomeComponent.Kind.BRAND_LIST -> {
                val shopByBrandContent = contentContainer.content.brandListContent
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
                // BRAND_LIST and HIGH_DEMAND_BRAND_LIST both read the container's single
                // brandListContent.
                BrandListModel()
                    .id("${component.id}, $displayIndex")
                    .title(shopByBrandContent.title)
                    .content(shopByBrandContent)
                    .masterData(masterData)
                    .bottomMargin(4)
                    .ctaText(context.resources.getString(R.string.seeAll))
                    .ctaClickListener {
                        // Argument order here is title, component id, display index.
                        shopByBrandMoreClicked?.invoke(shopByBrandContent.title, component.id, displayIndex)
                    }.itemClickListener { searchCriteria ->
                        shopByBrandItemClicked?.invoke(searchCriteria, component.id)
                    }.addTo(this)
            }
            HomeComponent.Kind.HIGH_DEMAND_BRAND_LIST -> {
                val highDemandBrand = contentContainer.content.brandListContent
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
                // Unlike BRAND_LIST, the more action goes through moreClicked without an index,
                // and item taps go to highDemandBrandClicked.
                BrandListModel()
                    .id("${component.id}, $displayIndex")
                    .bottomMargin(4)
                    .title(highDemandBrand.title)
                    .masterData(masterData)
                    .itemClickListener { searchCriteria ->
                        highDemandBrandClicked?.invoke(
                            searchCriteria,
                            component.id
                        )
                    }.content(highDemandBrand)
                    .ctaText(highDemandBrand.ctaButtonText)
                    .ctaClickListener {
                        moreClicked?.invoke(
                            ListingMoreCriteria.Builder()
                                .componentId(component.id)
                                .componentName(highDemandBrand.title)
                                .build()
                        )
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.SELLER_INSTRUCTION -> {
                val sellerInstruction = contentContainer.content.sellerInstructionContent[
                    component.index.orZero()]
                // SELL_BUY_HOME instructions use the text variant with no separate title. Every
                // other type uses the model that shows the title.
                when (sellerInstruction.type) {
                    HomeSellerInstructionContent.Type.SELL_BUY_HOME ->
                        SellerInstructionTextModel()
                            .id("${component.id}${sellerInstruction.title}")
                            .content(sellerInstruction)
                            .linkClickListener {
                                instructionClicked?.invoke(it)
                            }.addTo(this)
                    else -> {
                        SellerInstructionModel()
                            .id("${component.id}${sellerInstruction.title}")
                            .title(sellerInstruction.title)
                            .content(sellerInstruction)
                            .linkClickListener {
                                instructionClicked?.invoke(it)
                            }.addTo(this)
                    }
                }
            }
            HomeComponent.Kind.SELLER_WHAT_TO_SELL -> {
                val sellerWhatToSellContent =
                    contentContainer.content.sellerWhatToSellContent[component.index.orZero()]
                // A missing type (DEFAULT_TYPE) is treated like HOME_TAB and gets the carousel.
                if (when (sellerWhatToSellContent.type) {
                        HomeSellerWhatToSellContent.DEFAULT_TYPE,
                        HomeSellerWhatToSellContent.Type.HOME_TAB ->
                            true
                        else -> false
                    }
                ) {
                    SellItemsWonderingModel()
                        .id("${component.id}${sellerWhatToSellContent.title}")
                        .adapter(
                            CarouselAdapter(
                                sellerWhatToSellContent.items, component.id,
                                itemComponentListener
                            )
                        ).title(sellerWhatToSellContent.title)
                        .addTo(this)
                } else {
                    when (sellerWhatToSellContent.type) {
                        HomeSellerWhatToSellContent.Type.SELL_BUY_HOME ->
                            WonderingWhatToSellModel()
                                .id("${component.id}${sellerWhatToSellContent.title}")
                                .adapter(
                                    WonderingItemsAdapter(
                                        sellerWhatToSellContent.items.chunked(2),
                                        component.id,
                                        DisplayUtils.dpToPx(4, context).toInt(),
                                        sellBuyHomeWonderingWhatToSellItemClicked
                                    )
                                ).title(sellerWhatToSellContent.title)
                                .addTo(this)
                        else -> {
                            // NO OP
                        }
                    }
                }
            }
            HomeComponent.Kind.TIPS -> {
                // Tips get their own PagerSnapHelper on each build. The tap passes the component
                // id before the tip's title, link and index.
                val tipsContent = contentContainer.content.tipsContent
                TipsModel()
                    .id(component.id)
                    .snapHelper(PagerSnapHelper())
                    .title(tipsContent.title)
                    .bottomMargin(8)
                    .content(tipsContent)
                    .itemClickListener { tipsTitle, link, tipsIndex ->
                        tipsClicked?.invoke(
                            component.id, tipsTitle, link,
                            tipsIndex
                        )
                    }.addTo(this)
            }
            HomeComponent.Kind.PRICE_NUDGE_LISTINGS -> {
                val priceNudgeListings = contentContainer.content.priceNudgeListingsContent
                // Only the remaining count is shown; the tap passes the component id.
                PriceNudgeModel()
                    .id(component.id)
                    .remainingCount(priceNudgeListings.remainingCount)
                    .clickListener {
                        priceNudgeListingsClicked?.invoke(component.id)
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.YOUR_LISTINGS -> {
                val yourListingsContent = contentContainer.content.yourListingsContent
                val spacing = DisplayUtils.dpToPx(5, context).toInt()

                // Item, activate and view-order taps each wrap the tapped id in a ListingItem with
                // the data-set item, the component id and the title. Its componentIndex is
                // component.index, the content list position, not the displayIndex other rows
                // report. Promote and edit are handed over as values and get the bare id.
                YourListingsModel()
                    .id(component.id)
                    .title(yourListingsContent.title)
                    .seeAllClickListener {
                        moreClicked?.invoke(
                            ListingMoreCriteria.Builder()
                                .componentId(component.id)
                                .componentName(yourListingsContent.title)
                                .build()
                        )
                    }
                    .visibilityChangedListener { _, _, _, _, _ ->
                    }
                    .adapter(YourListingsAdapter(
                        yourListingsContent.homeYourListings,
                        contentContainer.content.dataSet.items,
                        { itemId: String ->
                            yourListingItemClicked?.invoke(
                                ListingItem.Builder()
                                    .itemId(itemId)
                                    .item(contentContainer.content.dataSet.items[itemId])
                                    .componentId(component.id)
                                    .componentTitle(yourListingsContent.title)
                                    .componentIndex(component.index.orZero())
                                    .build()
                            )
                        },
                        yourListingPromoteClicked,
                        { itemId: String ->
                            yourListingActivateClicked?.invoke(
                                ListingItem.Builder().itemId(itemId).item(contentContainer.content.dataSet.items[itemId])
                                    .componentId(component.id).componentTitle(yourListingsContent.title)
                                    .componentIndex(component.index.orZero()).build()
                            )
                        },
                        yourListingEditClicked,
                        { itemId: String ->
                            yourListingViewOrderClicked?.invoke(
                                ListingItem.Builder().itemId(itemId).item(contentContainer.content.dataSet.items[itemId])
                                    .componentId(component.id).componentTitle(yourListingsContent.title)
                                    .componentIndex(component.index.orZero()).build()
                            )
                        },
                        {
                            // The CTA at the end of the listings passes no arguments.
                            yourListingCtaClicked?.invoke()
                        },
                        spacing
                    )).addTo(this)
            }
            HomeComponent.Kind.OFFER_WAITING -> {
                // Besides its own content, the offer row gets the home tab of the current
                // contents, or null when none is set.
                OfferWaitingModel(contentContainer.content.offerWaitingContent)
                    .homeTab(homeViewContents?.homeTab)
                    .id(component.id)
                    .clickListener(onOfferNotificationClickListener)
                    .addTo(this)
            }
            HomeComponent.Kind.TOP_DEALS -> {
                val topDealsContent = contentContainer.content.topDealsContent
                val startPadding = DisplayUtils.dpToPx(8, context).toInt()
                // The tap passes the criteria, then the component id, then the deal's title.
                TopDealsModel()
                    .id(component.id)
                    .title(topDealsContent.getTitle())
                    .startMargin(startPadding)
                    .deals(topDealsContent.getTopDealsContent())
                    .itemClickListener { searchCriteria, title ->
                        topDealsItemClick?.invoke(searchCriteria, component.id, title)
                    }.addTo(this)
            }
            HomeComponent.Kind.TITLE -> {
                val titleItem = contentContainer.content.titleContent
                // The see-all action sends the title as the component name, without a display
                // index.
                TitleModel()
                    .id(component.id)
                    .title(titleItem.title)
                    .subtitle(titleItem.subtitle)
                    .seeAllClickListener {
                        moreClicked?.invoke(
                            ListingMoreCriteria.Builder()
                                .componentId(component.id)
                                .componentName(titleItem.title)
                                .build()
                        )
                    }.addTo(this)
            }
            HomeComponent.Kind.FEATURED_CURATED_CONTENT -> {
                val curatedItemList = contentContainer.content.curatedList[component.index.orZero()]
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
                // Curated item taps report criteria, display name, the list title and the
                // component id, in that order.
                CuratedModel()
                    .id("${component.id}, $displayIndex")
                    .bottomMargin(4)
                    .content(curatedItemList)
                    .title(curatedItemList.title)
                    .ctaText(curatedItemList.ctaButtonText)
                    .itemClickListener { searchCriteria, displayName ->
                        featuredCuratedItemClick?.invoke(
                            searchCriteria, displayName, curatedItemList.title, component.id
                        )
                    }
                    .ctaClickListener {
                        moreClicked?.invoke(
                            ListingMoreCriteria.Builder()
                                .componentId(component.id)
                                .componentName(curatedItemList.title)
                                .build()
                        )
                    }.addTo(this)
            }
            HomeComponent.Kind.GOAL_PROGRESS -> {
                // Emitted before any check, so a GOAL_PROGRESS component signals even when the
                // experiment check below adds nothing.
                showGoalsTutorialSignal.onNext(true)
                val goalProgress = contentContainer.content.goalProgressContent
                // Either the locally set flag or the server's progression flag unlocks stats. Once
                // hasUnlockedGoalStats is true, a locked server flag no longer hides them.
                val isStatsUnlocked = hasUnlockedGoalStats || goalProgress.progression.isStatsUnlocked
                val goalOverview = GoalOverview.Builder().goal(goalProgress.goal)
                    .progression(goalProgress.progression).build()
                val goalStatsData =
                    GoalStatsData(goalProgress.userStats.stats, isGoalStatsExpanded)
                // Only variant "2" of the goals experiment builds goal models; any other variant
                // leaves this component without rows.
                if (experimentService.isVariant(ExperimentKey.GOALS, "2")) {
                    GoalProgressModel()
                        .id("home_goal_progress_view")
                        .goalStatsData(goalStatsData)
                        .goal(goalProgress.goal)
                        .remainingAmount(goalProgress.progression.remainingAmount)
                        .progressState(
                            GoalProgressState(
                                goalProgress.goal, goalProgress.progression,
                                isGoalProgressExpanded
                            )
                        )
                        .minimizeToggleClickListener {
                            // The expanded flag sent is the one captured when the model was built;
                            // each toggle triggers a rebuild through the setters.
                            minimizeGoalToggleClicked?.invoke(
                                GoalCardState(
                                    GoalCardState.GoalProgressStatus.InProgress,
                                    isGoalProgressExpanded, goalOverview
                                )
                            )
                        }
                        .helpCenterClickListener {
                            goalHelpCenterClicked?.invoke(
                                GoalCardState(
                                    GoalCardState.GoalProgressStatus.InProgress,
                                    isGoalProgressExpanded, goalOverview
                                )
                            )
                        }
                        .goalTypes(goalProgress.goalTypes)
                        .editClickListener(goalEditClicked)
                        .addTo(this)
                    // Unlocked stats show the stats card; otherwise the punch card shows the
                    // listing count and the unlock control.
                    if (isStatsUnlocked) {
                        GoalStatsCardModel()
                            .id("home_goal_progress_stats_view")
                            .overview(goalOverview)
                            .helpCenterClickListener {
                                goalStatsHelpCenterClicked?.invoke(
                                    GoalStatsModel(
                                        GoalStatsModel.GoalStatsStatus.SellerReport,
                                        goalStatsData.stats,
                                        GoalOverview.with {
                                            goal(goalProgress.goal).progression(goalProgress.progression)
                                        },
                                        goalProgress.progression.listingsNum,
                                        goalStatsData.isExpanded
                                    )
                                )
                            }
                            .goalOverview(
                                GoalOverview.Builder()
                                    .goal(goalProgress.goal)
                                    .progression(goalProgress.progression)
                                    .build()
                            )
                            .goalStatsData(goalStatsData)
                            .minimizeToggleClickListener {
                                minimizeStatsToggleClicked?.invoke(
                                    GoalStatsModel(
                                        GoalStatsModel.GoalStatsStatus.SellerReport,
                                        goalStatsData.stats,
                                        GoalOverview.with {
                                            goal(goalProgress.goal).progression(goalProgress.progression)
                                        },
                                        goalProgress.progression.listingsNum,
                                        goalStatsData.isExpanded
                                    )
                                )
                            }
                            .addTo(this)
                    } else {
                        GoalPunchCardModel()
                            .id("home_goal_punch_card_view")
                            .helpCenterClickListener {
                                // Fewer than 4 listings reports ListedUnder4. Example: 3 gives
                                // ListedUnder4, while 4 or more gives ListedOver4Locked.
                                val status = if (goalProgress.progression.listingsNum < 4) {
                                    GoalStatsModel.GoalStatsStatus.ListedUnder4 } else {
                                    GoalStatsModel.GoalStatsStatus.ListedOver4Locked }
                                goalStatsHelpCenterClicked?.invoke(
                                    GoalStatsModel(
                                        status,
                                        goalStatsData.stats,
                                        GoalOverview.with {
                                            goal(goalProgress.goal).progression(goalProgress.progression)
                                        },
                                        goalProgress.progression.listingsNum,
                                        goalStatsData.isExpanded
                                    )
                                )
                            }
                            .moreClickListener {
                                goalListMoreClicked?.invoke(
                                    goalOverview.progression.listingsNum, goalOverview
                                )
                            }
                            .goalOverview(goalOverview)
                            .listingsNum(goalOverview.progression.listingsNum)
                            .unlockClickListener {
                                unlockSellingReportListener?.invoke(
                                    goalOverview.progression.listingsNum, goalOverview
                                )
                            }.addTo(this)
                    }
                }
            }
            HomeComponent.Kind.GOAL_COMPLETED -> {
                val goalCompleted = contentContainer.content.goalCompletedContent
                // The completed goal's overview carries only the goal, with no progression.
                val goalOverview = GoalOverview.Builder().goal(goalCompleted.goal).build()
                val goalStatsData =
                    GoalStatsData(goalCompleted.userStats.stats, isGoalStatsExpanded)
                if (experimentService.isVariant(ExperimentKey.GOALS, "2")) {
                    GoalCompletedModel()
                        .id("home_goal_completed_view")
                        .goal(goalCompleted.goal)
                        .goalStatsData(goalStatsData)
                        .title(goalCompleted.title)
                        .isExpanded(isGoalCompletedExpanded)
                        .minimizeToggleClickListener {
                            minimizeGoalCompletedToggleClicked?.invoke(
                                GoalCardState(
                                    GoalCardState.GoalProgressStatus.Complete,
                                    isGoalCompletedExpanded, goalOverview
                                )
                            )
                        }
                        .shareClickListener(goalShareClicked)
                        .startClickListener {
                            goalStartClicked?.invoke(
                                goalCompleted.preset,
                                GoalOverview.Builder().goal(goalCompleted.goal).build()
                            )
                        }
                        .endingAnimationListener {
                            showGoalEndingAnimationListener?.invoke(
                                GoalEndingAnimationParams(
                                    goalCompleted.numCompleted,
                                    goalCompleted.goal.id,
                                    goalCompleted.preset,
                                    GoalOverview.with {
                                        goal(goalCompleted.goal)
                                    }
                                )
                            )
                        }.addTo(this)
                    // In the variant, the stats card always follows the completed card. Its
                    // callbacks report a listing count of 0, since no progression is read here.
                    GoalStatsCardModel()
                        .id("home_goal_completed_stats_view")
                        .overview(goalOverview)
                        .helpCenterClickListener {
                            goalStatsHelpCenterClicked?.invoke(
                                GoalStatsModel(
                                    GoalStatsModel.GoalStatsStatus.SellerReport,
                                    goalStatsData.stats,
                                    goalOverview,
                                    0,
                                    goalStatsData.isExpanded
                                )
                            )
                        }
                        .goalStatsData(goalStatsData)
                        .minimizeToggleClickListener {
                            minimizeStatsToggleClicked?.invoke(
                                GoalStatsModel(
                                    GoalStatsModel.GoalStatsStatus.SellerReport,
                                    goalStatsData.stats,
                                    goalOverview,
                                    0,
                                    goalStatsData.isExpanded
                                )
                            )
                        }.addTo(this)
                }
            }
            HomeComponent.Kind.WAITLIST -> {
                val waitlistContent = contentContainer.content.waitlistContent
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
                // The fixed id means only one waitlist row can appear without id clashes.
                WaitlistModel()
                    .id("home_waitlist_view")
                    .title(waitlistContent.title)
                    .message(waitlistContent.message)
                    .categoryClickListener { clickedIndex ->
                        waitlistCategoryClickListener?.invoke(
                            clickedIndex, component.id
                        )
                    }
                    .seeAllClickListener {
                        waitlistSeeAllListener?.invoke(
                            component.id,
                            waitlistContent.title,
                            displayIndex
                        )
                    }
                    .items(
                        getWaitlistContentItems(
                            waitlistContent.items,
                            contentContainer.content.dataSet
                        )
                    ).addTo(this)
            }
            HomeComponent.Kind.LOCAL_DELIVERY -> {
                val localContent = contentContainer.content.localDeliveryContent
                val itemSpacing = DisplayUtils.dpToPx(4, context).toInt()
                val localItems = mutableListOf<Pair<String, Item>>()
                // Ids missing from the data set are dropped, so the row shows only items that can
                // be resolved.
                localContent.itemIds.forEach { itemId ->
                    val item = contentContainer.content.dataSet.items[itemId]
                    if (item != null) {
                        localItems.add(Pair(itemId, item))
                    }
                }
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index

                // Fixed id, like the waitlist row. The componentIndex set below is the same as
                // displayIndex.
                LocalItemsModel()
                    .id("local_home_component_view")
                    .title(localContent.title)
                    .location(localContent.location)
                    .items(localItems)
                    .spacing(itemSpacing)
                    .itemListener(itemComponentListener)
                    .seeAllClickListener {
                        localSeeAllListener?.invoke(localContent.criteria)
                    }
                    .addressClickListener {
                        // Passes the current location string, not the component id.
                        addressFieldClickListener?.invoke(localContent.location)
                    }
                    .componentId(component.id)
                    .componentTitle(localContent.title)
                    .componentIndex(
                        contentContainer.layout.components.indexOf(
                            component
                        ) + index
                    )
                    .visibilityChangedListener { _, _, _, _, _ ->
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.LOCAL_LOCATION -> {
                val localLocationContent = contentContainer.content.localLocationContent
                LocalLocationModel()
                    .id("locallocation_home_component_view")
                    .location(localLocationContent.location)
                    .clickListener {
                        // Unlike the address field, the location tap passes the component id.
                        localLocationClickListener?.invoke(component.id)
                    }.addTo(this)
            }
            HomeComponent.Kind.PROGRESS_CONTENT -> {
                ProgressModel()
                    .id(component.id)
                    .content(contentContainer.content.progressContent)
                    .eventListener(progressContentEventListener)
                    .addTo(this)
            }
            HomeComponent.Kind.FAQ -> {
                // This and the following kinds index their content lists with component.index
                // directly; an index past the end throws.
                val faqComponent = contentContainer.content.faqContents[component.index]
                FaqModel()
                    .id(component.id)
                    .title(faqComponent.title)
                    .subtitle(faqComponent.subTitle)
                    .faqs(faqComponent.faqs)
                    .faqClickListener { link, position ->
                        faqContentClickListener?.invoke(link, component.id, position)
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.IMAGE -> {
                val imageComponent = contentContainer.content.imageContents[component.index]
                ImageContentModel()
                    .id(component.id)
                    .imageUrl(imageComponent.imageUrl)
                    .primaryButton(imageComponent.primaryButton)
                    .backgroundColor(imageComponent.backgroundColor)
                    .clickListener {
                        // The button action can be null, and it is passed along as is.
                        imageContentClickListener?.invoke(imageComponent.buttonAction, component.id)
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.DECORATED_CTA -> {
                val decoratedCtaContents =
                    contentContainer.content.decoratedCtaContents[component.index]
                DecoratedCtaModel()
                    .id(component.id)
                    .header(decoratedCtaContents.getHeader())
                    .description(decoratedCtaContents.getDescription())
                    .iconUrl(decoratedCtaContents.getIconUrl())
                    .clickListener {
                        // The CTA link and the component id go through the same callback used by
                        // the pills row's links.
                        onDecoratedCtaClicked?.invoke(decoratedCtaContents.getLink(), component.id)
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.TILE -> {
                val tileContent = contentContainer.content.tileContents[component.index]
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = (componentIndex + index)
                // The tile model reports the tapped tile's link and index, and the component id is
                // added between them.
                TileModel()
                    .id("${component.id}, $displayIndex")
                    .content(tileContent)
                    .tileClickListener { link, idx ->
                        onTileClicked?.invoke(link, component.id, idx)
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.MULTI_STEP -> {
                val multiStepContent = contentContainer.content.multiStepContents[component.index]
                // The spacing is passed in the form dpToPx returns it, without the toInt used
                // elsewhere.
                val horizontalSpacing = DisplayUtils.dpToPx(12, context)
                MultiStepModel()
                    .id(component.id)
                    .title(multiStepContent.title)
                    .steps(multiStepContent.steps)
                    .horizontalSpacing(horizontalSpacing)
                    .descriptionClickListener { link, idx ->
                        onStepDescriptionClicked?.invoke(link, component.id, idx)
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.NEW_LISTER_ITEM_TEMPLATE -> {
                val newListerOnboardingItemTemplates =
                    contentContainer.content.newListerOnboardingContent.newListerItemTemplates
                val startMargin = DisplayUtils.dpToPx(10, context).toInt()
                NewListerOnboardingModel()
                    .id(component.id)
                    .templates(newListerOnboardingItemTemplates)
                    .startMargin(startMargin)
                    .templateClickListener { draftId, templateId ->
                        onListingTemplateClicked?.invoke(
                            component.id, draftId, templateId
                        )
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.PILLS -> {
                val pillsContent = contentContainer.content.pillsContents[component.index]
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = (componentIndex + index)
                // The CTA tap reports the display index, while plain links share
                // onDecoratedCtaClicked with the decorated CTA row.
                PillsModel()
                    .id("${component.id}, $displayIndex")
                    .content(pillsContent)
                    .ctaClickListener { link ->
                        onPillCtaClicked?.invoke(link, component.id, pillsContent.title, displayIndex)
                    }
                    .linkClickListener { link ->
                        onDecoratedCtaClicked?.invoke(link, component.id)
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.PICKUP_LIST -> {
                val pickUps = contentContainer.content.pickupLists[component.index]
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = (componentIndex + index)
                // A pickup list adds one header model and then one model per pickup, which
                // modelComponents counts separately.
                PickupListModel()
                    .id("${component.id}, $displayIndex")
                    .description(pickUps.description)
                    .imageUrl(pickUps.imageUrl)
                    .addTo(this)

                // Pickup ids add the pickup's index to the header id, keeping them distinct within
                // the list.
                pickUps.pickups.forEachIndexed { pickUpIndex, pickUpItem ->
                    PickupItemModel()
                        .id("${component.id}, $displayIndex, $pickUpIndex")
                        .title(pickUpItem.title)
                        .button(pickUpItem.button)
                        .imageUrl(pickUpItem.imageUrl)
                        .clickListener { v ->
                            onPickupItemClick(this, pickUpItem, pickUps, component, v)
                        }
                        .addTo(this)
                }
            }
            HomeComponent.Kind.NOTICE_BANNER -> {
                val noticeBanner =
                    contentContainer.content.noticeBannerContents[component.index]
                        .toNoticeBannerModelItem()
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = (componentIndex + index)
                // Called during the build, before the banner is added, with the kind of the
                // banner's style.
                onNoticeBannerDisplayed?.invoke(noticeBanner.style.kind)
                NoticeBannerModel()
                    .id("${component.id}, $displayIndex")
                    .title(noticeBanner.title)
                    .style(noticeBanner.style)
                    .backgroundColor(noticeBanner.backgroundColor)
                    .body(noticeBanner.body)
                    .linkText(noticeBanner.linkText)
                    .iconUrl(noticeBanner.iconUrl)
                    .link(noticeBanner.link)
                    .titleLinkClickListener(onNoticeBannerLinkClicked)
                    .bodyLinkClickListener(onNoticeBannerLinkClicked)
                    .ctaClickListener(onNoticeBannerLinkClicked)
                    .addTo(this)
            }
            HomeComponent.Kind.FREE_ITEM_REWARD -> {
                val content = contentContainer.content.freeItemRewardContent
                // Without a reward for this user, the component adds no model and modelComponents
                // records nothing for it.
                val reward = contentContainer.content.dataSet.freeItemRewards[userId.orEmpty()] ?: return
                val items = contentContainer.content.dataSet.items
                FreeRewardModel()
                    .progress(reward.numItemListedForFreeItemReward, reward.numItemRequiredForFreeItemReward)
                    .signedIn(!userId.isNullOrEmpty())
                    .items(RewardItemAdapter(content.itemIds, items, context.resources.displayMetrics.widthPixels / 3, object : ItemTapListener {
                        override fun onItemTapped(tappedItem: ItemTapContent) {
                            val id = tappedItem.itemId ?: return
                            // Taps without an item id are dropped; otherwise a ListingItem with
                            // the component id goes to itemClicked.
                            itemClicked?.invoke(ListingItem.Builder().itemId(id).item(items[id]).componentId(component.id).build())
                        }
                        override fun onSellTapped(keyword: String?) = Unit
                    }))
                    .onProgressClick { listed, required -> freeRewardProgressClicked?.invoke(listed, required) }
                    .onMoreClick { step -> freeRewardMoreClicked?.invoke(content.criteria, step) }
                    .onStartListingClick { startListingClicked?.invoke() }
                    .onFaqClick { listed -> freeRewardFaqClicked?.invoke(listed) }
                    .id(component.id)
                    .addTo(this)
            }
            HomeComponent.Kind.FAVORITES -> {
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = (componentIndex + index)
                val trackingData = ListingMoreCriteria.Builder()
                    .searchType(searchType)
                    .componentId(component.id)
                    .componentName(component.kind.name)
                    .componentIndex(displayIndex)
                    .build()
                // The kind name serves as both title and tracking name.
                FavoritePillsModel()
                    .id(component.id)
                    .title(component.kind.name)
                    .componentId(component.id)
                    .itemLists(
                        getFavoritePillOrder()
                    )
                    .items(
                        contentContainer.content.dataSet.items
                    )
                    .itemListener(
                        itemComponentListener
                    )
                    .pillClickListener { type ->
                        favoritesPillClickListener?.invoke(
                            component.id, type
                        )
                    }.moreClickListener { type ->
                        moreClicked?.invoke(
                            trackingData.copy(
                                itemList = getFavoritePillOrder().firstOrNull { it.type == type },
                                pillType = type
                            )
                        )
                    }.addTo(this)
            }
            else -> {
            }
        }
    }


    /**
     * Each helper below takes the controller explicitly and reads the callback from it at call
     * time.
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
        // Only the first category's id is looked up, so content with no categories throws here.
        // When master data finds no match, nothing is invoked.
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
        if (content.action == HomeCtaTextContent.DEFAULT_ACTION) return
        adapter.ctaTextClicked?.invoke(content.action)
    }

    private fun onShopByBrandMoreClick(
            adapter: HomeTimelineAdapter,
            content: HomeBrandListContent,
            component: HomeComponent,
            v: View
    ) {
        // The index sent is component.index passed through toIndex, not the display position.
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
        // The builder result carries the component id, the title and the toIndex form of
        // component.index.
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
        // The visible range is updated before it is recorded; a non-linear layout manager yields
        // null for the update.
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
        // A tracker is created on the first scroll of a carousel, keyed by the position passed in.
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
                .filter { it != HomeComponent() }
                .forEach { component ->
                    val modelCount = modelCountBuiltSoFar
                    // modelCountBuiltSoFar grows as models are added, so the difference after the
                    // call is how many this component added. Example: a pickup list with 3 pickups
                    // adds 4 entries, and a FREE_ITEM_REWARD without a reward adds none.
                    // Components equal to a default HomeComponent() were already filtered out.
                    buildHomeModel(component, homeContent, index)
                    // Keeps modelComponents aligned with adapter order, one entry per model built.
                    repeat(modelCountBuiltSoFar - modelCount) { modelComponents.add(component) }
                }
    }

    private fun getHomeContentContainingSpecificComponent(index: Int): HomeContentContainer? {
        // Maps a timeline index to its container. Example: 4 main components and lounge layouts of
        // 3 and 2 send indexes 0..3 to the main content, 4..6 to the first lounge and 7..8 to the
        // second; 9 or a negative index gives null.
        var componentsCount = homeViewContents?.homeContent?.layout?.components?.size ?: 0

        // Return the section that contains the model.
        if (index in 0 until componentsCount) {
            return homeViewContents?.homeContent
        } else {
            homeViewContents?.loungeContents?.forEach {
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
        // Duplicate ids stay twice in the list, while the map keeps the last item for that id.
        val ids = items.map { it.id }
        val idsToItems = HashMap<String, Item>(items.size).apply {
            for (item in items) {
                this[item.id] = item
            }
        }
        return HomeItemData(ids, idsToItems)
    }

    private fun getLinearLayoutManager(v: RecyclerView): LinearLayoutManager? {
        // A layout manager that is not linear gives null, which is passed on to the trackers.
        return v.layoutManager as? LinearLayoutManager
    }

    private fun getLocalItemsImpression(model: LocalItemsModel, indexRange: SeenItemIndex): List<Item> {
        val items = model.items()
        val (first, last) = indexRange.seenRange()
        // The end is clamped to the list. Example: a seen range of 2..7 over 5 items slices 2..4,
        // and a start past the last index gives an empty list.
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

        // Recently viewed carousels take their ids from recentViewData rather than the model's
        // content.
        val itemIds = when (content.type) {
            HomeItemListContent.Type.RECENT_VIEW -> recentViewData.itemIds
            else -> content.itemIds
        }
        // Clamped like the local items. Example: a seen range of 0..9 over 6 ids returns all 6.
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
        // Other types resolve their container from the model's componentIndex; if none is found,
        // no items are returned.
        val itemsMap = when (model.content().type) {
            HomeItemListContent.Type.RECENT_VIEW -> recentViewData.items
            else -> getHomeContentContainingSpecificComponent(model.componentIndex())?.contents?.dataSet?.items
                    ?: return emptyList()
        }
        // Seen ids that have no item in the map are dropped.
        return seenItemIds.mapNotNull { itemsMap[it] }
    }


    private fun getWaitlistContentItems(
        waitlistItems: List<WaitlistItem>,
        dataSet: DataSet,
        limit: Int = 3
    ): List<WaitlistSection> = waitlistItems.map { waitlistItem ->
        val filteredItemIds = waitlistItem.itemIds.filter {
            // An id is kept only if both the item and its details exist, and then the first limit
            // ids are taken. Example: ids a, b, c, d with b missing details give a, c, d.
            dataSet.items.containsKey(it) && dataSet.itemDetails.containsKey(it)
        }.take(limit)

        WaitlistSection(
            waitlistItem.categoryId,
            waitlistItem.subtitle,
            filteredItemIds.mapNotNull {
                // The filter already required both entries, so these lookups do not drop anything
                // further.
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

            // Uses the tracker's range() rather than the seenRange() the carousel lookups use,
            // clamped to the listing count.
            val range = yourListingsSeenItemIndex.range()
            listings.slice(range.first..minOf(range.second, listings.size - 1)).mapNotNull {
                homeContentData.dataSet.items[it.itemId]
            }
        } ?: emptyList()
    }

    private fun showHorizontalItemComponents(
        component: HomeComponent,
        contentContainer: HomeContentContainer,
        content: HomeItemListContent,
        index: Int
    ) {
        // index is the displayIndex computed in buildHomeModel and is set as both index and
        // position on each carousel.
        when (content.type) {
            HomeItemListContent.Type.RECENT_VIEW -> {
                // The recently viewed row appears only when the container allows it, and it uses
                // the locally stored items, not the server's.
                if (contentContainer.canShow()) {
                    add(CarouselModel().apply {
                        // The fixed id keeps the row's identity across rebuilds, whatever its
                        // position.
                        id("home_recent_items")
                        itemIds(recentViewData.itemIds())
                        items(recentViewData.items())
                        componentId(component.id)
                        title(content.title)
                        index(index)
                        itemListener(itemComponentListener)
                        content(content)
                        position(index)
                        // Each visibility change replaces the tracked range from the layout
                        // manager and then flushes it.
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
                    // The see-all tap passes the carousel's SearchParams.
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
                    // The refresh callbacks are captured as values at build time.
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
            // Liquidity carousels get no visibility callback, position or refresh hooks, so no
            // seen range is recorded for them.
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
                    // The type is set explicitly only for these two kinds.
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
                    // The id includes the SearchParams hashCode, so any change in the search
                    // parameters gives the row a new id.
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
                    // Same per-position tracking as RECENT_VIEW_SERVER.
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

    /**
     * Nothing happens when no list is attached, no holder is bound for the id, or the bound model
     * is not AutoRotatable.
     */
    fun autoRotate(epoxyId: Long, index: Int) {
        // The model bound to the row's view turns it: a rebuild that leaves the row as it was binds nothing, so the
        // adapter's model of that id is then a new one that holds no view.
        ((recyclerView?.findViewHolderForItemId(epoxyId) as? EpoxyViewHolder)?.model as? AutoRotatable)?.advanceToPosition(index)
    }

    private fun updateHomeLayout() {
        // A request that Epoxy rejects as illegal usage is logged rather than thrown to the
        // caller.
        try {
            // Requests made while a build is running are skipped, not queued, so changes made
            // during a build need a later request.
            if (!isBuilding) {
                requestModelBuild()
            }
        } catch (ex: IllegalEpoxyUsage) {
            ex.logError()
        }
    }

    override fun buildModels() {
        // Cleared first on every build, including the empty one, so attach events never use stale
        // components.
        modelComponents.clear()
        val homeViewContents = this.homeViewContents
        // With no contents, the timeline shows only the empty model, and isBuilding is never set.
        if (homeViewContents == null) {
            add(EmptyModel().apply {
                id("home_empty")
            })
            return
        }
        // Keeps updateHomeLayout from requesting a model build while models are being built
        isBuilding = true

        // Main contents start at offset 0.
        homeViewContents.contentData?.let { contentData ->
            buildHomeModels(contentData, 0)
        }

        // Each section is built at an index offset by the main components and the sections up to it
        var epoxyIndex =
            this.homeViewContents?.contentData?.layout()?.components?.size ?: 0
        // Each section is offset by the main components and all earlier sections. Example: 6 main
        // components and sections of 3 and 4 give offsets 6 and 9.
        this.homeViewContents?.sections?.map {
            buildHomeModels(it, epoxyIndex)
            epoxyIndex += it.layout().components.size
        }

        // Only the first section's loading flag adds the loading row, placed after every home
        // model.
        val addLoading = this.homeViewContents?.sections?.firstOrNull()?.isLoading ?: false
        if (addLoading) {
            add(LoadingModel().apply {
                id("home_loading")
            })
        }

        // Cleared only after every model has been added.
        isBuilding = false
    }

    /**
     * The setter already requests a build; this call requests one again.
     */
    fun clear() {
        homeViewContents = null
        updateHomeLayout()
    }

    fun getGoalTrackEvents(firstIndex: Int, lastIndex: Int): List<GoalListModel> {
        // Reads the models the adapter currently holds, which may lag behind a requested build.
        val models = adapter.copyOfModels
        // The last index is clamped to the models currently held by the adapter
        return models
            .slice(firstIndex..min(lastIndex, models.size - 1))
            .filter {
                // Only these four goal model types become events; every other model in the range
                // is skipped.
                it is GoalInProgressModel ||
                        it is SellerReportModel ||
                        it is GoalStatsListedModel ||
                        it is GoalCompleteModel
            }
            .mapNotNull { model ->
                when (model) {
                    is GoalInProgressModel ->
                        GoalListModel.GoalCardState(
                            GoalListModel.GoalCardState.Status.InProgress,
                            model.displayState().isMinimized(),
                            model.goalOverview()
                        )
                    is GoalCompleteModel ->
                        GoalListModel.GoalCardState(
                            GoalListModel.GoalCardState.Status.Complete,
                            model.isMinimized(),
                            model.goalOverview()
                        )
                    is GoalStatsListedModel ->
                        GoalListModel.GoalStatsModel(
                            if (model.listingsNum() < 4) {
                                // Fewer than 4 listings reports ListedUnder4, so 3 gives
                                // ListedUnder4 and 4 gives ListedOver4Locked.
                                GoalListModel.GoalStatsModel.StatsType.ListedUnder4
                            } else {
                                GoalListModel.GoalStatsModel.StatsType.ListedOver4Locked
                            },
                            true,
                            model.goalOverview(),
                            model.listingsNum()
                        )
                    is SellerReportModel ->
                        GoalListModel.GoalStatsModel(
                            GoalListModel.GoalStatsModel.StatsType.SellerReport,
                            true,
                            model.goalOverview(),
                            model.goalOverview().progression.listingsNum,
                            model.userStats().impressions()
                        )
                    else -> null
                }
            }
    }

    /**
     * Collects the items seen in the adapter models between the two indexes, flattened into one
     * list.
     */
    fun getSeenItemForComponents(startIndex: Int, endIndex: Int): List<Item> =
        adapter.copyOfModels.run {
            // An end past the model count returns nothing, while an end equal to it is clamped.
            // Example: with 10 models, (2, 10) reads 2..9, but (2, 11) returns an empty list.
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
                            // My-likes, featured and recently viewed carousels use their dedicated
                            // trackers. Any other horizontal carousel uses the per-position map.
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
                                // A horizontal carousel with no tracker yields an empty list for
                                // that model only, like a LocalItemsModel without one.
                                val index =
                                    horizontalItemIndexMap[model.componentPosition] ?: return@map emptyList<Item>()
                                getSeenItemsInItemComponentModel(model, index)
                            }
                            else -> emptyList()
                        }
                    is ItemCellModel -> listOf(model.item())
                    else -> emptyList()
                }
            }.flatten()
        }
    /**
     * Keeps the list so autoRotate can find bound view holders; it is not cleared here.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        if (recyclerView.layoutManager is LinearLayoutManager) {
            recyclerView.layoutManager.run {
                this as LinearLayoutManager
                // A linear layout manager then recycles its children when detached from the
                // window, returning their views to the pool.
                setRecycleChildrenOnDetach(true)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: EpoxyViewHolder, model: EpoxyModel<*>) {
        super.onViewAttachedToWindow(holder, model)
        // Check that the position is not going to be HeaderModel
        if (holder.layoutPosition == 0 && model is HeaderModel) {
            return
        }
        // The component of each model built, stream components' models first, then the sections'.
        val componentList = modelComponents
        // In order to get the correct component corresponding to the model placed
        // in the proper layout position, we check if the layoutPosition is in an index
        // that exists in the componentList array.
        if (componentList.size > holder.layoutPosition) {
            // Positions past the recorded components, such as the loading row, send nothing.
            componentList.getOrNull(holder.layoutPosition)?.let { componentList ->
                viewAttachedToWindow?.invoke(componentList, holder.layoutPosition)
            }
        }
    }

    /**
     * The trackers are reset in place, and the per-position map keeps its entries.
     */
    fun resetSeenItemIndex() {
        myLikesSeenItemIndex.reset()
        recentViewedSeenItemIndex.reset()
        yourListingsSeenItemIndex.reset()
        featuredSeenItemIndex.reset()
        horizontalItemIndexMap.forEach { it.value.reset() }
    }

    /**
     * Passes the new carousel data to the item component model at the output's position.
     */
    fun updateCarouselRefresh(output: HomeCarouselRefreshOutput) {
        // output.position is the carousel's componentPosition, not its adapter position: a
        // component before it may add several models or none. With no such carousel shown when the
        // output arrives, this throws NoSuchElementException.
        val carouselModel = adapter.copyOfModels.filterIsInstance<ItemComponentModel>().first { it.componentPosition == output.position }

        // Updates the bound carousel model directly, without a rebuild.
        carouselModel.refreshCarousel(output.carouselData)
    }

    /**
     * Applies the new contents and updates the view, unless they fail the check
     * against the contents already shown.
     */
    fun updateHome(homeViewContents: HomeViewContents) {
        // Contents that are not newer than those shown are dropped. With nothing shown yet, any
        // contents are accepted.
        val currentContents = this.homeViewContents
        if (currentContents != null && !homeViewContents.isNewerThan(currentContents)) {
            return
        }
        // The setter requests a build, and the following call requests another.
        this.homeViewContents = homeViewContents
        updateHomeLayout()
    }

    fun updateRecentSearch(items: List<Item>) {
        // Replaces the stored recent searches and requests a rebuild.
        recentSearchData = getHomeContentDataFromItemList(items)
        updateHomeLayout()
    }

    fun updateRecentView(items: List<Item>) {
        // Feeds the RECENT_VIEW carousel and its seen-items lookup on the next build.
        recentViewData = getHomeContentDataFromItemList(items)
        updateHomeLayout()
    }

    /** Set by HomeTimelineFragment: the taps it handles beside the rows' own (a listing's promote and edit are YourListingsAdapter's). */
    var startListingClicked: (() -> Unit)? = null
    /**
     * Receives the listed count from the free-reward row's FAQ tap.
     */
    var freeRewardFaqClicked: ((Int) -> Unit)? = null
    /**
     * Receives the free-reward content's criteria and the step from the row's more tap.
     */
    var freeRewardMoreClicked: ((SearchCriteria, FreeRewardStep) -> Unit)? = null
    /**
     * Receives the listed and required counts when the reward progress is tapped.
     */
    var freeRewardProgressClicked: ((Int, Int) -> Unit)? = null
    var savedSearchItemClick: ((SearchCriteria, String) -> Unit)? = null
    var savedSearchFollowClick: ((SearchCriteria, String, Long) -> Unit)? = null
    var tipsMoreClicked: ((String?, String, Int) -> Unit)? = null
    /**
     * Handed to YourListingsAdapter as a value, so it is captured when the row is built; the same
     * holds for yourListingEditClicked.
     */
    var yourListingPromoteClicked: ((String) -> Unit)? = null
    /**
     * Read at tap time inside the your-listings lambda, which wraps the id in a ListingItem first.
     */
    var yourListingActivateClicked: ((ListingItem) -> Unit)? = null
    var yourListingEditClicked: ((String) -> Unit)? = null
    var shouldShowGrid = false

    /** After a saved search (its recommendation at `position`) is followed, the rows are built again. */
    fun resetSavedSearchRecommendation(position: Long) {
        // Requests a rebuild of all rows; position is not read here.
        updateHomeLayout()
    }
}
