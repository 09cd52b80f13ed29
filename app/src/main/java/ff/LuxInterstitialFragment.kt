/*
 * Shows a luxury listing's authentication interstitial as an AlertDialog whose message comes from
 * text(criteria), and reports the user's choice to the hosting activity if that activity
 * implements EntryListener. Start calls onClickStartEntry, "not now" calls onClickDismiss with the
 * dialog, criteria and item id, and cancelling calls onInterstitialCanceled. Arguments must be set
 * with withArgs before the dialog is created.
 */
package ff

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria

/** What a luxury listing's authentication is, before its entry: starting it, not now, or leaving; its host hears which. */
open class LuxInterstitialFragment : DialogFragment() {
    interface EntryListener {
        fun onClickDismiss(dialog: DialogFragment, authenticItemCriteria: AuthenticItemCriteria, itemId: String)
        fun onInterstitialCanceled()
        fun onClickStartEntry(itemId: String)
    }

    /**
     * Read from the arguments on every access; without withArgs, requireArguments throws.
     */
    protected val criteria get() = requireArguments().getSerializable(CRITERIA) as AuthenticItemCriteria
    private val itemId get() = requireArguments().getString(ITEM_ID)!!
    /**
     * If the activity does not implement EntryListener, every choice is dropped.
     */
    private val listener get() = activity as? EntryListener

    protected open fun text(criteria: AuthenticItemCriteria): String = criteria.fullInterstitialText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(text(criteria))
        .setPositiveButton(R.string.lux_interstitial_start) { _, _ -> listener?.onClickStartEntry(itemId) }
        .setNegativeButton(R.string.lux_interstitial_not_now) { _, _ -> listener?.onClickDismiss(this, criteria, itemId) }
        .create()

    /**
     * Fires on back press or an outside tap; the two buttons report through their own callbacks
     * instead.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onInterstitialCanceled()
    }

    companion object {
        private const val CRITERIA = "criteria"
        private const val ITEM_ID = "itemId"

        fun <T : LuxInterstitialFragment> T.withArgs(
            criteria: AuthenticItemCriteria, itemId: String, exhibitToken: String?, brandId: Int, categoryId: Int, price: Int
        ): T = apply {
            // Only the criteria and item id are read back here; the other values are stored under
            // their own keys.
            arguments = bundleOf(CRITERIA to criteria, ITEM_ID to itemId, "exhibitToken" to exhibitToken, "brandId" to brandId,
                "categoryId" to categoryId, "price" to price)
        }
    }
}

/** The short interstitial: the criteria's simplified text. */
class LuxShortInterstitialFragment : LuxInterstitialFragment() {
    /**
     * Changes only the message text; the buttons and callbacks are inherited.
     */
    override fun text(criteria: AuthenticItemCriteria): String = criteria.simplifiedInterstitialText

    companion object {
        fun newInstance(criteria: AuthenticItemCriteria, itemId: String, exhibitToken: String?, brandId: Int, categoryId: Int, price: Int) =
            LuxShortInterstitialFragment().withArgs(criteria, itemId, exhibitToken, brandId, categoryId, price)
    }
}
