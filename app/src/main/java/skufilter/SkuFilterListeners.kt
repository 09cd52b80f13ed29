package skufilter

import com.lordemex.ramen.search.result.FacetDisplayModel

/** A screen that gives its name to tracking. */
interface ScreenNamed {
    val name: String
}

/** Taps on a facet chip: the facet's sheet opens. */
interface FilterListener {
    fun showFilterBottomSheet(filter: FacetDisplayModel)
}

/** Taps on the results: a listing opens, the sell prompt opens the form. */
interface ResultsListener {
    fun openItemDetail(itemId: String)
    fun openSellScreen()
    fun onResultsUpdated()
}
