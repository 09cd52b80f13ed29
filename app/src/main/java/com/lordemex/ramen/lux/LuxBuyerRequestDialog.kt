/*
 * Builds an alert from the title, body and help text kept in its arguments. Confirming calls the
 * host activity when it implements Listener, and cancel just closes the dialog.
 */
package com.lordemex.ramen.lux

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R

/** Offers a buyer to have the item authenticated before it is shipped; asking goes to the host screen. */
class LuxBuyerRequestDialog : DialogFragment() {
    interface Listener {
        fun onRequestAuthenticationClick()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(TITLE))
            .setMessage(listOfNotNull(args.getString(BODY), args.getString(HELP)).joinToString("\n\n"))
            .setPositiveButton(R.string.lux_buyer_request_confirm) { _, _ -> (activity as? Listener)?.onRequestAuthenticationClick() }
            .setNegativeButton(R.string.offer_cancel, null)
            .create()
    }

    companion object {
        private const val TITLE = "title"
        private const val BODY = "body"
        private const val HELP = "help"

        fun newInstance(itemId: String, price: Int, itemViewId: String?, title: String, body: String, help: String) =
            LuxBuyerRequestDialog().apply {
                // The arguments bundle survives re-creation, so onCreateDialog rebuilds the texts
                // from it rather than from fields.
                arguments = Bundle().apply {
                    putString("itemId", itemId)
                    putInt("price", price)
                    putString("itemViewId", itemViewId)
                    putString(TITLE, title)
                    putString(BODY, body)
                    putString(HELP, help)
                }
            }
    }
}
