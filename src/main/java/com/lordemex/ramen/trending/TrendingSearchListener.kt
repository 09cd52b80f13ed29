package com.lordemex.ramen.trending

import com.lordemex.ramen.data.api.proto.SearchCriteria

/** Told when a trending search's search or sell button is tapped, with that search's criteria. */
interface TrendingSearchListener {
    fun onSearchSelected(searchCriteria: SearchCriteria)

    fun onSellSelected(searchCriteria: SearchCriteria)
}
