package com.lordemex.ramen.home

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.search.SearchArgs

/**
 * Opens Home's screens from any screen: a search's results, Home, the buy home, the likes. Inside
 * HomeActivity it switches the screen shown; elsewhere it starts HomeActivity on that screen.
 */
class HomeNavigator {
    fun openSearch(context: Context, searchCriteria: SearchCriteria, searchType: TrackRequest.SearchType, trendPosition: Int? = null) {
        if (context is HomeActivity) {
            context.openSearchResult(searchCriteria, searchType, trendPosition)
        } else {
            context.startActivity(HomeActivity.createIntentWithContent(context, HomeViewId.SEARCH_RESULT, Bundle().apply {
                putSerializable(SearchArgs.CRITERIA, searchCriteria)
                putString("search_from", searchType.toString())
            }))
        }
    }

    fun navigateToHome(context: Context) = if (context is HomeActivity) context.showHome() else context.startActivity(HomeActivity.createIntent(context))

    fun startShopping(context: Context) = context.startActivity(HomeActivity.createIntentWithContent(context, HomeViewId.BUY_HOME))

    fun openLikes(context: Context) = context.startActivity(HomeActivity.createIntentWithContent(context, HomeViewId.MY_LIKES))

    /** Opens a deep link: HomeActivity resolves it (DeepLinkResolver). */
    fun openUri(context: Context, uri: Uri) {
        if (context is HomeActivity) context.handleDeepLink(uri) else context.startActivity(HomeActivity.createIntentWithUri(context, uri))
    }

    /** The seller's other items, from an item's address button ([itemId]: the item it was opened from). */
    fun navigate(context: Context, itemId: String, sellerId: String) = openSearch(context,
        SearchCriteria.Builder().sellerId(listOfNotNull(sellerId.toIntOrNull())).build(), TrackRequest.SearchType.SEARCH_NONE)

    /** A search's results (HomeTimelineFragment's taps): [openSearch] with no trend position. */
    fun search(context: Context, criteria: SearchCriteria, searchType: TrackRequest.SearchType) = openSearch(context, criteria, searchType)
}
