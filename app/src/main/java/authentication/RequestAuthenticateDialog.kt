/*
 * Builds an alert dialog from strings stored in the fragment arguments, and tells a Listener when
 * the request button is pressed. create fills the arguments. onCreateDialog reads the title and
 * joins the body and help with a blank line between them. The listener is held only in a field, so
 * setListener must be called on the instance that is shown.
 */
package authentication

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R

/** Offers the buyer the item's authentication: its title, body and help texts; asking for it calls the listener back. */
class RequestAuthenticateDialog : DialogFragment() {
    interface Listener {
        fun onAuthenticationRequested()
    }

    /**
     * This is not saved in the arguments or the state, so after the system recreates the fragment
     * it is null and the button reaches no one.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // listOfNotNull drops a missing body or help, so a single text shows with no separator.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(TITLE))
            .setMessage(listOfNotNull(args.getString(BODY), args.getString(HELP)).joinToString("\n\n"))
            .setPositiveButton(R.string.request_authenticate) { _, _ -> listener?.onAuthenticationRequested() }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    companion object {
        private const val TITLE = "title"
        private const val BODY = "body"
        private const val HELP = "help"

        /**
         * All six values go into the arguments, but onCreateDialog reads back only the title, body
         * and help.
         */
        fun create(itemId: String, price: Int, itemViewId: String, title: String, body: String, help: String) =
            RequestAuthenticateDialog().apply {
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
