package com.lordemex.ramen.search.model

import com.lordemex.ramen.data.api.proto.SearchCondition

/** A saved search as its row shows it: its title (empty: the criteria stand in), its criteria in words, its new items. */
class SavedSearch(val searchCondition: SearchCondition, val title: String, val criteria: String, val itemCount: ItemCount) {
    /** The saved search itself (the saved-search carousel's name for it). */
    val savedSearch: SearchCondition get() = searchCondition
}
