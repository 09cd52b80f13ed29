/*
 * Shows an error message in a bottom sheet and reports the user's choice to a listener. The
 * message travels through the fragment arguments set by newInstance. Cancelling the dialog and
 * tapping cancel both report onDismissed, and the try-another button reports onTryAnother. The
 * listener is looked up on each event, from the host activity or else the parent fragment.
 */
package com.lordemex.ramen.promote

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.ramen.R

class PublicPromoteErrorBottomSheet : BottomSheetDialogFragment() {
    @BindView(R.id.error_message)
    lateinit var errorMessageView: TextView

    private val message: String
        get() = arguments?.getString(KEY_MESSAGE) ?: ""

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_public_promote_error, null)
        // Binding has to come before the text is set, since errorMessageView is lateinit.
        ButterKnife.bind(this, contentView)
        dialog.setContentView(contentView)

        errorMessageView.text = message
    }

    /**
     * Back press or an outside tap reaches here and is treated the same as the cancel button.
     */
    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        getListener()?.onDismissed()
    }

    @OnClick(R.id.try_another_item)
    fun onTryAnotherItemClicked() {
        getListener()?.onTryAnother()
    }

    @OnClick(R.id.cancel)
    fun onCancelButtonClicked() {
        getListener()?.onDismissed()
    }

    // The host is either the activity or the parent fragment.
    private fun getListener(): ErrorSheetListener? {
        val hostActivity = activity
        // The activity wins over the parent fragment. If neither implements the interface, every
        // callback is dropped silently.
        if (hostActivity is ErrorSheetListener) return hostActivity

        val hostFragment = parentFragment
        return hostFragment?.let {
            if (it is ErrorSheetListener) it else null
        }
    }

    interface ErrorSheetListener {
        fun onTryAnother()
        fun onDismissed()
    }

    companion object {
        private const val KEY_MESSAGE = "message"

        fun newInstance(message: String): PublicPromoteErrorBottomSheet {
            val bottomSheet = PublicPromoteErrorBottomSheet()
            val bundle = Bundle().apply { putString(KEY_MESSAGE, message) }
            bottomSheet.arguments = bundle

            return bottomSheet
        }
    }
}
