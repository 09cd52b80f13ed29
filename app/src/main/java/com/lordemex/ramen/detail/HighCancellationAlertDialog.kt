/*
 * Warns about a seller's cancellations, using a HighCancellationAlertInfo passed as a serializable
 * argument, and forwards the buyer's choice to a Listener. The listener set through setListener is
 * used first; otherwise the hosting activity is used if it implements Listener. The same lookup
 * runs on cancel, so a dismissal without a choice is reported too.
 */
package com.lordemex.ramen.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.detail.v3.HighCancellationAlertInfo

/** Warns a buyer that the seller cancels many orders: add the item to the cart anyway, or message the seller first. */
class HighCancellationAlertDialog : DialogFragment() {
    interface Listener {
        fun addToCart()
        fun onHighCancellationMessageSellerClick()
        fun onHighCancellationAlertDismissed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast fails if the fragment was not created through newInstance, because the argument
        // would then be missing.
        val info = requireArguments().getSerializable(INFO) as HighCancellationAlertInfo
        // Resolved once, when the dialog is built; both button lambdas use this value.
        val listener = listener ?: activity as? Listener
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.high_cancellation_title)
            .setMessage(getString(R.string.high_cancellation_message, info.sellerCancelStats.totalSellerCancellations))
            .setPositiveButton(R.string.high_cancellation_add_to_cart) { _, _ -> listener?.addToCart() }
            .setNeutralButton(R.string.high_cancellation_message_seller) { _, _ -> listener?.onHighCancellationMessageSellerClick() }
            .create()
    }

    /**
     * Called on a back press or an outside tap, not on a button press.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (listener ?: activity as? Listener)?.onHighCancellationAlertDismissed()
    }

    /**
     * Held only in memory, so after recreation it is null and the activity fallback applies.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    companion object {
        private const val INFO = "info"

        fun newInstance(info: HighCancellationAlertInfo) = HighCancellationAlertDialog().apply {
            arguments = Bundle().apply { putSerializable(INFO, info) }
        }
    }
}
