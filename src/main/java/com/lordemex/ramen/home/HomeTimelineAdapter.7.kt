package com.lordemex.ramen.home

import io.reactivex.processors.PublishProcessor as c_2
import com.airbnb.epoxy.n_2
import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.HomeComponent
import com.lordemex.ramen.data.api.proto.HomeImageContent
import com.lordemex.ramen.data.api.proto.HomeNoticeBannerContent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.goal.GoalListModel
import epoxymodel.ItemComponentModel
import epoxymodel.OfferNotificationClickListener
import goalanimation.ShowGoalEndingAnimation
import homecontent.HomeSection
import homecontent.ListingItem

class HomeTimelineAdapter : n_2() {

    /**
     * Passes the new carousel data to the item component model at the output's position.
     */
    fun updateCarouselRefresh(output: HomeCarouselRefreshOutput) {
        // The model at output.position must be an ItemComponentModel, or this cast throws
        // ClassCastException. The position has to still point at the same carousel when the output
        // arrives.
        val carouselModel = adapter.a0(output.position) as ItemComponentModel

        // Only this one model is refreshed; the rest of the home layout is not rebuilt.
        carouselModel.refreshCarousel(output.carouselData)
    }

    /**
     * Applies the new contents and updates the view, unless they fail the check
     * against the contents already shown.
     */
    fun updateHome(homeViewContents: HomeViewContents) {
        val currentContents = this.homeViewContents
        // The first contents are always taken when nothing is stored yet. After that, contents
        // that are not newer than the current ones are dropped without a layout rebuild, so a
        // stale response arriving late cannot overwrite fresher data.
        if (currentContents != null && !homeViewContents.isNewerThan(currentContents)) {
            return
        }
        // Stored before the rebuild so that updateHomeLayout reads the new contents.
        this.homeViewContents = homeViewContents
        updateHomeLayout()
    }

    fun updateRecentSearch(items: List<Item>) {
        // Every call rebuilds the whole layout, even when the list is empty or unchanged.
        recentSearchData = getHomeContentDataFromItemList(items)
        updateHomeLayout()
    }

    fun updateRecentView(items: List<Item>) {
        recentViewData = getHomeContentDataFromItemList(items)
        updateHomeLayout()
    }

    var hasUnlockedGoalStats: Boolean = false
        set(value) {
            // The layout is rebuilt on every assignment, including when the value does not change.
            field = value
            updateHomeLayout()
        }

    /**
     * Unlike hasUnlockedGoalStats, assigning this does not rebuild the layout.
     */
    var screenSize = 0

    /**
     * Assigning this does not rebuild the layout either.
     */
    var itemCellSize = 0

    var userId: String? = null

    var showGoalsTutorialSignal: c_2<Boolean>? = null

    // Listener
    var yourListingItemClicked: ((ListingItem) -> Unit)? = null

    var yourListingMoreClicked: ((ListingItem) -> Unit)? = null

    var shopByBrandItemClicked: ((SearchCriteria, String) -> Unit)? = null

    var shopByBrandMoreClicked: ((String?, String?, Int?) -> Unit)? = null

    var recentViewsSeeAllClicked: ((HomeSection) -> Unit)? = null

    var popularBrandClicked: ((SearchCriteria, String) -> Unit)? = null

    var popularItemClicked: ((SearchCriteria, String) -> Unit)? = null

    var moreCategoryClicked: ((ItemCategory, String?, String?, Int?) -> Unit)? = null

    var moreClicked: ((HomeSection) -> Unit)? = null

    var minimizeStatsToggleClicked: ((GoalListModel.GoalStatsModel) -> Unit)? = null

    var minimizeGoalToggleClicked: ((GoalListModel.GoalCardState) -> Unit)? = null

    var minimizeGoalCompletedToggleClicked: ((GoalListModel.GoalCardState) -> Unit)? = null

    var unbindCarouselRefresh: ((Long) -> Unit)? = null

    var unbindAutoRotation: ((Long) -> Unit)? = null

    var onNoticeBannerLinkClicked: ((String?, HomeNoticeBannerContent.Kind) -> Unit)? = null

    var onNoticeBannerDisplayed: ((HomeNoticeBannerContent.Kind) -> Unit)? = null

    var onTileClicked: ((String?, String?, Int?) -> Unit)? = null

    var onStepDescriptionClicked: ((String?, String?, Int?) -> Unit)? = null

    var onOfferNotificationClickListener: OfferNotificationClickListener? = null

    var tipsClicked: ((String?, String?, String?, Int?) -> Unit)? = null

    var onTopSearchItemClicked: ((SearchCriteria, String?, String?, String?) -> Unit)? = null

    var topSearchesMoreClicked: ((String?, String?, Int?) -> Unit)? = null

    var trendingThemeClicked: ((SearchCriteria) -> Unit)? = null

    var showGoalEndingAnimationListener: ((ShowGoalEndingAnimation) -> Unit)? = null

    var itemClicked: ((ListingItem) -> Unit)? = null

    var localLocationClickListener: ((String) -> Unit)? = null

    var localSeeAllListener: ((SearchCriteria) -> Unit)? = null

    var sellBuyHomeCategoryClicked: ((ItemCategory) -> Unit)? = null

    var sellItemListClicked: ((SearchCriteria, String?, String?, String?) -> Unit)? = null

    var highDemandBrandClicked: ((SearchCriteria, String) -> Unit)? = null

    var highDemandCategoryClicked: ((SearchCriteria) -> Unit)? = null

    var imageContentClickListener: ((HomeImageContent.Action, String) -> Unit)? = null

    var searchBoxInBannerClicked: ((String, String) -> Unit)? = null

    var instructionClicked: ((String) -> Unit)? = null

    var onListingTemplateClicked: ((String?, String?, String?) -> Unit)? = null

    var unlockSellingReportListener: ((Int, GoalOverview) -> Unit)? = null

    var onDecoratedCtaClicked: ((String, String) -> Unit)? = null

    var onPillCtaClicked: ((String?, String?, String?, Int?) -> Unit)? = null

    var sellBuyHomeWonderingWhatToSellItemClicked: ((String, String) -> Unit)? = null

    var searchType: TrackRequest.SearchType? = null

    var moreOnTitleComponentClick: ((SearchCriteria, String) -> Unit)? = null

    var progressContentEventListener: ProgressContentEventListener? = null

    var searchMoreBrandsClicked: (() -> Unit)? = null

    var searchFocusBannerClicked: (() -> Unit)? = null

    var sellerPaymentGuaranteeClicked: (() -> Unit)? = null

    var topDealsItemClick: ((SearchCriteria, String?, String?) -> Unit)? = null

    var priceNudgeListingsClicked: ((String) -> Unit)? = null

    var yourListingCtaClicked: (() -> Unit)? = null

    var viewAttachedToWindow: ((HomeComponent, Int?) -> Unit)? = null

    var waitlistSeeAllListener: ((String?, String?, Int?) -> Unit)? = null

    var waitlistCategoryClickListener: ((Int, String?) -> Unit)? = null

    var morePopularBrandsClicked: ((String?, String?, Int?) -> Unit)? = null

    /**
     * Assigning this does not rebuild the layout.
     */
    var isVisibleMoreButtonOnTopSearch: Boolean = false
}
