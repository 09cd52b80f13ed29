/*
 * Runs the sign-up step where the user types a four-digit SMS code into four single-character
 * boxes. Each box's text changes are pushed into SignUpViewModel, and the view model's streams
 * drive the phone number label, error markers, next-button state, navigation after verification
 * and API error messages. onViewCreated injects dependencies and binds views before wiring
 * listeners. onResume builds every subscription and onPause clears them, so nothing runs while
 * paused. Focus moves forward when a box gets one character and back when delete is pressed in an
 * empty box.
 */
package com.lordemex.ramen.signup.view

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lordemex.dashi.exception.ApiException
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.signup.SignUpMethod
import com.lordemex.ramen.signup.SignUpNavigator
import com.lordemex.ramen.signup.component.SignUpComponentHolder
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.view.EditTextBackEvent

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class SmsVerifyFragment : Fragment() {

    @BindView(R.id.phone_number) lateinit var phoneNumber: TextView
    @BindView(R.id.input1) lateinit var input1: EditTextBackEvent
    @BindView(R.id.input2) lateinit var input2: EditTextBackEvent
    @BindView(R.id.input3) lateinit var input3: EditTextBackEvent
    @BindView(R.id.input4) lateinit var input4: EditTextBackEvent
    @BindView(R.id.validation_error) lateinit var validationError: View
    @BindView(R.id.exclamation) lateinit var exclamation: View
    @BindView(R.id.done_sms_verify) lateinit var nextButton: View

    /**
     * Holds the onResume subscriptions and the verify/resend requests; clear() in onPause cancels
     * them but leaves the container usable for the next resume.
     */
    private val disposables = CompositeDisposable()

    /**
     * Not assigned in this class, so both must be set (by the inject call in onViewCreated) before
     * onResume or a click reads them, or lateinit access throws.
     */
    lateinit var viewModel: SignUpViewModel
    lateinit var tracker: Tracker

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sms_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the host context is not a SignUpComponentHolder, and inject
        // must run before tracker is used below.
        val component = (context as SignUpComponentHolder).signUpComponent()
        component.inject(this)

        // Binding has to come before setupInputListeners, which reads the lateinit input views.
        ButterKnife.bind(this, view)
        setupInputListeners()
        // Only on first creation, so a restored fragment neither steals focus nor tracks the view
        // a second time.
        if (savedInstanceState == null) {
            input1.requestFocus()
            tracker.trackSmsVerifyView()
        }
    }

    override fun onResume() {
        super.onResume()
        // These completables never complete on their own; subscribing keeps each box's tint
        // following focus and error state until onPause.
        disposables.add(bindValidationState(input1).subscribe())
        disposables.add(bindValidationState(input2).subscribe())
        disposables.add(bindValidationState(input3).subscribe())
        disposables.add(bindValidationState(input4).subscribe())
        // Each digit box forwards its edited text to the matching setDigit call;
        // flatMapCompletable runs every returned completable.
        disposables.addAll(
                observeDigitText(input1)
                        .flatMapCompletable {
                            viewModel.setDigit1(it)
                        }.subscribe(),
                observeDigitText(input2)
                        .flatMapCompletable {
                            viewModel.setDigit2(it)
                        }.subscribe(),
                observeDigitText(input3)
                        .flatMapCompletable {
                            viewModel.setDigit3(it)
                        }.subscribe(),
                observeDigitText(input4)
                        .flatMapCompletable {
                            viewModel.setDigit4(it)
                        }.subscribe(),
                viewModel.phoneNumber()
                        .map { PriceFormatter.formatPhoneNumber(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { phoneNumber.text = it },
                viewModel.validationErrorShown()
                        .map { if (it) View.VISIBLE else View.INVISIBLE }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            validationError.visibility = it
                            exclamation.visibility = it
                        },
                viewModel.nextButtonEnabled()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { nextButton.isEnabled = it },
                viewModel.verified()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { hideAllKeyboards() }
                        .subscribe {
                            (context as? SignUpNavigator)?.navigateNext(SignUpMethod.SMS_VERIFICATION)
                        },
                viewModel.apiErrors()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { handleApiException(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so each resume rebuilds the subscriptions without duplicating them.
        disposables.clear()
    }

    private fun setupInputListeners() {
        // Each watcher moves focus to the next box once its own text is exactly one character; the
        // last box has no successor.
        input1.addTextChangedListener(DigitTextWatcher(input2))
        input2.addTextChangedListener(DigitTextWatcher(input3))
        input3.addTextChangedListener(DigitTextWatcher(input4))
        input4.addTextChangedListener(DigitTextWatcher(null))

        // Backspace on an empty box returns focus to the previous one; the first box has nowhere
        // to go.
        input1.setOnKeyListener(BackspaceKeyListener(null))
        input2.setOnKeyListener(BackspaceKeyListener(input1))
        input3.setOnKeyListener(BackspaceKeyListener(input2))
        input4.setOnKeyListener(BackspaceKeyListener(input3))

        // The keyboard's Done action on the last box does the same as tapping the next button.
        input4.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                onNextClicked()
                true
            } else {
                false
            }
        }
    }

    /**
     * Reports the throwable, then shows a generic long toast on the given context.
     */
    private fun showInternalError(e: Throwable, context: Context) {
        ErrorReporter.report(e)

        Toast.makeText(context,
                getString(R.string.internal_error_dialog_message),
                Toast.LENGTH_LONG).show()
    }

    // Tints the input by error state, focus and whether it holds text
    private fun bindValidationState(input: EditTextBackEvent): Completable {
        // The first combined value is the box's focus state.
        // Error wins over focus, and an unfocused box that holds text keeps the primary tint. Only
        // an empty, unfocused box without an error gets the disabled tint.
        return Observable.combineLatest(
                RxView.focusChanges(input),
                viewModel.validationErrorShown().toObservable(),
                BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> { focused, error -> Pair(focused, error) })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Example: a box that loses focus while holding "7" and no error stays
                    // colorPrimary; the same box when empty turns disabled.
                    val (focused, error) = it
                    // Skips tinting when the fragment has no context, since colors cannot be
                    // resolved then.
                    context?.let { context ->
                        val colorResource = when {
                            error -> ContextCompat.getColorStateList(context, R.color.warning_alert)
                            focused -> ContextCompat.getColorStateList(context, R.color.colorPrimary)
                            !input.text.isNullOrBlank() -> ContextCompat.getColorStateList(context, R.color.colorPrimary)
                            else -> ContextCompat.getColorStateList(context,
                                    R.color.disabled)
                        }
                        // getColorStateList can return null, in which case the current tint is
                        // kept.
                        colorResource?.let { input.backgroundTintList = it }
                    }
                }
                .ignoreElements()
    }

    /**
     * Returns early when detached; otherwise verify runs on the io scheduler behind a loading
     * indicator, and a failure shows the toast and then passes through
     * ErrorReporter.reportOnError.
     */
    @OnClick(R.id.done_sms_verify) fun onNextClicked() {
        val activity = activity ?: return
        disposables.add(
                viewModel.verify()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LoadingTransformer<Any>(requireContext()).withMessage(
                                R.string.loading_process))
                        .doOnError { showInternalError(it, activity) }
                        .compose(ErrorReporter.reportOnError())
                        .subscribe()
        )
    }

    /**
     * Same flow as onNextClicked, except onErrorComplete swallows the error after the toast, so
     * the subscriber sees a normal completion.
     */
    @OnClick(R.id.resend_code) fun onResendCode() {
        val activity = activity ?: return
        disposables.add(
                viewModel.resendCode()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LoadingTransformer<Any>(requireContext()).withMessage(
                                R.string.loading_process))
                        .doOnError { showInternalError(it, activity) }
                        .onErrorComplete()
                        .subscribe()
        )
    }

    /**
     * Leaves the back step to the host; does nothing if the host is not a SignUpNavigator.
     */
    @OnClick(R.id.back) fun onBackClicked() {
        (context as? SignUpNavigator)?.navigateBack()
    }

    /**
     * Tracks every API error with the SIGNUP_EMAIL type, then shows the server message in a dialog
     * for DEVICE_ALREADY_OWNED, REGISTRATION_FAILED or BAD_REQUEST, and a generic toast for any
     * other code.
     */
    private fun handleApiException(e: ApiException) {
        tracker.trackSignupError(TrackRequest.SignupType.SIGNUP_EMAIL, e)
        val error = ApiException.errorOf(e)

        when (error.code) {
            Error.Code.DEVICE_ALREADY_OWNED,
            Error.Code.REGISTRATION_FAILED,
            Error.Code.BAD_REQUEST -> showErrorDialog(error.message)
            else -> {
                Toast.makeText(context,
                        getString(R.string.internal_error_dialog_message),
                        Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showErrorDialog(message: String) {
        // No dialog is built when the fragment is detached.
        val context = context ?: return
        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok_confirm), null)
                .create()
                .show()
    }

    private fun hideAllKeyboards() {
        (context as? BaseActivity)?.let {
            // Calls hideKeyboard for every box, because any of them may currently own the
            // keyboard.
            listOf(input1, input2, input3, input4).forEach { input ->
                it.hideKeyboard(input)
            }
        }
    }

    private fun observeDigitText(field: EditText): Observable<String> {
        // textChanges emits the current text on subscribe; skip(1) drops it, so resubscribing in
        // each onResume does not resend existing digits to the view model.
        return RxTextView.textChanges(field).skip(1).map { it.toString() }
    }

    private inner class DigitTextWatcher constructor(private val nextInput: EditText?) : TextWatcher {

        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // Example: typing "4" into an empty box gives length 1 and moves focus on; a delete
            // that leaves length 0 keeps focus where it is.
            if (text.length == 1) {
                nextInput?.requestFocus()
            }
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    private inner class BackspaceKeyListener constructor(private val previousInput: EditText?) : View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Reacting only on ACTION_UP makes one key press move focus at most once.
            if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP) {
                val input = v as EditText
                if (input.text.isEmpty()) {
                    previousInput?.requestFocus()
                }
            }
            // Returning false leaves the event unconsumed, so the box still handles the deletion
            // itself.
            return false
        }
    }
}
