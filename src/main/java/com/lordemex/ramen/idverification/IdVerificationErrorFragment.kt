/*
 * Shows the ID verification error page, whose one button closes the hosting activity. The factory
 * puts the error reason in the arguments, onAttach injects dependencies when the host provides an
 * injector, and onCreateView inflates the layout and binds it so the click handler is wired.
 */
package com.lordemex.ramen.idverification

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.OnClick

import com.lordemex.ramen.R
import com.lordemex.ramen.AppComponent.HasInjector
import com.lordemex.ramen.service.url.UrlBuilder

class IdVerificationErrorFragment : Fragment() {

    lateinit var urlBuilder: UrlBuilder

    companion object ErrorFactory {
        fun create() = IdVerificationErrorFragment()

        /** The page with the reason in its arguments ("error_type"). */
        fun newInstance(errorType: IdVerificationViewModel.ErrorType) = create().apply { arguments = Bundle().apply { putSerializable("error_type", errorType) } }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection happens only when the host provides an injector. Otherwise urlBuilder stays
        // unset, and reading it would throw.
        if (context is HasInjector) {
            (context as HasInjector).injector().inject(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_id_verification_error, container, false)
        if (view != null) {
            // Binding connects the @OnClick handler to the verify button; it needs the inflated
            // view, so it has to run here before any click.
            ButterKnife.bind(this, view)
        }
        return view
    }

    @OnClick(R.id.verify_button)
    fun onVerifyClick() {
        // With no activity, as while detached, the click does nothing.
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
