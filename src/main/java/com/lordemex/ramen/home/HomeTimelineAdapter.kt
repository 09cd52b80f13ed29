package com.lordemex.ramen.home

import android.content.Context
import animation.ShowGoalEndingAnimation
import com.airbnb.epoxy.n_2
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
import com.lordemex.ramen.experiment.ExperimentService as CartRepository
import item.ItemSection
import item.ListingItem
import item.MessageItem
import itemcell.ItemCellEventListener
import masterdata.CategoryMasterData
import offer.OfferNotificationClickListener
import io.reactivex.processors.PublishProcessor

class HomeTimelineAdapter(
    val context: Context,
    private val masterData: CategoryMasterData,
    private val experimentService: CartRepository
) : n_2() {

    /**
     * Every callback defaults to null. Interactions whose callback is never assigned are silently
     * ignored, because each one is invoked through a null-safe call.
     */
    var autoRotation: ((AutoRotationData) -> Unit)? = null
    var unbindAutoRotation: ((Long) -> Unit)? = null
    var carouselRefresh: ((CarouselRefreshData) -> Unit)? = null
    var unbindCarouselRefresh: ((Long) -> Unit)? = null
    var itemClicked: ((ListingItem) -> Unit)? = null
    var sellItemListClicked: ((SearchCriteria?, String, String, String?) -> Unit)? = null
    var yourListingItemClicked: ((ListingItem) -> Unit)? = null
    var yourListingMoreClicked: ((ListingItem) -> Unit)? = null
    var yourListingViewOrderClicked: ((ListingItem) -> Unit)? = null
    var yourListingCtaClicked: (() -> Unit)? = null
    var recentViewsSeeAllClicked: ((ItemSection) -> Unit)? = null
    var moreClicked: ((ItemSection) -> Unit)? = null
    var sellerPaymentGuaranteeClicked: (() -> Unit)? = null
    var buyerGuaranteeClicked: (() -> Unit)? = null
    var bannerClicked: ((MessageItem) -> Unit)? = null
    var viewAttachedToWindow: ((HomeComponent, Int) -> Unit)? = null
    var instructionClicked: ((String) -> Unit)? = null
    var categoryClicked: ((ItemCategory) -> Unit)? = null
    var sellBuyHomeCategoryClicked: ((ItemCategory) -> Unit)? = null
    var searchBoxInBannerClicked: ((String, String) -> Unit)? = null
    var onNoticeBannerDisplayed: ((HomeNoticeBannerContent.Kind) -> Unit)? = null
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
    var showGoalEndingAnimationListener: ((ShowGoalEndingAnimation) -> Unit)? = null
    var progressContentEventListener: ProgressContentEventListener? = null
    var goalStartClicked: ((GoalStartPreset, GoalOverview) -> Unit)? = null
    var unlockSellingReportListener: ((Int, GoalOverview) -> Unit)? = null
    var goalHelpCenterClicked: ((GoalListModel.GoalCardState) -> Unit)? = null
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
    var goalEditClicked: ((List<GoalType>, Goal, Int, GoalProgression) -> Unit)? = null
    var sellBuyHomeWonderingWhatToSellItemClicked: ((String, String) -> Unit)? = null
    var onOfferNotificationClickListener: OfferNotificationClickListener? = null
    var faqContentClickListener: ((String?, String, Int) -> Unit)? = null
    var morePopularBrandsClicked: ((String?, String, Int) -> Unit)? = null
    var tipsClicked: ((String?, String, String, Int) -> Unit)? = null
    var moreCategoryClicked: ((ItemCategory, String, String, Int) -> Unit)? = null
    var moreOnTitleComponentClick: ((SearchCriteria?, String) -> Unit)? = null
    var onTileClicked: ((String?, String, Int) -> Unit)? = null
    var onStepDescriptionClicked: ((String?, String, Int) -> Unit)? = null
    var onDecoratedCtaClicked: ((String, String) -> Unit)? = null
    var imageContentClickListener: ((HomeImageContent.Action?, String?) -> Unit)? = null
    var onListingTemplateClicked: ((String?, String, String) -> Unit)? = null
    var onPillCtaClicked: ((String, String, String?, Int) -> Unit)? = null
    var onTopSearchItemClicked: ((SearchCriteria?, String, String, String) -> Unit)? = null
    var featuredCuratedItemClick: ((SearchCriteria?, String, String, String) -> Unit)? = null
    var topDealsItemClick: ((SearchCriteria?, String, String) -> Unit)? = null
    var shopByBrandMoreClicked: ((String?, String, Int) -> Unit)? = null
    var shopByBrandItemClicked: ((SearchCriteria?, String) -> Unit)? = null
    var topSearchesMoreClicked: ((String?, String, Int) -> Unit)? = null
    var favoritesPillClickListener: ((String?, HomeItemListContent.Type) -> Unit)? = null

    /**
     * One listener instance is shared by all item cells. It reads itemClicked when a tap happens,
     * so the handler can be assigned or replaced after cells are bound.
     */
    private val itemComponentListener = object : ItemCellEventListener {
        override fun onItemTapped(tappedItem: ListingItem) {
            // Taps on items without an id are dropped, so itemClicked is only invoked with a
            // listing whose itemId is non-null.
            if (tappedItem.itemId != null) {
                itemClicked?.let { it(tappedItem) }
            }
        }

        // Opens the sell screen for the given listing id, if any
        override fun onSellClicked(cartDepositListingId: String?) {
            // A null listing id opens nothing. The adapter's own context starts the activity, so
            // it must be one that can launch activities for this tap to work.
            cartDepositListingId?.let { context.startActivity(SellActivity.createIntent(context, it)) }
        }
    }

    /**
     * Stays null until contents are supplied.
     */
    private var homeViewContents: HomeViewContents? = null
    /**
     * All three goal sections start expanded.
     */
    private var isGoalProgressExpanded = true
    private var isGoalStatsExpanded = true
    private var isGoalCompletedExpanded = true
    var isVisibleMoreButtonOnTopSearch = true
    /**
     * Each horizontal row keeps its own SeenItemIndex so that scrolling one row does not change
     * what another row records as seen.
     */
    private var myLikesSeenItemIndex = SeenItemIndex()
    private var yourListingsSeenItemIndex = SeenItemIndex()
    private var recentViewedSeenItemIndex = SeenItemIndex()
    private var recentViewData: HomeItemData = HomeItemData()
    private var recentSearchData: HomeItemData = HomeItemData()
    private var featuredSeenItemIndex = SeenItemIndex()
    /**
     * Exposed through the read-only Map type, so changes here mean assigning a new map rather than
     * mutating it.
     */
    private var horizontalItemIndexMap: Map<Int, SeenItemIndex> = mutableMapOf()
    /**
     * Both sizes stay 0 until the owner assigns them, so anything derived from them before that
     * sees zero.
     */
    var screenSize: Int = 0
    var itemCellSize: Int = 0
    var hasUnlockedGoalStats = false
    var isBuilding = false
    var userId: String? = null
    var searchType: TrackRequest.SearchType? = null
    var showGoalsTutorialSignal: PublishProcessor<Boolean> = PublishProcessor.create()
    /**
     * Starts empty, meaning no favorites pill ordering is applied.
     */
    private var favoritePillOrder = listOf<HomeItemListContent>()

    private fun bannerClicked(item: MessageItem) {
        // This resolves to the nullable function-typed property of the same name, not to this
        // method, so there is no recursion. If no handler is set, the click is ignored.
        bannerClicked?.invoke(item)
    }

}
