/*
 * An Epoxy row that shows an item count text and a horizontal list of facets. Its setters only
 * store values. Each bind builds a fresh SearchFacetAdapter and gives it the listener and the
 * facets. equals and hashCode cover the facets and the text but not the listener.
 */
package pf

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ag.FacetClickListener
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.search.result.FacetDisplayModel
import com.lordemex.ramen.search.result.SearchFacetAdapter

/** The row above a profile's items: the item count and the search facets (the results' facet row). */
class FacetsModel : EpoxyModel<View>() {
    private var facets: List<FacetDisplayModel> = listOf()
    private var itemsTotalText: String = ""
    private var facetClickListener: FacetClickListener? = null

    fun facets(facets: List<FacetDisplayModel>) = apply { this.facets = facets }
    fun itemsTotalText(text: String) = apply { itemsTotalText = text }
    fun facetClickListener(l: FacetClickListener) = apply { facetClickListener = l }

    override fun getDefaultLayout() = R.layout.view_public_profile_facets

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.items_total).text = itemsTotalText
        // A new adapter on each bind, so nothing from an earlier bind's facet list is kept.
        val adapter = SearchFacetAdapter()
        // Without a listener, setListener is never called.
        facetClickListener?.let(adapter::setListener)
        adapter.setFacets(facets)
        view.findViewById<RecyclerView>(R.id.facets).also {
            it.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
    }

    /** Epoxy binds a model again only when it differs: the facets and the count tell. */
    override fun equals(other: Any?) = other is FacetsModel && super.equals(other) && facets == other.facets && itemsTotalText == other.itemsTotalText

    /**
     * Built from the same fields as equals, joined by the usual 31 multiplier, so equal models
     * hash alike.
     */
    override fun hashCode() = 31 * (31 * super.hashCode() + facets.hashCode()) + itemsTotalText.hashCode()
}
