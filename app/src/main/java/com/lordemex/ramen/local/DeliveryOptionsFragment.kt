package com.lordemex.ramen.local

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import java.io.Serializable
import java.util.Locale

/** What the delivery options sheet shows: the offer ([itemPrice], in cents) and the local delivery partner. */
data class DeliveryOptionsArgs(
    val itemDetail: ItemDetail,
    val partner: LocalDeliveryPartner,
    val itemPrice: Int,
    val correctPriceApplied: Boolean,
    val isItemNew: Boolean,
    val originalHasFlamePrice: Boolean,
    val hasFlamePrice: Boolean
) : Serializable

/** Asks how an offered item comes: by the local delivery partner, or shipped as usual. */
class DeliveryOptionsFragment : DialogFragment() {
    interface Listener {
        fun onOfferSkipped()
        fun onDeliveryPartnerSelected(deliveryPartner: LocalDeliveryPartner)
        fun onOfferConfirmed()
        fun onOfferSubmitted()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments().getSerializable(ARGS) as DeliveryOptionsArgs
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.delivery_options_title, String.format(Locale.US, "$%,.2f", args.itemPrice / 100.0)))
            .setItems(arrayOf(args.partner.name, getString(R.string.delivery_options_shipping))) { _, which ->
                if (which == 0) listener?.onDeliveryPartnerSelected(args.partner) else listener?.onOfferConfirmed()
            }
            .setNegativeButton(R.string.offer_cancel) { _, _ -> listener?.onOfferSkipped() }
            .create()
    }

    companion object {
        private const val ARGS = "args"

        fun newInstance(args: DeliveryOptionsArgs) = DeliveryOptionsFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGS, args) }
        }

        fun getInstance(args: DeliveryOptionsArgs) = newInstance(args)
    }

    /** DeliveryOptionSelectActivity's form: closed, the partner taken, or shipping (the result goes back to its caller). */
    interface Callback {
        fun onClose()
        fun onDeliveryPartnerSelected(deliveryPartner: LocalDeliveryPartner)
        fun onResultConfirmed()
    }

    fun setListener(callback: Callback) = setListener(object : Listener {
        override fun onOfferSkipped() = callback.onClose()
        override fun onDeliveryPartnerSelected(deliveryPartner: LocalDeliveryPartner) = callback.onDeliveryPartnerSelected(deliveryPartner)
        override fun onOfferConfirmed() = callback.onResultConfirmed()
        override fun onOfferSubmitted() = callback.onResultConfirmed()
    })

    /** The newer item screen's form: the sheet seen, a partner taken, or the choice confirmed (no partner: shipped as usual). */
    interface EntryListener {
        fun onDeliveryOptionsViewed()
        fun onDeliveryPartnerSelected(localDeliveryPartner: LocalDeliveryPartner)
        fun onDeliveryOptionConfirmed(partner: LocalDeliveryPartner?)
    }

    /** Set as the sheet attaches to its screen, that is when it is shown. */
    fun setListener(entry: EntryListener) {
        entry.onDeliveryOptionsViewed()
        setListener(object : Listener {
            override fun onOfferSkipped() = Unit
            override fun onDeliveryPartnerSelected(deliveryPartner: LocalDeliveryPartner) = entry.onDeliveryPartnerSelected(deliveryPartner)
            override fun onOfferConfirmed() = entry.onDeliveryOptionConfirmed(null)
            override fun onOfferSubmitted() = entry.onDeliveryOptionConfirmed(null)
        })
    }
}
