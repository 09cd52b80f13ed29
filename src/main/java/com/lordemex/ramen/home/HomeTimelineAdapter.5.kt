package com.lordemex.ramen.home

import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.data.api.proto.Goal
import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.GoalProgression
import com.lordemex.ramen.data.api.proto.GoalStartPreset
import com.lordemex.ramen.data.api.proto.GoalType
import com.lordemex.ramen.data.api.proto.HomeCtaTextContent
import com.lordemex.ramen.data.api.proto.HomeImageContent
import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.HomeNoticeBannerContent
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.goal.GoalListModel
import goalview.GoalCompleteModel
import goalview.GoalInProgressModel
import goalview.GoalStatsListedModel
import goalview.SellerReportModel
import kotlin.math.min
import listing.ListingItem
import listing.ListingSection
import offer.OfferNotificationClickListener

/**
 * Holds the home timeline's click and display callbacks. Every callback is nullable and starts as
 * null, and the sizes start at 0 until the owner assigns them.
 */
internal class HomeTimelineAdapter : EpoxyController() {

    var screenSize: Int = 0

    var itemCellSize: Int = 0

    var goalStartClicked: ((GoalStartPreset, GoalOverview) -> Unit)? = null

    var goalEditClicked: ((List<GoalType>?, Goal, Int, GoalProgression) -> Unit)? = null

    var onDecoratedCtaClicked: ((String, String) -> Unit)? = null

    var searchBoxInBannerClicked: ((String, String) -> Unit)? = null

    var popularItemClicked: ((SearchCriteria, String) -> Unit)? = null

    var popularBrandClicked: ((SearchCriteria, String) -> Unit)? = null

    var priceNudgeListingsClicked: ((String) -> Unit)? = null

    var minimizeGoalToggleClicked: ((GoalListModel.GoalCardState) -> Unit)? = null

    var minimizeGoalCompletedToggleClicked: ((GoalListModel.GoalCardState) -> Unit)? = null

    var minimizeStatsToggleClicked: ((GoalListModel.GoalStatsModel) -> Unit)? = null

    var goalHelpCenterClicked: ((GoalListModel.GoalCardState) -> Unit)? = null

    var goalStatsHelpCenterClicked: ((GoalListModel.GoalStatsModel) -> Unit)? = null

    var goalListMoreClicked: ((Int, GoalOverview) -> Unit)? = null

    var goalShareClicked: ((GoalOverview) -> Unit)? = null

    var moreCategoryClicked: ((ItemCategory, String, String, Int) -> Unit)? =
        null

    var highDemandCategoryClicked: ((SearchCriteria) -> Unit)? = null

    var onListingTemplateClicked: ((String, String, String) -> Unit)? = null

    var localLocationClickListener: ((String) -> Unit)? = null

    var localSeeAllListener: ((SearchCriteria) -> Unit)? = null

    var faqContentClickListener: ((String, String, Int) -> Unit)? = null

    var imageContentClickListener: ((HomeImageContent.Action, String) -> Unit)? = null

    var recentViewsSeeAllClicked: ((ListingSection) -> Unit)? = null

    var moreClicked: ((ListingSection) -> Unit)? = null

    var itemClicked: ((ListingItem) -> Unit)? = null

    var onPillCtaClicked: ((String, String, String, Int) -> Unit)? = null

    var ctaTextClicked: ((HomeCtaTextContent.Action) -> Unit)? = null

    var instructionClicked: ((String) -> Unit)? = null

    var highDemandBrandClicked: ((SearchCriteria, String) -> Unit)? = null

    var featuredCuratedItemClick: ((SearchCriteria, String, String, String) -> Unit)? =
        null

    var onOfferNotificationClickListener: OfferNotificationClickListener? = null

    var moreOnTitleComponentClick: ((SearchCriteria, String) -> Unit)? = null

    var onStepDescriptionClicked: ((String, String, Int) -> Unit)? = null

    var morePopularBrandsClicked: ((String, String, Int) -> Unit)? = null

    var progressContentEventListener: ProgressContentEventListener? = null

    var searchFocusBannerClicked: (() -> Unit)? = null

    var searchMoreBrandsClicked: (() -> Unit)? = null

    var onNoticeBannerDisplayed: ((HomeNoticeBannerContent.Kind) -> Unit)? = null

    var onNoticeBannerLinkClicked: ((String, HomeNoticeBannerContent.Kind) -> Unit)? = null

    var onTileClicked: ((String, String, Int) -> Unit)? = null

    var onTopSearchItemClicked: ((SearchCriteria, String, String, String) -> Unit)? =
        null

    var favoritePillOrder: List<HomeItemListContent>? = null

    var favoritesPillClickListener:
            ((String, HomeItemListContent.Type) -> Unit)? = null

    var hasUnlockedGoalStats: Boolean = false

    var searchType: TrackRequest.SearchType? = null

    /**
     * Converts the models in the given adapter positions into goal tracking entries, keeping their
     * on-screen order. Both indices are inclusive. A negative firstIndex makes slice throw. A
     * firstIndex past the last model, or an empty model list, gives an empty range and so an empty
     * list.
     */
    fun getGoalTrackEvents(firstIndex: Int, lastIndex: Int): List<GoalListModel> {
        // A snapshot of the models, so the slice and type checks all see the same list even if the
        // controller rebuilds meanwhile.
        val models = adapter.copyOfModels
        // The last index is clamped to the models currently held by the adapter
        return models
            .slice(firstIndex..min(lastIndex, models.size - 1))
            .filter {
                // Only these four goal model types produce entries, and every other model in the
                // range is dropped. Stats entries (listed and seller report) always pass true as
                // their second argument, while goal cards pass the flag read from the model.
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
                                // Listed counts 0 to 3 map here, so 3 listings give ListedUnder4.
                                GoalListModel.GoalStatsModel.StatsType.ListedUnder4
                            } else {
                                // Any count of 4 or more maps here, so exactly 4 listings give
                                // ListedOver4Locked. The choice depends only on listingsNum and
                                // does not read hasUnlockedGoalStats.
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
}
