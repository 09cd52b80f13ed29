/*
 * Collects a phone number during sign-up and keeps the text field and SignUpViewModel in sync both
 * ways. Views are bound and dependencies injected once the view exists. Each resume subscribes to
 * the view model's streams for text, validation error, button state, field icon and registration,
 * and each pause drops those subscriptions. The next button submits the number behind a loading
 * indicator; navigation onward is driven by the registration stream, not by the click.
 */
package com.lordemex.ramen.signup.view

import android.os.Bundle
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.Fragment
import androidx.core.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.signup.SignUpMethod
import com.lordemex.ramen.signup.SignUpNavigator
import com.lordemex.ramen.signup.component.SignUpComponentHolder
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PhoneVerificationFragment : Fragment() {
    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var viewModel: SignUpViewModel

    @BindView(R.id.phone_number)
    lateinit var phoneNumber: TextInputEditText

    @BindView(R.id.phone_input_layout)
    lateinit var phoneInputLayout: TextInputLayout

    @BindView(R.id.next_btn)
    lateinit var nextButton: View

    /**
     * Holds the onResume subscriptions and any pending submission; clear() in onPause disposes
     * them but keeps the container usable, so later additions still work.
     */
    private val disposables = CompositeDisposable()

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)

        // The hosting context must implement SignUpComponentHolder or this cast throws; injection
        // must finish before onResume touches tracker and viewModel.
        val holder = context as SignUpComponentHolder
        holder.component().inject(this)

        // Runs only on a fresh creation, so restoring after a configuration change neither steals
        // focus nor tracks a second screen view.
        if (savedInstanceState == null) {
            phoneNumber.requestFocus()
            tracker.trackScreenView()
        }
    }

    override fun onResume() {
        super.onResume()

        // textChanges and focusChanges emit the current value on subscribe, so skip(1) stops every
        // resume from re-pushing the unchanged text or validating without a real focus loss. The
        // filter on phoneNumber() breaks the loop setText, textChanges, setPhoneNumber,
        // phoneNumber(), setText by ignoring values already shown.
        disposables.addAll(
                // sync UI state and view model one way
                RxTextView.textChanges(phoneNumber)
                        .skip(1)
                        .map { it.toString() }
                        .flatMapCompletable(viewModel::setPhoneNumber)
                        .subscribe(),

                // input validation
                RxView.focusChanges(phoneNumber)
                        .skip(1).filter { hasFocus -> !hasFocus }
                        .flatMapCompletable { viewModel.validatePhoneNumber() }
                        .subscribe(),

                // apply phone number from view model to the edittext UI
                viewModel.phoneNumber()
                        .filter { it != phoneNumber.text.toString() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { phoneNumber -> this@PhoneVerificationFragment.phoneNumber.apply { setText(phoneNumber); setSelection(phoneNumber.length) } },

                // handle phone number validation state
                viewModel.phoneNumberInvalid()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { missing -> phoneInputLayout.error = if (missing) getString(R.string.error_invalid_phone_number) else "" },

                // handle next button enabled state
                viewModel.nextButtonEnabled()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { enabled -> nextButton.isEnabled = enabled },

                // handle register with phone number state
                viewModel.phoneNumberRegistered()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { (activity as? SignUpNavigator)?.navigateTo(SignUpMethod.PHONE_NUMBER) },

                // show a check or an error icon in the phone number field
                Flowable.combineLatest(
                        viewModel.phoneNumberComplete(),
                        viewModel.phoneNumberInvalid(),
                        BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> { complete, invalid -> complete to invalid })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { (complete, error) -> setPhoneIcon(phoneNumber, complete, error) }
        )
    }

    /**
     * View updates arrive only between resume and pause, never while the fragment is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the bound view references, since the fragment can outlive its view.
        unbinder?.unbind()
        unbinder = null
    }

    @OnClick(R.id.next_btn)
    fun onNextClicked() {
        // The button stays disabled while the request is in flight and both outcomes re-enable it.
        // Because the request sits in disposables, a pause before it finishes disposes it and
        // neither handler runs.
        disposables.add(viewModel.submitPhoneNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer<Any>(requireContext()).withMessage(R.string.loading_process))
                .doOnSubscribe { nextButton.isEnabled = false }
                .subscribe({
                    nextButton.isEnabled = true
                }, { error ->
                    nextButton.isEnabled = true
                    // The error is reported before the user sees a generic message, so the details
                    // are not lost.
                    ErrorReporter.report(error)
                    Toast.makeText(context, getString(R.string.internal_error_dialog_message), Toast.LENGTH_LONG).show()
                }))
    }

    /**
     * Does nothing if the context is not a SignUpNavigator.
     */
    @OnClick(R.id.sign_in_user_token)
    fun onBackClicked() {
        (context as? SignUpNavigator)?.navigateBack()
    }

    /**
     * Only the end slot is set. complete wins over error: true/true shows the check, false/true
     * the exclamation, false/false clears the icon.
     */
    private fun setPhoneIcon(text: EditText, complete: Boolean, error: Boolean) {
        text.setCompoundDrawablesWithIntrinsicBounds(null, null, when {
            complete -> ResourcesCompat.getDrawable(text.resources, R.drawable.ic_check_primary, null)
            error -> ResourcesCompat.getDrawable(text.resources, R.drawable.ic_exclamation_red, null)
            else -> null
        }, null)
    }
}
