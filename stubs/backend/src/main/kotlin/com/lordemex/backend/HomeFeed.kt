package com.lordemex.backend

import com.lordemex.ramen.data.api.proto.*

/** What the home timeline's rows are computed from: the master data, the searches counted, the caller and their own listings (newest first), the top banners, the featured pages (id -> title, item ids, picture URL) and the store reviews. */
internal class HomeSources(val master: MasterSet, val searches: Map<SearchCriteria, Long>, val user: String, val ownIds: List<String>, val brandIds: List<Int>,
    val banners: List<HomeBannerContent>, val featuredPages: Map<String, Triple<String, List<String>, String>>, val storeReviews: List<HomeStoreReview>)

/** The free reward: a user's first listings, this many, earn one of the items on sale (the progress view's steps). */
internal const val FREE_REWARD_LISTINGS = 4

/** The time each page of the top banners and of the store reviews shows before they turn, in milliseconds. */
const val ROTATION_TIME_MS = 5000

/**
 * GET /v1/home: one page of the tab's timeline. The buy tab (any tab but the sell one) pages the stored items on
 * sale (newest first, as [ids] come, in a grid) from the offset `start` ("" is 0), `size` items (20 when absent);
 * `next` is the next page's offset, "" after the last page. Its first page opens with the top banners, the master
 * data's top categories, the most searched keywords, the brands of the most items on sale, the featured pages (a
 * banner each that opens the page), the store reviews and the free reward (the caller's listings against
 * [FREE_REWARD_LISTINGS], six newest items of others to pick from); the top banners and the store reviews turn a page
 * each [ROTATION_TIME_MS]. The sell tab's one page is the call to list an item (white on red) and the caller's own
 * listings. Each row is left out while it would be empty. The tabs are Sell, then Buy.
 */
internal fun homePage(ids: List<String>, query: Map<String, String>, dataSet: (List<String>) -> DataSet, sources: HomeSources): HomeResponse {
    val tab = HomeTab.fromValue(query["tab"]?.toIntOrNull() ?: HomeTab.BUY.value)
    val start = query["start"]?.toIntOrNull() ?: 0
    val size = query["size"]?.toIntOrNull() ?: 20
    val sell = tab == HomeTab.SELL
    val page = if (sell) emptyList() else ids.drop(start).take(size)
    val next = if (!sell && start + size < ids.size) (start + size).toString() else ""
    val components = mutableListOf<HomeComponent>()
    fun row(kind: HomeComponent.Kind, shown: Boolean, index: Int = 0, id: String = kind.name.lowercase()) { if (shown && start == 0) components += HomeComponent.Builder().kind(kind).index(index).id(id).build() }
    val categories = sources.master.itemCategories.filter { it.parentId == 0 }.take(12)
    val keywords = trendingSearches(sources.searches, sources.master.itemBrands).items
    val brands = topBrands(sources.brandIds).brands.mapNotNull { top -> sources.master.itemBrands.firstOrNull { it.id == top.brandId } }
    row(HomeComponent.Kind.CTA, sell)
    row(HomeComponent.Kind.YOUR_LISTINGS, sell && sources.ownIds.isNotEmpty())
    val featured = sources.featuredPages.map { (id, page) -> HomeBannerContent.with { type(HomeBannerContent.Type.FEATURED); featuredPageId(id); title(page.first); imageUrl(page.third) } }
    row(HomeComponent.Kind.MULTI_BANNER, !sell && sources.banners.isNotEmpty(), 0, "top_banner")
    row(HomeComponent.Kind.CATEGORY_LIST, !sell && categories.isNotEmpty())
    row(HomeComponent.Kind.TOP_SEARCH, !sell && keywords.isNotEmpty())
    row(HomeComponent.Kind.BRAND_LIST, !sell && brands.isNotEmpty())
    row(HomeComponent.Kind.MULTI_BANNER, !sell && featured.isNotEmpty(), 1, "featured_banner")
    row(HomeComponent.Kind.STORE_REVIEW, !sell && sources.storeReviews.isNotEmpty())
    val rewardIds = if (sell) emptyList() else ids.filter { it !in sources.ownIds }.take(6)
    row(HomeComponent.Kind.FREE_ITEM_REWARD, sources.user != "guest" && rewardIds.isNotEmpty())
    if (!sell) components += HomeComponent.Builder().kind(HomeComponent.Kind.ITEM_LIST).index(0).build()
    val contents = HomeContents.Builder()
        .itemLists(listOf(HomeItemListContent.Builder().style(HomeItemListContent.Style.GRID).itemIds(page).build()))
        .categories(listOf(HomeCategoryListContent.Builder().title("Categories").categories(categories.map { HomeCategory.Builder().categoryId(it.id).displayName(it.name)
            .searchCriteria(SearchCriteria.Builder().categoryId(listOf(it.id)).build()).build() }).build()))
        .topSearchContent(HomeTopSearchContent.Builder().title("Top searches").keywords(keywords.map { HomeSearchKeywordItem.with {
            displayName(it.displayName).count(it.count).criteria(it.criteria) } }).build())
        .brandListContent(HomeBrandListContent.Builder().title("Shop by brand").brands(brands.map { HomeBrand.Builder().brandId(it.id).displayName(it.name)
            .searchCriteria(SearchCriteria.Builder().brandId(listOf(it.id)).build()).build() }).build())
        .multiBanners(listOf(HomeMultiBannerContent.with { style(HomeMultiBannerContent.Style.TOP_BANNER); banners(sources.banners); autoRotation(true); rotationTime(ROTATION_TIME_MS) },
            HomeMultiBannerContent.with { style(HomeMultiBannerContent.Style.FEATURED_BANNER); title("Featured"); banners(featured) }))
        .storeReviewContent(HomeStoreReviewContent.with { title("What buyers say"); reviews(sources.storeReviews); autoRotation(true); rotationTime(ROTATION_TIME_MS) })
        .ctaContents(listOf(HomeCtaContent.Builder().text("List an item").textColorCode("#FFFFFF").backgroundColorCode("#E53935").action(HomeCtaContent.Action.LIST).build()))
        .yourListingsContent(HomeYourListingsContent.Builder().title("Your listings").homeYourListings(sources.ownIds.map { HomeYourListing.Builder().itemId(it).build() }).build())
        .freeItemRewardContent(HomeFreeItemRewardContent.Builder().itemIds(rewardIds).build())
        .dataSet(dataSet(page + rewardIds + if (sell) sources.ownIds else emptyList()).newBuilder().freeItemRewards(mapOf(sources.user to FreeItemReward.with {
            numItemListedForFreeItemReward(minOf(sources.ownIds.size, FREE_REWARD_LISTINGS)); numItemRequiredForFreeItemReward(FREE_REWARD_LISTINGS) })).build())
        .build()
    return HomeResponse.Builder()
        .layout(HomeLayout.Builder().components(components).build())
        .contents(contents)
        .start(query["start"].orEmpty()).next(next)
        .tabs(listOf(HomeTab.SELL, HomeTab.BUY))
        .currentTab(tab)
        .build()
}

