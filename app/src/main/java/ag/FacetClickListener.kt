package ag

/** The search results' facet listener under the name the profile screen's list uses. */
typealias FacetClickListener = com.lordemex.ramen.search.result.FacetClickListener
