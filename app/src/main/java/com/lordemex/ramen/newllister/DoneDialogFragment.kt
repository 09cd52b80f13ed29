/*
 * Shows the result of sending the picks as a dialog, built from the DoneDialogData that create()
 * stores in the arguments, and passes each button tap to the host's Listener.
 */
package com.lordemex.ramen.newllister

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter

/** The picks sent: what they could earn; sell them now, go home, or (when the backend allows) pick more. */
class DoneDialogFragment : DialogFragment() {
    interface Listener {
        fun onNavigateHome()
        fun onSellAgain()
        fun onSelectionChanged()
    }

    /**
     * This is a plain field and is not kept in the arguments. After the fragment is recreated it
     * stays null until the host sets it again, and until then taps only close the dialog.
     */
    var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val data = requireArguments().getSerializable(DATA) as DoneDialogData
        // Back and outside taps do not close it, so the user must choose one of the buttons.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(data.title)
            .setMessage(getString(R.string.first_listing_potential_earnings, PriceFormatter.format(data.potentialEarnings)))
            .setPositiveButton(R.string.first_listing_sell) { _, _ -> listener?.onSellAgain() }
            .setNegativeButton(R.string.first_listing_home) { _, _ -> listener?.onNavigateHome() }
            .apply { if (data.canContinueSelection) setNeutralButton(R.string.first_listing_pick_more) { _, _ -> listener?.onSelectionChanged() } }
            .create()
    }

    companion object {
        private const val DATA = "data"

        fun create(data: DoneDialogData) = DoneDialogFragment().apply { arguments = bundleOf(DATA to data) }
    }
}
