/*
 * Shows the first step of payment verification, where the user either starts verification or
 * postpones it. The hosting activity's component injects the view model and tracker. Each click on
 * the start button is throttled, logged, moved to the io scheduler and turned into a verification
 * request. Failed requests are also logged to the tracker. The click subscription lives in
 * disposable, which is released whenever the view is rebuilt or the fragment is destroyed.
 */
package com.lordemex.ramen.paymentverification

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jakewharton.rxbinding2.view.RxView
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.dagger.component.FragmentComponentHolder.ComponentProvider
import com.lordemex.ramen.service.tracking.Tracker
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PaymentVerificationStartFragment : Fragment() {

    @Inject
    lateinit var viewModel: PaymentVerificationViewModel

    @Inject
    lateinit var tracker: Tracker

    @BindView(R.id.start_button)
    lateinit var startButton: TextView

    private var disposable: Disposable? = null

    /**
     * Injection must happen here, before onCreateView reads tracker. If the host is not a
     * ComponentProvider, the lateinit fields stay unset and their first use throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ComponentProvider) {
            (context as ComponentProvider).provideComponent().inject(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null bundle means a fresh creation rather than a restore, so the screen view is logged
        // once and not again after recreation.
        if (savedInstanceState == null) {
            tracker.logScreenView()
        }
        val view = inflater.inflate(R.layout.fragment_payment_verificarion_start, container, false)
        view?.let {
            ButterKnife.bind(this, view)
            // onCreateView can run again for the same fragment, so the subscription bound to the
            // old button is released before a new one is made.
            disposable?.dispose()
            // throttleFirst passes the first click and drops any others within 500 ms. Clicks
            // spaced further apart each start their own request through flatMapCompletable.
            disposable = RxView.clicks(startButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .doOnNext {
                    tracker.logStartButtonClick()
                }
                .flatMapCompletable {
                    viewModel.requestVerification()
                            .doOnError{ tracker.logVerifyCardErr(it) }
                            .compose(ErrorReporter.completableTransformer())
                }
                .subscribe(NoOpAction, ErrorReporter::onError)
        }
        return view
    }

    /**
     * Used as the completion callback for subscribe, since a completed click stream needs no
     * handling.
     */
    private object NoOpAction : Action {
        override fun run() {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal happens in onDestroy, so between onDestroyView and onDestroy the subscription
        // still points at the old view's button.
        disposable?.dispose()
    }

    @OnClick(R.id.later_button)
    fun later() {
        // activity is null when the fragment is detached; in that case the click does nothing.
        activity?.finish()
    }

    companion object {
        fun newInstance(): PaymentVerificationStartFragment =
            PaymentVerificationStartFragment()
    }
}
