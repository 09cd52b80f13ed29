package com.lordemex.ramen.search

import com.lordemex.ramen.data.api.proto.SearchCriteria

/** The criteria of a search typed in Home's search box: its keyword, trimmed. */
class SearchCriteriaResolver {
    fun resolve(keyword: String?): SearchCriteria = SearchCriteria.Builder().keyword(keyword.orEmpty().trim()).build()
}
