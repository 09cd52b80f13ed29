/*
 * Hosts the search filter for one facet kind in a dialog, using the criteria held by the
 * activity-scoped SkuFilterFluxProvider store.
 */
package skufilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.search.filter.SearchFilterFragment
import com.lordemex.ramen.search.filter.SearchFrom
import com.lordemex.ramen.search.result.FacetDisplayModel
import com.lordemex.ramen.search.result.FacetKind
import com.lordemex.ramen.sku.activityScope

/** A facet's sheet: the search filter on that facet, for the screen's criteria; applying it reloads the SKU results. */
class MessageModel : DialogFragment() {
    /**
     * A bare container with a generated id, so the child transaction has somewhere to place the
     * filter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no criteria in the store yet there is nothing to filter, so the dialog dismisses
        // itself.
        val criteria = requireActivity().activityScope().get<SkuFilterFluxProvider>().store.criteria.value ?: return dismiss()
        val kind = requireArguments().getSerializable("facet") as FacetKind
        // Only on first creation; afterwards the child fragment manager restores the filter.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, SearchFilterFragment.newInstance(criteria, SearchFrom.SKUFilter, kind)).commit()
        }
    }

    companion object {
        fun newInstance(filter: FacetDisplayModel) = MessageModel().apply { arguments = Bundle().apply { putSerializable("facet", filter.kind) } }
    }
}
