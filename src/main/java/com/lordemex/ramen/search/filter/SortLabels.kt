/*
 * Maps each sort order to its string resource for display. Any sort not listed here, best match
 * included, falls to the best-match label.
 */
package com.lordemex.ramen.search.filter

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria

/** The label of each sort order. */
object SortLabels {
    @JvmStatic
    fun of(sort: SearchCriteria.Sort): Int = when (sort) {
        SearchCriteria.Sort.NEWEST -> R.string.sort_newest
        SearchCriteria.Sort.LOWEST_PRICE -> R.string.sort_lowest_price
        SearchCriteria.Sort.HIGHEST_PRICE -> R.string.sort_highest_price
        SearchCriteria.Sort.LIKES -> R.string.sort_likes
        SearchCriteria.Sort.RECENTLY_SOLD -> R.string.sort_recently_sold
        else -> R.string.sort_best_match
    }
}
