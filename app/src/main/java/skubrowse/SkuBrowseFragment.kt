/*
 * Shows one SKU group's items by hosting a SearchResultFragment as a child, fed with criteria from
 * the FacetConfig argument. The search bar shows only outside search mode and hands taps to the
 * listener's openSearch. The results child is added once, on first creation.
 */
package skubrowse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.FacetConfig
import com.lordemex.ramen.search.SearchArgs
import com.lordemex.ramen.search.SearchResultFragment

/**
 * One SKU group's items (SkuBrowseActivity's page): the search of its config's base criteria, run by a
 * SearchResultFragment. In browse mode a search bar above asks the [Listener] to open the search; a
 * keyword given replaces the criteria's.
 */
class SkuBrowseFragment : Fragment() {
    interface Listener {
        fun openSearch()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * False when there are no arguments or no isSearch flag.
     */
    fun isSearchMode(): Boolean = arguments?.getBoolean("isSearch") == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sku_browse, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.sku_browse_search).apply {
            visibility = if (isSearchMode()) View.GONE else View.VISIBLE
            text = getString(R.string.sku_browse_search, args.getString("skuGroupTitle"))
            // Does nothing until setListener has been called.
            setOnClickListener { listener?.openSearch() }
        }
        // After recreation the child fragment manager restores the results page, so adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            val config = args.getSerializable("searchConfig") as FacetConfig
            val keyword = args.getString("keyword").orEmpty()
            // A blank keyword keeps the base criteria as they are; otherwise a copy carries the
            // keyword: a keyword of spaces gives the base criteria, "red" gives them with keyword
            // red.
            val criteria = if (keyword.isBlank()) config.baseCriteria else config.baseCriteria.newBuilder().keyword(keyword).build()
            childFragmentManager.beginTransaction()
                .add(R.id.sku_browse_results, SearchResultFragment.newInstance(Bundle().apply { putSerializable(SearchArgs.CRITERIA, criteria) }))
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(skuGroupTitle: String, skuGroupId: String, searchConfig: FacetConfig, searchId: String, isSearch: Boolean, keyword: String) =
            SkuBrowseFragment().apply {
                // These keys are read back by onViewCreated and isSearchMode.
                arguments = Bundle().apply {
                    putString("skuGroupTitle", skuGroupTitle)
                    putString("skuGroupId", skuGroupId)
                    putSerializable("searchConfig", searchConfig)
                    putString("searchId", searchId)
                    putBoolean("isSearch", isSearch)
                    putString("keyword", keyword)
                }
            }
    }
}
