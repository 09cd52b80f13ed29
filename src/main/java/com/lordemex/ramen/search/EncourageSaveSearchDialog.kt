/*
 * Shows a dialog that displays a search keyword and asks the user to confirm saving the search.
 * newInstance puts the SearchCriteria into the arguments bundle and sets the target fragment.
 * setupDialog then inflates the layout and binds the views, filling the item name from those
 * arguments. A save click notifies the target fragment through SaveListener, if the target
 * implements it, and then dismisses the dialog, while the close button only dismisses it.
 */
package com.lordemex.ramen.search

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria

class EncourageSaveSearchDialog : DialogFragment() {

    interface SaveListener {
        fun onSaveConfirmed()
    }

    @BindView(R.id.item_name)
    lateinit var itemName: TextView

    private var searchCriteria: SearchCriteria? = null

    companion object {
        fun newInstance(
                searchCriteria: SearchCriteria,
                targetFragment: Fragment,
                requestCode: Int
        ): EncourageSaveSearchDialog {
            // The criteria go into the arguments Bundle so they survive the framework recreating
            // the fragment.
            val dialog = EncourageSaveSearchDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("searchCriteria", searchCriteria)
                }
                setTargetFragment(targetFragment, requestCode)
            }
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside cannot close the dialog, so it ends only through the two
        // buttons.
        isCancelable = false
        arguments?.apply {
            searchCriteria = (getSerializable("searchCriteria") as SearchCriteria)
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val view = LayoutInflater.from(context).inflate(
                R.layout.fragment_encourage_save_search, null
        )
        view?.let {
            bindViews(it)
            dialog.setContentView(it)
        }
    }

    private fun bindViews(view: View) {
        ButterKnife.bind(this, view)
        // Reads the criteria again with a safe cast, so a missing entry leaves the item name as
        // the layout sets it.
        val criteria = (arguments?.getSerializable("searchCriteria") as? SearchCriteria)
        criteria?.let {
            itemName.setText(it.keyword)
        }
    }

    /**
     * The listener runs before dismiss, and a target that is null or does not implement
     * SaveListener is skipped without notice.
     */
    @OnClick(R.id.save_button)
    fun onSaveButtonClicked() {
        (targetFragment as? SaveListener)?.onSaveConfirmed()
        dismiss()
    }

    @OnClick(R.id.close_button)
    fun onCloseClicked() {
        dismiss()
    }
}
