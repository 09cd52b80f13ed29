/*
 * Collects two amounts in a pair of text fields and submits them for payment verification through
 * an injected view model. Each field reformats its own text so that a dot follows the first digit.
 * Both fields' texts are streamed into the view model, and its start-button-enabled stream drives
 * the start button and the help bar under the inputs. Clicks on start strip the dots, record
 * tracking and run verification behind a loading indicator. All subscriptions are made in
 * onCreateView and held in one composite, which is cleared with the view and disposed with the
 * fragment.
 */
package com.lordemex.ramen.paymentverification

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.R
import com.lordemex.ramen.dagger.component.FragmentComponentHolder
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.view.EditTextBackEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import androidx.core.content.ContextCompat

class PaymentVerificationInputFragment : Fragment() {

    companion object {
        fun createFragment(): PaymentVerificationInputFragment {
            return PaymentVerificationInputFragment()
        }
    }

    @Inject
    lateinit var viewModel: PaymentVerificationViewModel

    @Inject
    lateinit var tracker: Tracker

    @BindView(R.id.input_1)
    lateinit var input1Et: EditTextBackEvent
    @BindView(R.id.input_2)
    lateinit var input2Et: EditTextBackEvent
    @BindView(R.id.keyboard_help)
    lateinit var keyboardHelp: TextView
    @BindView(R.id.start)
    lateinit var startButton: TextView
    /**
     * Holds every subscription made in onCreateView, so one clear call stops them all when the
     * view goes away.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens only when the host provides a component, and viewModel and tracker are
        // first read in onCreateView.
        if (context is FragmentComponentHolder.ComponentProvider) {
            context.component().inject(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null state means a first creation, so the screen view is tracked once and not again
        // when the fragment is restored after a configuration change.
        if (savedInstanceState == null) {
            tracker.trackScreenView()
        }
        val view = inflater.inflate(R.layout.fragment_payment_verificarion_input, container, false) ?: return null
        ButterKnife.bind(this, view)

        // Each watcher holds its own field, so the text it rewrites is always the one being typed
        // in.
        input1Et.addTextChangedListener(AmountFormatWatcher(input1Et))
        input2Et.addTextChangedListener(AmountFormatWatcher(input2Et))

        // The help bar appears when either field gains focus and is hidden only by the IME back
        // callbacks below, not by losing focus.
        input1Et.onFocusChangeListener = View.OnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                keyboardHelp.visibility = View.VISIBLE
            }
        }

        input2Et.onFocusChangeListener = View.OnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                keyboardHelp.visibility = View.VISIBLE
            }
        }

        input1Et.setOnEditTextImeBackListener(object : EditTextBackEvent.OnImeBackListener {
            override fun onImeBack(ctrl: EditTextBackEvent?, text: String?) {
                keyboardHelp.visibility = View.GONE
            }

        })

        input2Et.setOnEditTextImeBackListener(object : EditTextBackEvent.OnImeBackListener {
            override fun onImeBack(ctrl: EditTextBackEvent?, text: String?) {
                keyboardHelp.visibility = View.GONE
            }

        })

        // LATEST keeps only the newest text if the consumer falls behind, and textChanges emits
        // the current text on subscribe, so the combined stream below fires as soon as both fields
        // are bound.
        val input1Observable = RxTextView.textChanges(input1Et)
                .toFlowable(BackpressureStrategy.LATEST)
        val input2Observable = RxTextView.textChanges(input2Et)
                .toFlowable(BackpressureStrategy.LATEST)

        // Clicks are throttled to the first one in each 400 ms window, so a double tap does not
        // start two verifications.
        disposables.addAll(
                RxView.clicks(startButton)
                        .throttleFirst(400, TimeUnit.MILLISECONDS)
                        .map {
                            // Dots added by the watcher are removed, so a field showing 1.23
                            // yields the string 123, which the tracking step below parses to the
                            // number 123.
                            PaymentAmounts(input1Et.text.toString().replace(".", ""), input2Et.text.toString().replace(".", ""))
                        }
                        .doOnNext {
                            tracker.trackVerification(
                                input1 = it.input1.toInt(),
                                input2 = it.input2.toInt()
                            )
                        }
                        .flatMapCompletable { paymentAmounts ->
                            viewModel.verify(paymentAmounts).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(LoadingTransformer<Any>(requireActivity())
                                            .withMessage(R.string.loading_process)
                                    )
                                    .doOnError { e ->
                                        if (ApiException.isApiError(e)) {
                                            // Only API errors show the access-error toast, while
                                            // every error is tracked and flushed.
                                            activity?.let {
                                                Toast.makeText(
                                                    it.applicationContext,
                                                    this.activity?.getString(R.string.error_access),
                                                    Toast.LENGTH_LONG
                                                ).show()
                                            }
                                        }
                                        tracker.trackError(e)
                                        // The onErrorComplete that follows turns the failure into
                                        // completion, so the click subscription stays alive and
                                        // the next click can retry.
                                        ErrorReporter.flush()
                                    }
                                    .onErrorComplete()
                        }
                        .subscribe(
                                {},
                                ErrorReporter::onError
                        ),

                Flowable
                        .combineLatest(
                                input1Observable,
                                input2Observable,
                                BiFunction<CharSequence, CharSequence, Pair<CharSequence, CharSequence>> { in1, in2 ->
                                    Pair(in1, in2)
                                }
                        )
                        .flatMapCompletable { pair ->
                            viewModel.updateInputs(pair)
                                    .compose(ErrorReporter.transformer())
                        }
                        .subscribe(
                                {},
                                ErrorReporter::onError
                        ),

                viewModel.startButtonEnabled()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { enabled ->
                            keyboardHelp.let {
                                // The UI update is skipped while the fragment has no activity,
                                // which also supplies the context for the drawables.
                                activity?.let {
                                    // When enabled, the help bar shows the completion text and
                                    // acts as a second start button. Otherwise it shows the
                                    // enter-amount prompt and its click does nothing.
                                    if (enabled) {
                                        keyboardHelp.text = keyboardHelp.resources.getString(
                                                R.string.payment_verification_complete
                                            )
                                        keyboardHelp.background =
                                            ContextCompat.getDrawable(it, R.drawable.rectangle_primary_solid)
                                        keyboardHelp.setOnClickListener {
                                            // callOnClick goes through the listener that
                                            // RxView.clicks installed, so a tap here takes the
                                            // same throttled verification path as the start
                                            // button.
                                            startButton.callOnClick()
                                        }
                                    } else {
                                        keyboardHelp.text = keyboardHelp.resources.getString(
                                                R.string.payment_verification_enter_amount
                                        )
                                        keyboardHelp.background =
                                            ContextCompat.getDrawable(it, R.color.colorSecondary)
                                        // The empty listener replaces the start forwarding that an
                                        // earlier enabled state may have set.
                                        keyboardHelp.setOnClickListener {}
                                    }
                                    startButton.isEnabled = enabled
                                }
                            }
                        }
        )

        return view
    }


    override fun onDestroyView() {
        // clear, unlike dispose, leaves the composite usable if the view is created again while
        // the fragment lives. onDestroy disposes it for good.
        disposables.clear()
        super.onDestroyView()
    }

    @OnClick(R.id.later)
    fun later() {
        // Choosing to verify later closes the whole activity, not just this fragment.
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    // Inserts a decimal point after the first digit of the entered amount
    private class AmountFormatWatcher(private val editText: EditText) : TextWatcher {
        /**
         * setText re-enters this method, but the new text already contains a dot, so the check
         * below stops the recursion.
         */
        override fun afterTextChanged(s: Editable?) {
            val text = s.toString().replace(".", "")
            // Reformat only when there are at least two digits and no dot yet. Typing 1 then 2
            // gives 12, which becomes 1.2. Typing 3 next gives 1.23, which has a dot and is left
            // alone. Deleting the dot from 1.23 gives 123, which becomes 1.23 again.
            if (text?.length ?: 0 > 1 && !s.toString().contains(".")) {
                val amount = String.format("${text[0]}.${text.substring(1, text.length)}")
                // The cursor is moved to the end, so for 1.2 the selection lands at index 3.
                editText.setText(amount)
                editText.setSelection(amount.length)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
