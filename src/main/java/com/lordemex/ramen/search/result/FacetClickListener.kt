package com.lordemex.ramen.search.result

/** Hears a tap on a facet above the results: the facet (with the status picked), its row, and the control's name. */
fun interface FacetClickListener {
    fun onFacetClicked(facet: FacetDisplayModel, position: Int, name: String)
}
