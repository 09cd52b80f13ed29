/*
 * Collects an email address and a username for a Facebook user and completes sign-up through
 * FacebookSignUpViewModel. createIntent packs the user and token as extras, and onCreate binds the
 * views before handing both to the view model. Text edits flow into the view model, losing focus
 * triggers validation, and view model streams drive the error text, icons, next button, username
 * text and error dialogs. Next runs signUp and finishes with RESULT_OK, while back finishes with
 * RESULT_CANCELED. Every subscription lives in one CompositeDisposable that onDestroy disposes.
 */
package com.lordemex.ramen.signup.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import butterknife.ButterKnife
import androidx.core.content.res.ResourcesCompat
import bi.FacebookSignUpViewModel
import com.google.android.material.textfield.TextInputLayout
import com.lordemex.dashi.data.model.FacebookUser
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.service.firebase.FcmTokenRegistrationService
import com.lordemex.ramen.util.ActivityLifecycle
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import uf.ErrorDialogHandler
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.Flowables
import com.lordemex.ramen.service.tracking.Tracker
import org.koin.android.ext.android.inject
import yc.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Sign-up screen for a Facebook user, asking for an email address and a username.
 */
class FacebookSignUpActivity : BaseActivity() {

  companion object IntentFactory {
    /**
     * The keys "user" and "token" must match the ones read by facebookUser and token, and either
     * value may be null.
     */
    fun createIntent(context: Context, user: FacebookUser?, token: String?): Intent =
        Intent(context, FacebookSignUpActivity::class.java).apply {
          putExtra("user", user)
          putExtra("token", token)
        }
  }

  override val name = "facebook_signup"

  /**
   * Kept as the Koin Lazy so viewModel can delegate to it, which means the view model is resolved
   * on first use in onCreate.
   */
  private val viewModelLazy = inject<FacebookSignUpViewModel>()

  private val tracker: Tracker by inject()

  private val disposables = CompositeDisposable()

  /**
   * Set by ButterKnife.bind (FacebookSignUpActivity_ViewBinding) right after setContentView in onCreate.
   */
  lateinit var emailEditText: EditText

  lateinit var emailInputLayout: TextInputLayout

  lateinit var next: Button

  private val token: String?
    get() = intent.getStringExtra("token")

  /**
   * Read with getSerializableExtra on each access, and as? gives null when the extra is absent or
   * not a FacebookUser; that null is passed on to setFacebookUser.
   */
  private val facebookUser: FacebookUser?
    get() = intent.getSerializableExtra("user") as? FacebookUser

  lateinit var usernameEditText: EditText

  lateinit var usernameInputLayout: TextInputLayout

  private val viewModel: FacebookSignUpViewModel by viewModelLazy

  /**
   * focusChanges emits the current focus state on subscription, which skip(1) drops, and the
   * filter keeps only false, so validation runs only when the field loses focus after setup.
   */
  private fun EditText.observeFocusLost(): Observable<Boolean> =
      RxView.focusChanges(this)
          .skip(1)
          .filter { !it }

  /**
   * Emits the field's current text first and then every edit, each as a plain String.
   */
  private fun EditText.observeTextChanges() =
      RxTextView.textChanges(this)
          .map { it.toString() }

  /**
   * Runs signUp on the io scheduler and observes it on the main thread, with the completable
   * wrapped by ErrorDialogHandler using sign_up_error. Errors that reach the subscriber are
   * logged, while success tracks the Facebook sign-up and closes the screen.
   */
  fun onNextClick() {
    disposables.add(viewModel.signUp()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(ErrorDialogHandler(this).forCompletable(R.string.sign_up_error))
        .doOnSubscribe {
          hideKeyboard(usernameEditText)
        }
        .doOnComplete { tracker.trackSignupComplete(TrackRequest.SignupType.SIGNUP_FACEBOOK) }
        .subscribe({
          // RESULT_OK tells the caller that sign-up finished, whereas onBackPressed reports
          // RESULT_CANCELED.
          setResult(Activity.RESULT_OK)
          finish()
        }, {
          ErrorLogger.onError(it)
        }))
  }

