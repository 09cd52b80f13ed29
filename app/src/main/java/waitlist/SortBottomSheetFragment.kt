/*
 * Shows a bottom sheet built from its arguments. newInstance stores the sort options and the
 * current sort, and onCreateView reads them back to inflate one checkable row per option. A tap on
 * a row reports its sort to the hosting activity, if that activity implements the listener, and
 * then dismisses the sheet.
 */
package waitlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.WaitlistRequest

/** The waitlist's sorts, the current one checked; the one tapped goes to the screen ([SortBottomSheetListener]). */
class SortBottomSheetFragment : BottomSheetDialogFragment() {
    interface SortBottomSheetListener {
        fun onSortOptionSelected(sortOption: WaitlistRequest.Sort)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Both arguments are required. Without newInstance, requireArguments throws, and a missing
        // sort makes the cast fail.
        val current = requireArguments().getSerializable(SORT) as WaitlistRequest.Sort
        @Suppress("UNCHECKED_CAST")
        (requireArguments().getSerializable(OPTIONS) as List<SortOption>).forEach { option ->
            val row = inflater.inflate(R.layout.item_waitlist_sort, list, false) as CheckedTextView
            row.text = option.label
            // If no option's sort equals the current one, no row is checked.
            row.isChecked = option.sort == current
            // An activity that doesn't implement the listener gets no callback, but the sheet
            // still closes.
            row.setOnClickListener {
                (activity as? SortBottomSheetListener)?.onSortOptionSelected(option.sort)
                dismiss()
            }
            list.addView(row)
        }
        return list
    }

    companion object {
        private const val OPTIONS = "options"
        private const val SORT = "sort"

        /**
         * Takes an ArrayList so the options can go into the Bundle as a Serializable; SortOption
         * is Serializable for the same reason.
         */
        fun newInstance(options: ArrayList<SortOption>, sort: WaitlistRequest.Sort) = SortBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable(OPTIONS, options)
                putSerializable(SORT, sort)
            }
        }
    }
}
