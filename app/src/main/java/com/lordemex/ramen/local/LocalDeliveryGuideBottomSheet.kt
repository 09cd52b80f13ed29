/*
 * Shows the partner's name and its shipping guidelines, one per line. The confirm button passes
 * the partner on, and the cancel button reports that the sheet was closed.
 */
package com.lordemex.ramen.local

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner

/** How the partner delivers locally (its guidelines); going on takes the partner for the purchase. */
class LocalDeliveryGuideBottomSheet : DialogFragment() {
    interface Listener {
        fun onLocalDeliveryNextClick(localDeliveryPartner: LocalDeliveryPartner)
        fun onLocalModalCloseClick()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val partner = requireArguments().getSerializable(PARTNER) as LocalDeliveryPartner
        // The listener is resolved only once, here: one set through setListener wins, and
        // otherwise the activity is used if it implements Listener. setListener therefore has to
        // run before the dialog is created for the buttons to see it. With neither available, both
        // buttons only dismiss the sheet.
        val listener = listener ?: activity as? Listener
        return AlertDialog.Builder(requireContext())
            .setTitle(partner.name)
            .setMessage(partner.shippingGuidelines.joinToString("\n"))
            .setPositiveButton(R.string.same_day_delivery_confirm) { _, _ -> listener?.onLocalDeliveryNextClick(partner) }
            .setNegativeButton(R.string.offer_cancel) { _, _ -> listener?.onLocalModalCloseClick() }
            .create()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    companion object {
        private const val PARTNER = "partner"

        fun newInstance(partner: LocalDeliveryPartner) = LocalDeliveryGuideBottomSheet().apply {
            arguments = Bundle().apply { putSerializable(PARTNER, partner) }
        }
    }
}
