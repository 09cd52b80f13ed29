/*
 * Shows a plain dialog built from the auto-like layout. ButterKnife binds it to this fragment so
 * that its got-it button closes the dialog.
 */
package com.lordemex.ramen.detail

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.ramen.R

class AutoLikeDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.view_auto_like_dialog, container, false)
        // Binding to the inflated view is what attaches onGotItTapped to the button inside v.
        // Without it, tapping the button does nothing.
        ButterKnife.bind(this, v)

        return v
    }

    @OnClick(R.id.auto_like_got_it)
    fun onGotItTapped() {
        dismiss()
    }
}
