/*
 * A dialog that asks for a whole-number amount of balance to apply. It only reports: each edit
 * goes to onInputChanged, apply sends the typed text, and remove asks to clear. The checkout
 * judges the amount and answers through updateBalanceState, which turns the apply button on or
 * off. That state is also kept in applyEnabled, because the button does not exist until the dialog
 * is shown; the show listener then copies the state over.
 */
package pd

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter

/** Asks how much of the buyer's balance to use; apply and remove go to the checkout screen. */
class BalanceInputDialog : DialogFragment() {
    /**
     * These listeners are plain fields, not arguments, so after the fragment is recreated they are
     * null and taps do nothing.
     */
    private var onApply: ((CharSequence) -> Unit)? = null
    private var onRemove: (() -> Unit)? = null
    private var onInputChanged: ((CharSequence) -> Unit)? = null
    /**
     * This starts false, so apply stays disabled until a valid amount has been reported.
     */
    private var applyEnabled = false

    fun setOnApplyListener(listener: (CharSequence) -> Unit) { onApply = listener }
    fun setOnRemoveListener(listener: () -> Unit) { onRemove = listener }
    fun setOnInputChangedListener(listener: (CharSequence) -> Unit) { onInputChanged = listener }

    /** The apply button follows whether the typed amount can be used. */
    fun updateBalanceState(state: BalanceState) {
        // The value is stored before the button is touched, so a state that arrives before the
        // dialog is shown still applies once it is shown.
        applyEnabled = state.isValid
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = state.isValid
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            // TYPE_CLASS_NUMBER brings up a digits-only keyboard, which suits the checkout's
            // toIntOrNull parse of the text.
            inputType = InputType.TYPE_CLASS_NUMBER
            setHint(R.string.balance_input_hint)
            // A null Editable is passed on as an empty string, which the checkout treats as
            // invalid.
            doAfterTextChanged { onInputChanged?.invoke(it ?: "") }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.balance_available, PriceFormatter.format(requireArguments().getInt(BALANCE))))
            .setView(input)
            .setPositiveButton(R.string.apply) { _, _ -> onApply?.invoke(input.text) }
            .setNegativeButton(R.string.remove) { _, _ -> onRemove?.invoke() }
            .create()
            .apply { setOnShowListener { getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = applyEnabled } }
    }

    companion object {
        private const val BALANCE = "balance"

        /**
         * The balance is used only in the title, where PriceFormatter formats it.
         */
        fun newInstance(balance: Int) = BalanceInputDialog().apply { arguments = Bundle().apply { putInt(BALANCE, balance) } }
    }
}
