/*
 * Collects an email, username and password for sign-up by pushing each user edit into a shared
 * SignUpViewModel, then renders the view model's streams back as field text, error messages,
 * validation icons and the enabled state of the next button. Injection and view binding happen in
 * onViewCreated, before any stream is used. Every stream subscription is made in onResume and
 * cleared in onPause, so they run only while the fragment is resumed. Tapping next starts
 * registration, and the move to the next step happens when isRegistered emits true. Server
 * validation errors lead to an email-taken dialog that can open login, a message dialog, or a
 * toast, and a successful login result jumps straight to the completed step.
 */
package com.lordemex.ramen.signup.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.Fragment
import androidx.core.content.res.ResourcesCompat
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.login.LoginActivity
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.signup.SignUpMethod
import com.lordemex.ramen.signup.SignUpNavigator
import com.lordemex.ramen.signup.component.SignUpComponentHolder
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class EmailRegisterFragment : Fragment() {
    /**
     * Holds the subscriptions from onNextClicked and onResume; clear() in onPause disposes them
     * but keeps the container usable, so the next onResume can add to it again.
     */
    private val disposables = CompositeDisposable()

    @BindView(R.id.email_edit_text)
    lateinit var emailEdit: TextInputEditText
    @BindView(R.id.email_input_layout)
    lateinit var emailInputLayout: TextInputLayout
    @BindView(R.id.username_edit_text)
    lateinit var userNameEdit: TextInputEditText
    @BindView(R.id.username_input_layout)
    lateinit var userNameInputLayout: TextInputLayout
    @BindView(R.id.password_edit_text)
    lateinit var passwordEdit: TextInputEditText
    @BindView(R.id.password_input_layout)
    lateinit var passwordInputLayout: TextInputLayout

    @BindView(R.id.next)
    lateinit var next: View

    lateinit var viewModel: SignUpViewModel
    lateinit var tracker: Tracker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hosting context must implement SignUpComponentHolder; a host that does not fails
        // here with a ClassCastException.
        val component = (context as SignUpComponentHolder).signUpComponent()

        // viewModel and tracker are lateinit and nothing else in this class assigns them, yet the
        // code below and onResume read them, so they must be set by this point.
        component.inject(this)
        ButterKnife.bind(this, view)

        // A non-null savedInstanceState means the view is being recreated, for example after
        // rotation, so the keyboard and the view tracking event happen only on first creation.
        if (savedInstanceState == null) {
            (context as? BaseActivity)?.showKeyboard(emailEdit)
            tracker.trackEmailRegisterView()
        }
    }

    @OnClick(R.id.next)
    fun onNextClicked() {
        // Work runs on the io scheduler and results arrive on the main thread; next is disabled
        // while the request runs and re-enabled on completion or error. Errors are reported and
        // toasted in doOnError, and the empty error handler in subscribe keeps RxJava from
        // throwing OnErrorNotImplementedException. The success callback is empty, and navigation
        // is driven by isRegistered instead.
        disposables.add(
                viewModel.register()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LoadingTransformer<Any>(requireContext()).withMessage(R.string.loading_process))
                        .doOnSubscribe { next.isEnabled = false }
                        .doOnComplete { next.isEnabled = true }
                        .doOnError {
                            next.isEnabled = true
                            ErrorReporter.report(it)
                            Toast.makeText(context, getString(R.string.internal_error_dialog_message), Toast.LENGTH_LONG).show()
                        }
                        .subscribe({}, {}))
    }

    @OnClick(R.id.back)
    fun onClickBack() {
        (context as? SignUpNavigator)?.navigateBack()
    }

    /**
     * Bindings are rebuilt on each resume because onPause clears them all.
     */
    override fun onResume() {
        super.onResume()

        // Each user edit to the email field is forwarded to the view model; flatMapCompletable
        // lets every setEmailAddress call finish without emitting a value.
        disposables.add(textChanges(emailEdit)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { viewModel.setEmailAddress(it) }
                .subscribe())

        // Validation runs only when the field loses focus, so error text does not appear while the
        // user is still typing.
        disposables.add(focusChanges(emailEdit)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { viewModel.validateEmailAddress() }
                .subscribe())

        // The filter skips values equal to the current text. Without it, setText would fire
        // textChanges, which calls setEmailAddress, which emits again, in a loop that also resets
        // the cursor. For example, typing "a@b" pushes "a@b", the view model emits "a@b", and the
        // filter drops it.
        disposables.add(viewModel.emailAddress()
                .filter({ it != emailEdit.text.toString() })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { emailEdit.setText(it) })

        // Assigning an empty string clears the error shown under the field.
        disposables.add(viewModel.isEmailInvalid()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { invalid ->
                    emailInputLayout.error =
                            if (invalid) getString(R.string.please_enter_valid_email_address)
                            else ""
                })

        // combineLatest emits only after both sources have emitted once; after that, each change
        // in either flag redraws the icon.
        disposables.add(Flowable.combineLatest(
                viewModel.isEmailValid(),
                viewModel.isEmailInvalid(),
                BiFunction { valid: Boolean, invalid: Boolean -> Pair(valid, invalid) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (valid, invalid) -> showValidationIcon(emailEdit, valid, invalid) })

        // Username uses the same five bindings as email: forward edits, validate on blur, echo
        // view-model text, show error text, and show the icon.
        disposables.add(textChanges(userNameEdit)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { viewModel.setUserName(it) }
                .subscribe())

        disposables.add(focusChanges(userNameEdit)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { viewModel.validateUserName() }
                .subscribe())

        disposables.add(viewModel.userName()
                .filter({ it != userNameEdit.text.toString() })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { userNameEdit.setText(it) })

        disposables.add(viewModel.isUserNameInvalid()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { invalid ->
                    userNameInputLayout.error =
                            if (invalid) getString(R.string.please_enter_valid_username)
                            else ""
                })

        disposables.add(Flowable.combineLatest(
                viewModel.isUserNameValid(),
                viewModel.isUserNameInvalid(),
                BiFunction { valid: Boolean, invalid: Boolean -> Pair(valid, invalid) })
                    .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (valid, invalid) -> showValidationIcon(userNameEdit, valid, invalid) })

        // Password follows the same pattern, so errors and icons follow the view model's password
        // state.
        disposables.add(textChanges(passwordEdit)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { viewModel.setPassword(it) }
                .subscribe())

        disposables.add(focusChanges(passwordEdit)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { viewModel.validatePassword() }
                .subscribe())

        disposables.add(viewModel.password()
                .filter({ it != passwordEdit.text.toString() })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { passwordEdit.setText(it) })

        disposables.add(viewModel.isPasswordInvalid()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { invalid ->
                    passwordInputLayout.error =
                            if (invalid) getString(R.string.please_enter_valid_password)
                            else ""
                })

        disposables.add(Flowable.combineLatest(
                viewModel.isPasswordValid(),
                viewModel.isPasswordInvalid(),
                BiFunction { valid: Boolean, invalid: Boolean -> Pair(valid, invalid) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (valid, invalid) -> showValidationIcon(passwordEdit, valid, invalid) })

        // The view model controls whether next is enabled. The register pipeline above also writes
        // next.isEnabled, so the most recent write decides.
        disposables.add(viewModel.isNextEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { next.isEnabled = it })

        disposables.add(viewModel.validationErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleValidationError(it) })

        // Only a true value navigates; false is ignored, so nothing navigates back or resets here.
        disposables.add(viewModel.isRegistered()
                .filter{ it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(){ (context as? SignUpNavigator)?.navigateToStep(SignUpMethod.EMAIL_AND_PASSWORD)})


    }

    /**
     * RxTextView.textChanges emits the current text as soon as it is subscribed. skip(1) drops
     * that value, so re-subscribing in every onResume does not push restored text as if it were a
     * user edit.
     */
    private fun textChanges(text: EditText): Observable<String> {
        return RxTextView.textChanges(text)
                .skip(1)
                .map { it.toString() }
    }


    // Emits only when the view loses focus
    private fun focusChanges(view: View): Observable<Boolean> = RxView.focusChanges(view)
            .skip(1)
            .filter({ !it })

    /**
     * Maps the server error code to a response. DUPLICATED_EMAIL offers the login path,
     * DEVICE_ALREADY_OWNED and BAD_REQUEST show the server's own message, and any other code shows
     * a generic toast.
     */
    private fun handleValidationError(exception: ApiException) {
        val error = ApiException.errorOf(exception)
        if (error.code == Error.Code.DUPLICATED_EMAIL) {
            showEmailTakenDialog()
        } else if (error.code == Error.Code.DEVICE_ALREADY_OWNED || error.code == Error.Code.BAD_REQUEST) {
            showErrorDialog(error.message)
        } else {
            Toast.makeText(context, getString(R.string.internal_error_dialog_message), Toast.LENGTH_LONG).show()
        }
    }

    private fun showErrorDialog(message: String?) {
        // context is null once the fragment is detached; in that case no dialog is shown.
        val c = context
        if (c != null) {
            AlertDialog.Builder(c)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok_confirm), null)
                    .create()
                    .show()
        }
    }

    private fun showEmailTakenDialog() {
        // The context is captured once in c, and the login button reuses it to build the intent.
        val c = context
        if (c != null) {
            AlertDialog.Builder(c)
                    .setMessage(R.string.email_already_taken_dialog_message)
                    .setPositiveButton(getString(R.string.login)) { _, _ ->
                        val intent = LoginActivity.intentWithEmail(c, emailEdit.text.toString())
                        // Started from the fragment so that the result comes back to this
                        // fragment's onActivityResult with the same request code.
                        startActivityForResult(intent, SignUpActivity.loginRequestCode())
                        tracker.trackLoginClick()
                    }
                    .setNegativeButton(getString(R.string.close)) { _, _ ->
                        tracker.trackCloseClick()
                    }
                    .create()
                    .show()
            // Recorded when the dialog is shown, separately from the login and close click events.
            tracker.trackEmailTakenShown()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer to this fragment's own login request counts; a cancel or any
        // other request code leaves the user on this screen.
        if (requestCode == SignUpActivity.loginRequestCode() && resultCode == Activity.RESULT_OK) {
            (activity as? SignUpNavigator)?.navigateToCompleted()
        }
    }

    // A check mark for valid input, an exclamation mark for invalid input, otherwise no icon
    private fun showValidationIcon(editText: EditText, valid: Boolean, invalid: Boolean) {
        // valid is checked first, so if both flags are true the check mark wins.
        val drawable =
                when {
                    valid -> ResourcesCompat.getDrawable(editText.resources, R.drawable.ic_check_primary, null)
                    invalid -> ResourcesCompat.getDrawable(editText.resources, R.drawable.ic_exclamation_red, null)
                    else -> null
                }
        // Sets only the end-side drawable and clears the other three; a null drawable removes the
        // icon.
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    override fun onPause() {
        // Clearing stops every field and view-model binding while paused, including any
        // registration still running.
        disposables.clear()
        super.onPause()
    }

}
