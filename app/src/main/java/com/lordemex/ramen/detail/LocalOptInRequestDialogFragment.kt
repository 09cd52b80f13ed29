/*
 * Shows a dialog whose title and message are string resource ids taken from the arguments. The
 * send button passes a prepared chat text to a Listener: the one set through setListener, or else
 * the hosting activity if it implements Listener. The fallback is looked up when the button is
 * clicked.
 */
package com.lordemex.ramen.detail

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R

/** Asks the seller, by a chat message, to deliver a shipped item locally. */
class LocalOptInRequestDialogFragment : DialogFragment() {
    interface Listener {
        fun sendMessageToSeller(messageToSeller: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The chat text is read from the arguments at click time; a missing one is sent as an
        // empty string.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt(TITLE))
            .setMessage(args.getInt(MESSAGE))
            .setPositiveButton(R.string.local_optin_request_send) { _, _ ->
                (listener ?: activity as? Listener)?.sendMessageToSeller(args.getString(CHAT_MESSAGE).orEmpty())
            }
            .setNegativeButton(R.string.offer_cancel, null)
            .create()
    }

    /**
     * Memory only; it is not restored when the fragment is recreated.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val CHAT_MESSAGE = "chatMessage"

        /**
         * Takes resource ids rather than text, so the strings are resolved when the dialog is
         * built.
         */
        fun newInstance(@StringRes title: Int, @StringRes message: Int, chatMessage: String) = LocalOptInRequestDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(TITLE, title)
                putInt(MESSAGE, message)
                putString(CHAT_MESSAGE, chatMessage)
            }
        }
    }
}
