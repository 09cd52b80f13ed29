/*
 * Shows the partner's name and a fixed message, with a confirm button and a cancel button. Callers
 * use either the one-method Listener or the Callback. setListener with a Callback stores it and
 * also wraps it as the Listener, so confirming reaches onSameDayPartnerSelected. Cancel reaches
 * only a Callback and does nothing when just a Listener is set.
 */
package com.lordemex.ramen.local

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner

/** Tells about the partner's same-day delivery; confirming takes the partner for the offer. */
class SameDayDeliveryFragment : DialogFragment() {
    interface Listener {
        fun onDeliveryPartnerConfirmed(partner: LocalDeliveryPartner)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Both button lambdas read the listener and callback fields at click time, so setting them
     * after the dialog is created still takes effect.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val partner = requireArguments().getSerializable(PARTNER) as LocalDeliveryPartner
        return AlertDialog.Builder(requireContext())
            .setTitle(partner.name)
            .setMessage(R.string.same_day_delivery_message)
            .setPositiveButton(R.string.same_day_delivery_confirm) { _, _ -> listener?.onDeliveryPartnerConfirmed(partner) }
            .setNegativeButton(R.string.offer_cancel) { _, _ -> callback?.onContinue() }
            .create()
    }

    companion object {
        private const val PARTNER = "partner"

        fun newInstance(partner: LocalDeliveryPartner) = SameDayDeliveryFragment().apply {
            arguments = Bundle().apply { putSerializable(PARTNER, partner) }
        }

        fun getInstance(partner: LocalDeliveryPartner) = newInstance(partner)
    }

    /** DeliveryOptionSelectActivity's form: the partner taken, or back (to the delivery options, or out for a full-pickup item). */
    interface Callback {
        fun onSameDayPartnerSelected(partner: LocalDeliveryPartner)
        fun onContinue()
    }

    private var callback: Callback? = null

    fun setListener(callback: Callback) {
        this.callback = callback
        // Replaces any Listener that was set before.
        setListener(object : Listener {
            override fun onDeliveryPartnerConfirmed(partner: LocalDeliveryPartner) = callback.onSameDayPartnerSelected(partner)
        })
    }
}
