package com.lordemex.ramen.search.filter

/** Where the filter and sort screens were opened from: the search, or the free-reward item search. */
enum class SearchFrom { SEARCH, FREE_REWARD, SKUFilter }
