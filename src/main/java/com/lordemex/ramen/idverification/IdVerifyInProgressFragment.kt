/*
 * Shows an in-progress page for the ID verification, whose one button closes the hosting activity.
 * onCreateView inflates the layout and binds it so the click handler is wired; there are no
 * arguments or injected fields.
 */
package com.lordemex.ramen.idverification

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.OnClick

import com.lordemex.ramen.R

class IdVerifyInProgressFragment : Fragment() {

    companion object Factory {
        fun create() = IdVerifyInProgressFragment()

        fun newInstance() = create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_id_verify_in_progress, container, false)
        if (view != null) {
            ButterKnife.bind(this, view)
        }
        return view
    }

    @OnClick(R.id.verify_button)
    fun onVerifyClick() {
        // Does nothing while detached, as there is then no activity.
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
