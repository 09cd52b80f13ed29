package com.lordemex.ramen.search.result

/** The kinds of facet above the search results; the filter drawer opens on one of them. */
enum class FacetKind { Status, Size, Price, Sort, Color }
