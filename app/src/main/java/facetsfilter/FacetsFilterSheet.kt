/*
 * Reads the offered facets and the current criteria once, when its view is built, and lays them
 * out as plain views. A tap builds new criteria, hands them to the flux's action creator, whose
 * store the opening screen shares, and closes the sheet.
 */
package facetsfilter

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.search.result.FacetKind
import di.ScopeRegistry
import facetsflux.FacetsFluxProvider

/**
 * The facets filter of a screen's listings: for each facet in the shared flux (the scope kept under the id given), its choices;
 * a choice puts the criteria changed by it into the flux and closes the sheet.
 */
class FacetsFilterSheet : BottomSheetDialogFragment() {
    companion object {
        /**
         * The scope id is kept in the arguments, so it survives the fragment being recreated.
         */
        fun newInstance(scopeId: String) = FacetsFilterSheet().apply { arguments = Bundle().apply { putString("scopeId", scopeId) } }
    }

    /**
     * Resolved lazily, once arguments can be read; a missing scope id fails the non-null
     * assertion.
     */
    private val flux: FacetsFluxProvider by lazy { ScopeRegistry.getScope(requireArguments().getString("scopeId")!!).get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read once; with nothing stored, a default SearchCriteria is the base that every change
        // is built from.
        val criteria = flux.store.searchCriteria.value ?: SearchCriteria()
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Facets add their views in list order; kinds other than sort and price add nothing, and
        // an empty list gives an empty sheet.
        flux.store.filters.value.orEmpty().forEach { filter ->
            when (filter.kind) {
                FacetKind.Sort -> listOf(
                    R.string.public_profile_sort_newest to SearchCriteria.Sort.NEWEST,
                    R.string.public_profile_sort_lowest_price to SearchCriteria.Sort.LOWEST_PRICE,
                    R.string.public_profile_sort_highest_price to SearchCriteria.Sort.HIGHEST_PRICE
                ).forEach { (label, sort) -> root.addView(button(label) { choose(criteria.newBuilder().sort(sort).build()) }) }
                FacetKind.Price -> {
                    val min = priceField(R.string.public_profile_price_min, criteria.minPrice)
                    val max = priceField(R.string.public_profile_price_max, criteria.maxPrice)
                    root.addView(min)
                    root.addView(max)
                    root.addView(button(R.string.public_profile_apply) {
                        // Blank or non-numeric input becomes 0, the same as no bound; a blank
                        // minimum and a maximum of 500 give 0 and 500.
                        choose(criteria.newBuilder().minPrice(min.text.toString().toIntOrNull() ?: 0).maxPrice(max.text.toString().toIntOrNull() ?: 0).build())
                    })
                }
                else -> Unit
            }
        }
        return root
    }

    private fun choose(criteria: SearchCriteria) {
        flux.actionCreator.setCriteria(criteria)
        dismiss()
    }

    private fun button(label: Int, onClick: () -> Unit) = Button(requireContext()).apply {
        setText(label)
        setOnClickListener { onClick() }
    }

    /** A price bound; 0 (none) shows empty. */
    private fun priceField(hint: Int, price: Int) = EditText(requireContext()).apply {
        setHint(hint)
        inputType = InputType.TYPE_CLASS_NUMBER
        if (price > 0) setText(price.toString())
    }
}