  private fun setDrawables(editText: EditText, valid: Boolean, showError: Boolean) {
    // Valid takes precedence, so valid=true with showError=true still shows ic_input_valid, and
    // when neither flag is set the end icon is cleared.
    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, when {
      valid -> ResourcesCompat.getDrawable(editText.resources, R.drawable.ic_input_valid, null)
      showError -> ResourcesCompat.getDrawable(editText.resources, R.drawable.ic_input_error, null)
      else -> null
    }, null)
  }

  /**
   * Called with true only when the view model's email is non-empty and flagged invalid, so an
   * empty address with invalid=true clears the message.
   */
  private fun setEmailError(error: Boolean) {
    emailInputLayout.error = if (error) getString(R.string.email_error) else null
  }

  /**
   * Applies the same non-empty-and-invalid rule as setEmailError, to the username.
   */
  private fun setUsernameError(error: Boolean) {
    usernameInputLayout.error = if (error) getString(R.string.username_error) else null
  }

  override fun onBackPressed() {
    setResult(Activity.RESULT_CANCELED)
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_facebook_sign_up)
    ButterKnife.bind(this)

    // The email stream forwards its initial text as well, but the username stream skips that first
    // emission and drops repeats, so updateUsername runs only for real edits. Text coming back
    // from observeUsername is set only when it differs from what the field shows, so a value just
    // typed isn't written back into the field.
    disposables.addAll(
        emailEditText
            .observeTextChanges()
            .flatMapCompletable(viewModel::updateEmailAddress)
            .subscribe(),
        usernameEditText
            .observeTextChanges()
            .skip(1)
            .distinctUntilChanged()
            .flatMapCompletable(viewModel::updateUsername)
            .subscribe(),
        viewModel.observeNextButtonEnabled()
            .subscribe(next::setEnabled),
        emailEditText
            .observeFocusLost()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { viewModel.validateEmailAddress() }
            .subscribe(),
        usernameEditText
            .observeFocusLost()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { viewModel.validateUsername() }
            .subscribe(),
        viewModel.observeUsername()
            .filter { it != usernameEditText.text.toString() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(usernameEditText::setText),
        Flowable.combineLatest(
            viewModel.observeEmailAddress()
                .map(String::isNotEmpty),
            viewModel.observeEmailAddressInvalid(),
            io.reactivex.functions.BiFunction<Boolean, Boolean, Boolean> { filled, invalid -> filled && invalid }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setEmailError),
        Flowable.combineLatest(
            viewModel.observeUsername()
                .map(String::isNotEmpty),
            viewModel.observeUsernameInvalid(),
            io.reactivex.functions.BiFunction<Boolean, Boolean, Boolean> { filled, invalid -> filled && invalid }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setUsernameError),
        Flowables.combineLatest(viewModel.observeEmailAddressValid(), viewModel.observeEmailAddressInvalid())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (valid, showError) -> setDrawables(emailEditText, valid, showError) },
        Flowables.combineLatest(viewModel.observeUsernameValid(), viewModel.observeUsernameInvalid())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (valid, showError) -> setDrawables(usernameEditText, valid, showError) },
        viewModel.observeErrors()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
              // The same error is first tracked under the Facebook sign-up type and then shown
              // through ActivityLifecycle.
              tracker.trackSignupError(TrackRequest.SignupType.SIGNUP_FACEBOOK, it)
              ActivityLifecycle.showError(this, it)
            },
        viewModel.setFacebookUser(facebookUser)
            .subscribe(),
        viewModel.setToken(token)
            .subscribe(),
        viewModel.observeSignedIn()
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { startService(FcmTokenRegistrationService.createIntent(this)) }
    )

  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposing ends every stream added in onCreate and onNextClick, including a sign-up that is
    // still running.
    disposables.dispose()
  }
}
