package com.lordemex.ramen.search

import com.lordemex.ramen.data.api.proto.SearchResponse

/** A page of search results; [pageToken] asks for the next page (null: this was the last). */
data class SearchResult(val searchResponse: SearchResponse, val pageToken: String?)
