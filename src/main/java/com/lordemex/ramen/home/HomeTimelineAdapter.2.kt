package com.lordemex.ramen.home

import abtest.ExperimentAdapter
import android.content.Context
import androidx.recyclerview.widget.PagerSnapHelper
import com.lordemex.ramen.R.string as StringRes
import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.GoalStartPreset
import com.lordemex.ramen.data.api.proto.HomeBannerContent
import com.lordemex.ramen.data.api.proto.HomeCategoryListContent
import com.lordemex.ramen.data.api.proto.HomeClientContent
import com.lordemex.ramen.data.api.proto.HomeComponent
import com.lordemex.ramen.data.api.proto.HomeImageContent
import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.HomeMultiBannerContent
import com.lordemex.ramen.data.api.proto.HomeNoticeBannerContent
import com.lordemex.ramen.data.api.proto.HomeSellerInstructionContent
import com.lordemex.ramen.data.api.proto.HomeSellerWhatToSellContent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.goal.events.GoalCardState
import com.lordemex.ramen.goal.events.GoalStatsModel
import com.lordemex.ramen.local.LocalItemsModel
import com.lordemex.ramen.view.CtaModel
import com.lordemex.ramen.view.PriceNudgeModel
import config.ConfigService
import com.lordemex.ramen.R.dimen as DimenRes
import com.lordemex.ramen.util.DisplayUtil as DisplayUtils
import com.lordemex.ramen.experiment.ExperimentService as CartRepository
import com.lordemex.ramen.experiment.ExperimentKey as FeatureFlag
import extensions.orFalse
import extensions.orZero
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
import homecomponents.CategoryListModel
import homecomponents.CuratedModel
import homecomponents.FavoritePillsModel
import homecomponents.FeaturedBannerModel
import homecomponents.ItemCellModel
import homecomponents.MessageModel
import homecomponents.NoticeBannerModel
import homecomponents.OfferNotificationClickListener
import homecomponents.OfferWaitingModel
import homecomponents.PickupItemModel
import homecomponents.PickupListModel
import homecomponents.PillsModel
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
import homeevents.ListingItem
import homeevents.ListingMoreCriteria
import homeevents.MessageItem
import io.reactivex.subjects.PublishSubject
import masterdata.CategoryMasterData
import sellhome.TitleModel
import waitlist.WaitlistModel

/**
 * Epoxy controller for the home timeline. Click callbacks are public nullable fields, so any left
 * unset makes the matching tap do nothing.
 */