/** GET /v1/search/conditions/suggestions: the most searched keywords (as GET /v1/search/popular/searchesV2 ranks them) that the caller has not saved, five at most. */
internal fun savedSearchSuggestions(counts: Map<SearchCriteria, Long>, saved: List<SearchCondition>): GetSavedSearchSuggestionsResponse =
    GetSavedSearchSuggestionsResponse.Builder().suggestions(trendingSearches(counts, emptyList()).items
        .filter { search -> saved.none { it.criteria.keyword.equals(search.criteria.keyword, true) } }.take(5)
        .map { SavedSearchSuggestion.Builder().displayName(it.displayName).criteria(it.criteria).build() }).build()

/** GET /v1/featured_page/{id}: the page's title and one item list of its items. */
internal fun featuredPage(id: String, page: Triple<String, List<String>, String>, dataSet: (List<String>) -> DataSet): FeaturedPageResponse =
    FeaturedPageResponse.Builder().id(id).title(page.first)
        .layout(HomeLayout.Builder().components(listOf(HomeComponent.Builder().kind(HomeComponent.Kind.ITEM_LIST).index(0).build())).build())
        .contents(HomeContents.Builder().itemLists(listOf(HomeItemListContent.Builder().itemIds(page.second).build())).dataSet(dataSet(page.second)).build())
        .build()

/**
 * POST /v1/layout/for_you: the items picked for the user, 20 a page from the request's startKey
 * ("" is 0) as one vertical item list; nextKey is the next page's offset, "" after the last page,
 * whose caught-up message closes the list when the request enables it.
 */
internal fun forYouPage(ids: List<String>, request: LayoutForYouRequest, dataSet: (List<String>) -> DataSet): LayoutForYouResponse {
    val start = request.startKey.toIntOrNull() ?: 0
    val page = ids.drop(start).take(20)
    val next = if (start + 20 < ids.size) (start + 20).toString() else ""
    val components = listOf(Component.Builder().kind(Component.Kind.ITEM_LIST).index(0).build()) +
        listOfNotNull(Component.Builder().kind(Component.Kind.CAUGHT_UP).build().takeIf { next.isEmpty() && request.enableCaughtUp })
    return LayoutForYouResponse.Builder().layout(Layout.Builder().components(components).build())
        .contents(Contents.Builder().itemLists(listOf(ItemListContent.Builder().style(ItemListContent.Style.VERTICAL).itemIds(page).build())).dataSet(dataSet(page)).build())
        .nextKey(next).build()
}

/** GET /v1/home/brands: the top brands, those of the most items on sale first (at most 12; items without a brand aside). */
internal fun topBrands(brandIds: List<Int>): GetHomeBrandsResponse =
    GetHomeBrandsResponse.Builder().brands(brandIds.filter { it != 0 }.groupingBy { it }.eachCount().entries
        .sortedByDescending { it.value }.take(12).map { HomeBrand.Builder().brandId(it.key).build() }).build()

/** Counts a search by its keyword, or else by its brands: what the trending searches rank. */
internal fun countSearch(counts: MutableMap<SearchCriteria, Long>, criteria: SearchCriteria) {
    val key = if (criteria.keyword.isNotBlank()) SearchCriteria.Builder().keyword(criteria.keyword.trim()).build()
        else SearchCriteria.Builder().brandId(criteria.brandId).build()
    if (key.keyword.isNotEmpty() || key.brandId.isNotEmpty()) counts.merge(key, 1L, Long::plus)
}

/**
 * GET /v1/search/popular/searchesV2: the most searched keywords and brands (at most ten each, the most
 * searched first), each with its count and the criteria that search it; a brand is named by the master data.
 */
internal fun trendingSearches(counts: Map<SearchCriteria, Long>, brands: List<ItemBrand>): GetTrendingSearchV2Response {
    fun top(keywords: Boolean) = counts.entries.filter { it.key.keyword.isNotEmpty() == keywords }.sortedByDescending { it.value }.take(10)
        .map { (criteria, count) ->
            val name = criteria.keyword.ifEmpty { criteria.brandId.joinToString { id -> brands.firstOrNull { it.id == id }?.name ?: id.toString() } }
            TrendingSearch.with { displayName = name; this.count = count; this.criteria = criteria }
        }
    return GetTrendingSearchV2Response.Builder().items(top(true)).brands(top(false)).build()
}
