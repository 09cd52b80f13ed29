/*
 * A single-choice dialog of the shipping carrier options for one item. newInstance stores the
 * options and the current selection as serializable arguments, so they survive the fragment being
 * recreated. onCreateDialog reads them back, labels each row with its class display name and eta,
 * and checks the selected row. A tap reports that option to the listener from withListener, or
 * else to the host activity, and then closes the dialog.
 */
package nd

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ShippingCarrierOption

/** The carrier choice for an item: one row per option (carrier and arrival), the selected one checked. */
class ShippingCarrierEditDialog : DialogFragment() {
    /**
     * The listener is not saved in the arguments, so after recreation it is null and the activity
     * fallback answers instead.
     */
    private var listener: ShippingCarrierSelectListener? = null

    fun withListener(listener: ShippingCarrierSelectListener) = apply { this.listener = listener }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // These casts hold only for dialogs built by newInstance; without arguments,
        // requireArguments throws.
        val options = requireArguments().getSerializable(OPTIONS) as ArrayList<ShippingCarrierOption>
        val selected = requireArguments().getSerializable(SELECTED) as ShippingCarrierOption
        val labels = options.map { "${it.shippingClass.requestClassDisplayName}  ${it.eta}" }.toTypedArray()
        // indexOf compares options with equals; if the selected option is not in the list, it
        // returns -1 and no row is checked.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.shipping_carrier_title)
            .setSingleChoiceItems(labels, options.indexOf(selected)) { dialog, which ->
                (listener ?: activity as? ShippingCarrierSelectListener)?.onCarrierSelected(options[which])
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        private const val OPTIONS = "options"
        private const val SELECTED = "selected"

        @JvmStatic
        fun newInstance(selected: ShippingCarrierOption, options: List<ShippingCarrierOption>) = ShippingCarrierEditDialog().apply {
            arguments = Bundle().apply {
                // The list is copied into an ArrayList because putSerializable needs a
                // Serializable, and a List is not always one.
                putSerializable(OPTIONS, ArrayList(options))
                putSerializable(SELECTED, selected)
            }
        }
    }
}