class HomeTimelineAdapter(
    val context: Context,
    private val masterData: CategoryMasterData,
    private val experimentService: CartRepository
) : EpoxyController() {

    /**
     * This listener relies entirely on the interface's default method bodies.
     */
    private val itemComponentListener = object : ItemComponentListener {}

    var bannerClicked: ((MessageItem) -> Unit)? = null
    var buyerGuaranteeClicked: (() -> Unit)? = null
    var sellerPaymentGuaranteeClicked: (() -> Unit)? = null
    var onNoticeBannerDisplayed: ((kind: HomeNoticeBannerContent.Kind) -> Unit)? = null
    var categoryClicked: ((ItemCategory) -> Unit)? = null
    var highDemandCategoryClicked: ((SearchCriteria) -> Unit)? = null
    var popularBrandClicked: ((SearchCriteria, String) -> Unit)? = null
    var popularItemClicked: ((SearchCriteria, String) -> Unit)? = null
    var trendingThemeClicked: ((SearchCriteria) -> Unit)? = null
    var sellItemListClicked: ((SearchCriteria, String, String, String) -> Unit)? =
        null
    var onTopSearchItemClicked: ((SearchCriteria, String, String, String) -> Unit)? =
        null
    var sellBuyHomeWonderingWhatToSellItemClicked: ((String, String) -> Unit)? =
        null
    var instructionClicked: ((String) -> Unit)? = null
    var faqContentClickListener: ((link: String, id: String, index: Int) -> Unit)? =
        null
    var imageContentClickListener: ((action: HomeImageContent.Action, id: String) -> Unit)? =
        null
    var onPillCtaClicked: ((link: String, id: String, title: String, index: Int) -> Unit)? =
        null
    var onDecoratedCtaClicked: ((link: String, id: String) -> Unit)? = null
    var onTileClicked: ((link: String, id: String, index: Int) -> Unit)? = null
    var favoritesPillClickListener: ((componentId: String, type: HomeItemListContent.Type) -> Unit)? =
        null
    var onStepDescriptionClicked: ((link: String, id: String, index: Int) -> Unit)? =
        null
    var onListingTemplateClicked: ((componentId: String, draftId: String, templateId: String) -> Unit)? =
        null
    var tipsClicked: ((id: String, title: String, link: String, index: Int) -> Unit)? =
        null
    var goalStartClicked: ((GoalStartPreset, GoalOverview) -> Unit)? = null
    var searchBoxInBannerClicked: ((String, String) -> Unit)? = null
    var searchFocusBannerClicked: (() -> Unit)? = null

    /**
     * Expansion flags are read when models are built. Changing them only shows after a rebuild.
     */
    var isGoalProgressExpanded: Boolean = false
    private var isGoalStatsExpanded: Boolean = true
    var isGoalCompletedExpanded: Boolean = false

    var waitlistSeeAllListener: ((id: String, title: String, index: Int) -> Unit)? = null
    var waitlistCategoryClickListener: ((index: Int, id: String) -> Unit)? = null
    var onNoticeBannerLinkClicked: (() -> Unit)? = null

    var localSeeAllListener: ((SearchCriteria) -> Unit)? = null
    var addressFieldClickListener: ((String) -> Unit)? = null
    var localLocationClickListener: ((String) -> Unit)? = null
    private var progressContentEventListener: ProgressContentEventListener? = null

    var highDemandBrandClicked: ((SearchCriteria, String) -> Unit)? = null
    private var onOfferNotificationClickListener: OfferNotificationClickListener? = null

    var topDealsItemClick: ((SearchCriteria, String, String) -> Unit)? = null
    var shopByBrandItemClicked: ((SearchCriteria, String) -> Unit)? = null
    var moreClicked: ((ListingMoreCriteria) -> Unit)? = null
    var priceNudgeListingsClicked: ((id: String) -> Unit)? = null
    var yourListingItemClicked: ((ListingItem) -> Unit)? = null
    var yourListingCtaClicked: (() -> Unit)? = null

    var minimizeStatsToggleClicked: ((GoalStatsModel) -> Unit)? = null

    var minimizeGoalToggleClicked: ((GoalCardState) -> Unit)? = null

    var minimizeGoalCompletedToggleClicked: ((GoalCardState) -> Unit)? = null

    var goalStatsHelpCenterClicked: ((GoalStatsModel) -> Unit)? = null

    var goalListMoreClicked: ((Int, GoalOverview) -> Unit)? = null
    var goalHelpCenterClicked: ((GoalCardState) -> Unit)? = null

    /**
     * Emits true whenever goal progress is built. Late subscribers receive only later emissions.
     */
    val showGoalsTutorialSignal = PublishSubject.create<Boolean>()

    var unlockSellingReportListener: ((Int, GoalOverview) -> Unit)? = null

    var showGoalEndingAnimationListener: ((GoalEndingAnimationParams) -> Unit)? = null

    var featuredCuratedItemClick: ((SearchCriteria, String, String, String) -> Unit)? =
        null

    private var searchType: TrackRequest.SearchType? = null

    private var isVisibleMoreButtonOnTopSearch: Boolean = false

    private var homeViewContents: HomeViewContents? = null

    private var userId: String? = null

    private var hasUnlockedGoalStats: Boolean = false

    private var screenSize: Int = 0

    /**
     * Returns an empty list until home contents with a home tab are available.
     */
    fun getFavoritePillOrder(): List<HomeItemListContent> {
        return homeViewContents?.homeTab?.itemLists.orEmpty()
    }

    /**
     * Adds zero or more models for one layout component. index is an offset added to the
     * component's position in its layout to form display positions and model ids.
     */
    private fun buildHomeModel(
        component: HomeComponent, contentContainer: HomeContentContainer, index: Int
    ) {
        when (component.kind) {
            HomeComponent.Kind.ITEM_LIST -> {
                // A missing index falls back to the first list. An index past the end throws
                // IndexOutOfBoundsException.
                val content = contentContainer.content.itemLists[component.index.orZero()]
                // indexOf matches by equality and returns the first match. An equal component
                // earlier in the layout shares its position, and a component absent from the
                // layout gives -1.
                val componentIndex = contentContainer.layout.components.indexOf(component)
                // Display position is the component's place in this layout plus the caller's
                // offset. For example, position 3 with offset 10 gives 13.
                val displayIndex = componentIndex + index
                val type = HomeItemListContent.Type.fromValue(content.type.value)
                // When the resolved type's name is empty, the method returns before any model is
                // added, in either style.
                if (type.name == "") {
                    return
                }
                // Horizontal lists are built by a separate method and return here. Any style other
                // than HORIZONTAL or GRID adds nothing.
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
                    // The header is skipped for empty or whitespace-only titles.
                    if (!content.title.isBlank()) {
                        SectionHeaderModel()
                            .id(component.id)
                            .title(content.title)
                            .addTo(this)
                    }

                    // One listener is shared by every cell in this grid and carries the component
                    // for click handling.
                    val itemListener = HomeTimelineItemListener(component, this)
                    val spacing = DisplayUtils.dpToPx(4, context).toInt()
                    // Grid items get adapter-wide ids offset by index times this list's size. For
                    // example, index 2 with 6 item ids gives positions 12 to 17. The offset uses
                    // the full id count, so missing items still take up a slot.
                    val displayPosition = index * content.itemIds.size

                    // The lookup keeps nulls, so forEachIndexed counts missing items too. Each
                    // surviving cell's position stays equal to its slot in itemIds, leaving gaps
                    // where items were missing.
                    content.itemIds
                        .map { itemId -> contentContainer.content.dataSet.items[itemId] }
                        .forEachIndexed { position, item ->
                            if (item != null) {
                                ItemCellModel(item, position, component.id)
                                    .positionedId(item.id, (displayPosition + position))
                                    .spacing(spacing)
                                    .itemClickListener(itemListener)
                                    .trackingListener(HomeViewTrackingClickListener(position))
                                    .addTo(this)
                            }
                        }
                }
            }
            HomeComponent.Kind.BANNER -> {
                val banners = contentContainer.content.banners
                if (banners.isNotEmpty()) {
                    // Only the first banner is shown. Any further banners in the list are ignored.
                    BannerModel()
                        .id(component.id)
                        .banner(banners[0])
                        .addTo(this)
                }
            }
            HomeComponent.Kind.MULTI_BANNER -> {
                if (contentContainer.content.multiBanners.isNotEmpty()) {
                    // The non-empty check only covers an empty list. An index beyond the last
                    // multi-banner still throws.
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
                                val adapter = BannerCarouselModel(banners, spacing)
                                adapter.setBannerClickListener { bannerContent ->
                                    bannerClicked(
                                        MessageItem(
                                            bannerContent,
                                            multiBanner.style
                                        )
                                    )
                                }
                                // displayIndex is appended to the model id so the same component
                                // id shown at two positions still yields distinct model ids.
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
                            // With an empty banner list, firstBanner is null and the comparison is
                            // true. In that case the search-box variant is chosen.
                            val hasSearchBox =
                                firstBanner?.searchBox != HomeBannerContent.DEFAULT_SEARCH_BOX

                            val onBannerClicked: (HomeBannerContent) -> Unit = {
                                bannerClicked(
                                    MessageItem(
                                        it,
                                        multiBanner.style
                                    )
                                )
                            }

                            // Width is the screen width minus the banner margin on both sides. For
                            // example, 1080 px with a 16 px margin gives 1048 px.
                            val carouselWidth =
                                screenSize - context.resources.getDimensionPixelSize(DimenRes.bannerHorizontalMargin) * 2
                            // A missing auto-rotation flag means no rotation, and a missing
                            // rotation time means 0.
                            val carouselParams = HomeBannerCarouselParams(
                                multiBanner.width,
                                multiBanner.height,
                                multiBanner.autoRotation.orFalse(),
                                multiBanner.rotationTime.orZero()
                            )

                            if (hasSearchBox) {
                                val adapter = BannerSnapAdapter(multiBanner.banners).apply {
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
                                    .addTo(this)
                            } else {
                                val adapter = TopBannerAdapter(multiBanner.banners)
                                    .apply {
                                        setBannerClickListener(onBannerClicked)
                                        setItemWidth(carouselWidth)
                                        setItemHeight(multiBanner.height)
                                    }
                                BannerTopModel()
                                    .id("${component.id}, $displayIndex")
                                    .carouselParams(carouselParams)
                                    .adapter(adapter)
                                    .addTo(this)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            HomeComponent.Kind.SELLER_LIST -> {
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
                        // NO_TYPE lists report the tapped category itself, while typed lists
                        // report search criteria instead.
                        if (categoryItem.type != HomeCategoryListContent.Type.NO_TYPE) {
                            itemClickListener { _, searchCriteria ->
                                highDemandCategoryClicked?.invoke(searchCriteria)
                            }
                            // SINGLE_HORIZONTAL uses the server's CTA text and sends no component
                            // index. Other types use the localized "see all" text and include
                            // displayIndex.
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
                                ctaText(context.resources.getString(StringRes.seeAll))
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
            HomeComponent.Kind.HIGH_DEMAND -> {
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
                val messageContent = contentContainer.content.messageContent
                MessageModel()
                    .id(component.id)
                    .text(messageContent.text)
                    .addTo(this)
            }
            HomeComponent.Kind.CLIENT_CONTENT -> {
                val clientContent = contentContainer.content.clientContent[component.index.orZero()]
                when (clientContent.pattern) {
                    // The id comes from the content's hash. Two equal client contents would
                    // produce the same model id, and model ids must be unique within one Epoxy
                    // build.
                    HomeClientContent.Pattern.SEARCH_FOCUSED -> SearchFocusModel()
                        .id(clientContent.hashCode())
                        .clickListener { searchFocusBannerClicked?.invoke() }
                        .addTo(this)
                    HomeClientContent.Pattern.PROMOTE_BALANCE -> {
                        // Nothing is added unless a user id is set and the data set holds a
                        // balance for it.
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
                    .addTo(this)
            }
            HomeComponent.Kind.POPULAR_ITEM_AVERAGE_PRICE -> {
                val popularItemItem = contentContainer.content.popularItemAveragePriceContent
                val startMargin = DisplayUtils.dpToPx(8, context).toInt()
                PopularItemAveragePriceModel()
                    .id("popular_item_average_price_component")
                    .content(popularItemItem)
                    .startMargin(startMargin)
                    .apply {
                        // The listener is read once, at build time. If popularItemClicked is set
                        // after this model is built, clicks do nothing until the models are
                        // rebuilt.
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
                PopularBrandsModel()
                    .id(component.id)
                    .keywords(topSearchItem.keywords)
                    .title(topSearchItem.title)
                    .startMargin(startMargin)
                    .moreClickListener {
                        moreClicked?.invoke(
                            ListingMoreCriteria.Builder()
                                .componentId(component.id)
                                .componentName(topSearchItem.title)
                                .componentIndex(displayIndex)
                                .build()
                        )
                    }.itemClickListener { searchCriteria, name ->
                        onTopSearchItemClicked?.invoke(
                            searchCriteria,
                            name,
                            topSearchItem.title,
                            component.id
                        )
                    }.showMoreButton(isVisibleMoreButtonOnTopSearch)
                    .addTo(this)
            }
            HomeComponent.Kind.TRENDING_THEME -> {
                val trendingThemeItem = contentContainer.content.trendingThemeContent.themes
                val title = contentContainer.content.trendingThemeContent.title
                TrendingThemeModel()
                    .id(component.id)
                    .adapter(TrendingItemsAdapter(trendingThemeItem, trendingThemeClicked))
                    .title(title)
                    .addTo(this)
            }
            HomeComponent.Kind.ITEM_LIST_ON_SELL -> {
                val sellItemList = contentContainer.content.sellItemLists[component.index.orZero()]
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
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
                UserBalanceModel()
                    .id(userBalanceItem.hashCode())
                    .adapter(UserBalanceAdapter(userBalanceItem.lists))
                    .addTo(this)
            }
            HomeComponent.Kind.STORE_REVIEW -> {
                val storeReviewItem = contentContainer.content.storeReviewContent
                StoreReviewModel()
                    .id(component.id)
                    .snapHelper(PagerSnapHelper())
                    .title(storeReviewItem.title)
                    .content(storeReviewItem)
                    .addTo(this)
            }
            HomeComponent.Kind.CTA -> {
                val ctaModel = contentContainer.content.ctaContents[component.index.orZero()]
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
                CtaTextModel()
                    .id(component.id)
                    .attributedText(modelContent.attributedString)
                    .clickListener {
                        instructionClicked?.invoke(modelContent.link)
                    }.addTo(this)
            }
            HomeComponent.Kind.SHOP_BY_BRAND -> {
                val shopByBrandContent = contentContainer.content.brandListContent
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
                BrandListModel()
                    .id("${component.id}, $displayIndex")
                    .title(shopByBrandContent.title)
                    .content(shopByBrandContent)
                    .masterData(masterData)
                    .bottomMargin(4)
                    .ctaText(context.resources.getString(StringRes.seeAll))
                    .ctaClickListener {
                        moreClicked?.invoke(
                            ListingMoreCriteria.Builder()
                                .componentId(component.id)
                                .componentName(shopByBrandContent.title)
                                .build()
                        )
                    }.itemClickListener { searchCriteria ->
                        shopByBrandItemClicked?.invoke(searchCriteria, component.id)
                    }.addTo(this)
            }
            HomeComponent.Kind.HIGH_DEMAND_BRAND -> {
                val highDemandBrand = contentContainer.content.brandListContent
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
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
            HomeComponent.Kind.WICTS -> {
                val sellerWhatToSellContent =
                    contentContainer.content.sellerWhatToSellContent[component.index.orZero()]
                // Both the default type and HOME_TAB render the carousel. Of the remaining types,
                // only SELL_BUY_HOME renders anything.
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
                        {
                            yourListingCtaClicked?.invoke()
                        },
                        spacing
                    )).addTo(this)
            }
            HomeComponent.Kind.OFFER_RECEIVED -> {
                OfferWaitingModel(contentContainer.content.offerWaitingContent)
                    .homeTab(homeViewContents?.homeTab)
                    .id(component.id)
                    .clickListener(onOfferNotificationClickListener)
                    .addTo(this)
            }
            HomeComponent.Kind.TOP_DEALS -> {
                val topDealsContent = contentContainer.content.topDealsContent
                val startPadding = DisplayUtils.dpToPx(8, context).toInt()
                TopDealsModel()
                    .id(component.id)
                    .title(topDealsContent.title)
                    .startMargin(startPadding)
                    .deals(topDealsContent.topDealsContent)
                    .itemClickListener { searchCriteria, title ->
                        topDealsItemClick?.invoke(searchCriteria, component.id, title)
                    }.addTo(this)
            }
            HomeComponent.Kind.SELL_BUY_HOME_TITLE -> {
                val titleItem = contentContainer.content.titleContent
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
            HomeComponent.Kind.FEATURED_CURATED -> {
                val curatedItemList = contentContainer.content.curatedList[component.index.orZero()]
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index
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
                // The tutorial signal is emitted on every build that includes goal progress, even
                // when the experiment check below adds no model. PublishSubject does not replay,
                // so subscribers that attach later miss earlier emissions.
                showGoalsTutorialSignal.onNext(true)
                val goalProgress = contentContainer.content.goalProgressContent
                // Stats count as unlocked if either the adapter-level flag or the server's
                // progression says so. The stats card then replaces the punch card.
                val isStatsUnlocked = hasUnlockedGoalStats || goalProgress.progression.isStatsUnlocked
                val goalOverview = GoalOverview.Builder().goal(goalProgress.goal)
                    .progression(goalProgress.progression).build()
                val goalStatsData =
                    GoalStatsData(goalProgress.userStats.stats, isGoalStatsExpanded)
                // Goal cards are only built for variant "2" of the GOALS flag. For any other
                // variant this component adds nothing.
                if (experimentService.isVariant(FeatureFlag.GOALS, "2")) {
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
                        .editClickListener(getGoalEditClicked())
                        .addTo(this)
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
                                            it.goal(goalProgress.goal).progression(goalProgress.progression)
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
                                            it.goal(goalProgress.goal).progression(goalProgress.progression)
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
                                // Status depends on the listing count. Fewer than 4 listings (for
                                // example 3) gives ListedUnder4, while 4 or more with stats still
                                // locked gives ListedOver4Locked.
                                val status = if (goalProgress.progression.listingsNum < 4) {
                                    GoalStatsModel.GoalStatsStatus.ListedUnder4 } else {
                                    GoalStatsModel.GoalStatsStatus.ListedOver4Locked }
                                goalStatsHelpCenterClicked?.invoke(
                                    GoalStatsModel(
                                        status,
                                        goalStatsData.stats,
                                        GoalOverview.with {
                                            it.goal(goalProgress.goal).progression(goalProgress.progression)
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
                val goalOverview = GoalOverview.Builder().goal(goalCompleted.goal).build()
                val goalStatsData =
                    GoalStatsData(goalCompleted.userStats.stats, isGoalStatsExpanded)
                // Completed-goal cards are likewise limited to variant "2". Otherwise the
                // component is skipped entirely.
                if (experimentService.isVariant(FeatureFlag.GOALS, "2")) {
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
                                    isGoalProgressExpanded, goalOverview
                                )
                            )
                        }
                        .shareClickListener(getGoalShareClicked())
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
                                        it.goal(goalCompleted.goal)
                                    }
                                )
                            )
                        }.addTo(this)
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
                // Insertion order follows itemIds. Ids without an item in the data set are
                // dropped.
                val localItemsMap = mutableListOf<Pair<String, Item>>()
                localContent.itemIds.forEach { itemId ->
                    val item = contentContainer.content.dataSet.items[itemId]
                    if (item != null) {
                        localItemsMap.add(Pair(itemId, item))
                    }
                }
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = componentIndex + index

                LocalItemsModel()
                    .id("local_home_component_view")
                    .title(localContent.title)
                    .location(localContent.location)
                    .items(localItemsMap)
                    .spacing(itemSpacing)
                    .itemListener(itemComponentListener)
                    .seeAllClickListener {
                        localSeeAllListener?.invoke(localContent.criteria)
                    }
                    .addressClickListener {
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
                        localLocationClickListener?.invoke(component.id)
                    }.addTo(this)
            }
            HomeComponent.Kind.PROGRESS -> {
                ProgressModel()
                    .id(component.id)
                    .content(contentContainer.content.progressContent)
                    .eventListener(progressContentEventListener)
                    .addTo(this)
            }
            HomeComponent.Kind.FAQ_CONTENT -> {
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
            HomeComponent.Kind.IMAGE_CONTENT -> {
                val imageComponent = contentContainer.content.imageContents[component.index]
                ImageContentModel()
                    .id(component.id)
                    .imageUrl(imageComponent.imageUrl)
                    .primaryButton(imageComponent.primaryButton)
                    .backgroundColor(imageComponent.backgroundColor)
                    .clickListener {
                        imageContentClickListener?.invoke(imageComponent.buttonAction, component.id)
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.DECORATED_CTA -> {
                val decoratedCtaContents =
                    contentContainer.content.decoratedCtaContents[component.index]
                DecoratedCtaModel()
                    .id(component.id)
                    .header(decoratedCtaContents.header)
                    .description(decoratedCtaContents.description)
                    .iconUrl(decoratedCtaContents.iconUrl)
                    .clickListener {
                        onDecoratedCtaClicked?.invoke(decoratedCtaContents.link, component.id)
                    }
                    .addTo(this)
            }
            HomeComponent.Kind.TILE -> {
                val tileContent = contentContainer.content.tileContents[component.index]
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = (componentIndex + index)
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
                // The spacing stays a float here, unlike other components that round to whole
                // pixels.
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
            HomeComponent.Kind.NEW_LISTER_ONBOARDING -> {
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
                PickupListModel()
                    .id("${component.id}, $displayIndex")
                    .description(pickUps.description)
                    .imageUrl(pickUps.imageUrl)
                    .addTo(this)

                // The header and each pickup are added as separate top-level models, in list
                // order.
                pickUps.pickups.forEachIndexed { pickUpIndex, pickUpItem ->
                    PickupItemModel()
                        .id("${component.id}, $displayIndex, $pickUpIndex")
                        .title(pickUpItem.title)
                        .button(pickUpItem.button)
                        .imageUrl(pickUpItem.imageUrl)
                        .clickListener { _ ->
                            onDecoratedCtaClicked?.invoke(pickUpItem.link, component.id)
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
                // This callback fires while models are being built, not when the banner is
                // actually seen. It runs again on every rebuild that contains the banner.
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
            HomeComponent.Kind.FAVORITE_PILLS -> {
                val componentIndex = contentContainer.layout.components.indexOf(component)
                val displayIndex = (componentIndex + index)
                // Base tracking data is built once per build. Each "more" click copies it with the
                // list matching the clicked pill type, or null when no list has that type.
                val trackingData = ListingMoreCriteria.Builder()
                    .searchType(searchType)
                    .componentId(component.id)
                    .componentName(component.kind.name)
                    .componentIndex(displayIndex)
                    .build()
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
     * Builds the horizontal item row. Here index is already the display position computed by the
     * caller, not an offset.
     */
    private fun showHorizontalItemComponents(
        component: HomeComponent,
        contentContainer: HomeContentContainer,
        horizontalItemListContent: HomeItemListContent,
        index: Int
    ) {
        val listener = HomeTimelineItemListener(component, this)
        val spacing = DisplayUtils.dpToPx(10, context).toInt()

        // Unlike the grid path, mapNotNull drops missing items before indexing. The horizontal
        // list is therefore compacted and its positions shift past any missing id.
        val items = horizontalItemListContent.itemIds
            .mapNotNull { itemId -> contentContainer.content.dataSet.items[itemId] }
        HorizontalItemModel()
            .id(component.id)
            .spacing(spacing)
            .content(horizontalItemListContent)
            .items(items)
            .itemListener(listener)
            .title(horizontalItemListContent.title)
            .ctaText(horizontalItemListContent.ctaButtonText)
            .ctaClickListener {
                moreClicked?.invoke(
                    ListingMoreCriteria.Builder()
                        .componentId(component.id)
                        .componentName(horizontalItemListContent.title)
                        .componentIndex(index)
                        .build()
                )
            }
            .addTo(this)
    }
}
