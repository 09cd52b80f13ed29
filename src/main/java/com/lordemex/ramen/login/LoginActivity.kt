/*
 * Runs the login screen: email and password sign-in with live field validation, plus Google and
 * Facebook sign-in, all sending credentials to the injected view model. Field edits and focus
 * losses are pushed into the view model as reactive streams. The view model's outputs come back on
 * the main thread to set errors, icons, the enabled state of the login view and navigation. A
 * reCAPTCHA handle is set up in onCreate, used to get a token just before email sign-in, and
 * closed in onDestroy. Results from Google, Facebook and the SMS MFA screen return through
 * onActivityResult. Success ends the screen with RESULT_OK through finishWithResult.
 */
package com.lordemex.ramen.login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaActionType
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.mfa.SmsMfaActivity
import com.lordemex.ramen.service.firebase.FcmTokenRegistrationService
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.ErrorUtils
import store.CarouselModel
import login.LoginInput
import ui.BrandPageTracker
import uf.ErrorDialogHandler
import yc.ErrorLogger
import config.RecaptchaConfig
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.MainThreadDisposable
import io.reactivex.rxkotlin.Observables
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Implements OnConnectionFailedListener because googleApiClient registers this activity as its
 * connection-failure listener through enableAutoManage.
 */
class LoginActivity :
    BaseActivity(),
    GoogleApiClient.OnConnectionFailedListener {
    override val name: String = "login"

    /**
     * Stays null until reCAPTCHA init succeeds; while null, email sign-in goes ahead with an empty
     * token.
     */
    private var recaptchaToken: RecaptchaHandle? = null

    /**
     * Holds every subscription made in onCreate and each per-login chain; it is disposed after
     * super.onDestroy.
     */
    private val disposables = CompositeDisposable()
    private val viewModel: CarouselModel by inject()
    private val tracker: Tracker by inject()

    /**
     * Created lazily on first use; the same instance receives forwarded activity results and the
     * callback registered in createFacebookObservable.
     */
    private val facebookCallbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * enableAutoManage ties connecting and disconnecting to this activity's lifecycle and sends
     * failures to onConnectionFailed.
     */
    private val googleApiClient: GoogleApiClient? by lazy {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .build()
        GoogleApiClient.Builder(applicationContext)
            .enableAutoManage(this, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()
    }

    /**
     * These must be assigned before the onCreate subscriptions touch them; reading an unassigned
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var emailEditText: EditText
    lateinit var emailInputLayout: TextInputLayout
    lateinit var passwordEditText: EditText
    lateinit var passwordInputLayout: TextInputLayout
    lateinit var forgotPassword: TextView
    lateinit var login: View

    companion object {
        /**
         * Each code is taken from BaseActivity.nextRequestCode once, when the companion
         * initializes; onActivityResult compares against these codes to route results.
         */
        private val RC_GOOGLE_SIGN_IN = BaseActivity.nextRequestCode()
        private val RC_GOOGLE_RESOLVE = BaseActivity.nextRequestCode()
        private val RC_SMS_MFA = BaseActivity.nextRequestCode()

        fun intentFor(context: Context) = Intent(context, LoginActivity::class.java)

        /**
         * The email put here is read back in onCreate to prefill the field.
         */
        fun intentWithEmail(
            context: Context,
            emailAdress: String,
        ): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra(BUNDLE_EMAIL_ADRESS, emailAdress)
            }
        }

        private const val BUNDLE_EMAIL_ADRESS = "bundle_email_adress"

        /**
         * Facebook is asked only for the email read permission.
         */
        private val READ_PERMISSIONS = listOf("email")
    }

    /**
     * The layout is set and the views bound before the subscriptions, because those subscriptions
     * read the views straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        ButterKnife.bind(this)

        tracker.trackLoginView()

        // Init runs asynchronously. Listeners registered with an activity are dropped when it
        // stops, so a late init result is not delivered to a stopped screen.
        Recaptcha.getClient(applicationContext)
            .init(RecaptchaConfig.SITE_KEY)
            .addOnSuccessListener(this) { storeRecaptchaToken(it) }
            .addOnFailureListener(this) { onEmailCredentialError(it) }

        // Email edits are debounced by 50 ms; typing "a" then "b" within 50 ms gives one update
        // for "ab". switchMapCompletable drops the previous check when new text arrives. Text
        // pushed back from the view model is written to a field only when it differs, which stops
        // a setText-to-textChanges loop. The Facebook stream swallows its errors after tracking
        // them, so a failure cannot end the whole subscription set with an unhandled error.
        disposables.addAll(
            textChanges(emailEditText)
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .switchMapCompletable { checkEmailAvailable(it) }
                .subscribe(),
            observeFocusLoss(emailEditText)
                .switchMapCompletable { loadEmailState(it) }
                .subscribe(),
            viewModel.emailText()
                .filter { isEmailMismatch(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { emailEditText.setText(it) },
            textChanges(passwordEditText)
                .observeOn(AndroidSchedulers.mainThread())
                .switchMapCompletable { validatePassword(it) }
                .subscribe(),
            observeFocusLoss(passwordEditText)
                .switchMapCompletable { loadPasswordState(it) }
                .subscribe(),
            viewModel.passwordText()
                .filter { isPasswordMismatch(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { passwordEditText.setText(it) },
            Observables.combineLatest(
                viewModel.emailValid(),
                viewModel.emailInvalid()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onFieldValidity(it) },
            viewModel.loginSucceeded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { finishWithResult() },
            viewModel.emailInvalid()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { setEmailError(it) },
            viewModel.passwordInvalid()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { setPasswordError(it) },
            viewModel.loginEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { login.isEnabled = it },
            createFacebookObservable()
                .flatMapCompletable { facebookSignIn(it) }
                .doOnError { handleFacebookError(it) }
                .onErrorComplete()
                .subscribe(),
            viewModel.loginErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showLoginError(it) },
            viewModel.passwordResetSuggested()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onForgotPasswordRequested(it) },
            viewModel.smsMfaNeeded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onSmsMfaNeeded(it) },
            viewModel.smsMfaSkipped()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Here the SMS MFA screen opens with cancelling not allowed.
                    onSmsMfaSkipped(
                        it
                    )
                }
        )

        // This runs after the subscriptions are in place, so the setText is seen by the email
        // textChanges pipeline and starts an availability check.
        intent.getStringExtra(BUNDLE_EMAIL_ADRESS)?.let {
            emailEditText.setText(it)
            BrandPageTracker.focusOn(passwordEditText)
        }
    }

    private fun storeRecaptchaToken(handle: RecaptchaHandle) {
        this.recaptchaToken = handle
    }

    /**
     * Closes the reCAPTCHA handle only if init produced one, before the disposables are cleared.
     */
    override fun onDestroy() {
        recaptchaToken?.let {
            Recaptcha.getClient(applicationContext)
                .close(it)
                .addOnSuccessListener(this) { result -> onUnlinkResult(result) }
                .addOnFailureListener(this) { logError(it) }
        }
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground, using the password field.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard(passwordEditText)
    }

    /**
     * Every result goes to the Facebook callback manager first, whatever its request code. A throw
     * there is logged, the login state is reset and a toast is shown. The Google and SMS branches
     * still run after that.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        } catch (t: Throwable) {
            ErrorLogger.log(t)
            viewModel.resetLogin()
            Toast.makeText(this, R.string.facebook_login_error, Toast.LENGTH_SHORT).show()
        }
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            // The completion event is tracked whenever the Google screen returns, before the
            // result is looked at. A missing intent or result is ignored silently.
            tracker.trackSignupComplete(TrackRequest.SignupType.SIGNUP_GOOGLE)
            data?.let {
                Auth.GoogleSignInApi.getSignInResultFromIntent(it)?.let { handleGoogleResult(it) }
            }
        } else if (requestCode == RC_GOOGLE_RESOLVE) {
            // The connection problem was resolved, so start the sign-in again
            googleApiClient?.let {
                startActivityForResult(
                    Auth.GoogleSignInApi.getSignInIntent(it),
                    RC_GOOGLE_SIGN_IN
                )
            }
        } else if (requestCode == RC_SMS_MFA && resultCode == RESULT_OK) {
            // Other result codes from the SMS MFA screen leave this screen open.
            finishWithResult()
        }
    }

    /**
     * Tries three recoveries in order: a resolution intent that comes back as RC_GOOGLE_RESOLVE
     * and restarts sign-in, then the Play services error dialog for user-resolvable codes, then a
     * toast plus a recorded non-fatal exception. A null error message is tracked as an empty
     * string.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        tracker.trackGoogleConnectionFailure(connectionResult.errorMessage ?: "", connectionResult.errorCode)
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, RC_GOOGLE_RESOLVE)
            } catch (e: IntentSender.SendIntentException) {
                ErrorUtils.showError(this, e)
            }
        } else if (googleApiAvailability.isUserResolvableError(connectionResult.errorCode)) {
            // The dialog is given request code 0, so its outcome matches none of the codes checked
            // in onActivityResult.
            googleApiAvailability.showErrorDialogFragment(
                this,
                connectionResult.errorCode,
                0
            )
        } else {
            Toast.makeText(
                this,
                getString(R.string.google_connection_error),
                Toast.LENGTH_LONG
            ).show()
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("Error with google plus login: error code = ${connectionResult.errorCode}"))
        }
    }

    /**
     * The boolean from closing the reCAPTCHA handle is not acted on.
     */
    private fun onUnlinkResult(result: Boolean) {
    }

    /**
     * focusChanges emits the current focus state when subscribed; skip(1) drops that first value,
     * and the filter keeps only losses of focus.
     */
    private fun observeFocusLoss(view: View): Observable<Boolean> {
        return view.focusChanges().skip(1)
            .filter { hasFocus -> !hasFocus }
    }

    private fun textChanges(text: EditText): Observable<String> {
        // skipInitialValue drops the text already present at subscription, so only real edits
        // reach the view model.
        return text.textChanges().skipInitialValue().map { it.toString() }
    }

    /**
     * With a reCAPTCHA handle, this runs the "login" action and passes its token. If the action
     * fails, the error is logged and login goes on with the default empty token. Without a handle,
     * login uses the empty token straight away.
     */
    private fun signUpWithEmail() {
        tracker.trackSignupStart(TrackRequest.SignupType.SIGNUP_EMAIL)
        recaptchaToken?.let {
            Recaptcha.getClient(applicationContext)
                .execute(
                    it,
                    RecaptchaAction(RecaptchaActionType("login"))
                )
                .addOnSuccessListener(this) {
                    val responseToken = it.tokenResult
                    performEmailSignIn(responseToken)
                }
                .addOnFailureListener(this) {
                    ErrorLogger.log(it)
                    performEmailSignIn()
                }
        } ?: run {
            performEmailSignIn()
        }
    }

    /**
     * The empty default means no reCAPTCHA token. Errors are tracked and then turned into
     * completion, so this chain never errors. Success here is only tracked; leaving the screen
     * comes from the loginSucceeded subscription.
     */
    private fun performEmailSignIn(responseToken: String = "") {
        disposables.add(
            viewModel.loginWithEmail(responseToken)
                .subscribeOn(Schedulers.io())
                // The progress and error dialogs are the screen's: they are shown on the main thread.
                .observeOn(AndroidSchedulers.mainThread())
                .compose(
                    ErrorDialogHandler(this)
                        .forCompletable(R.string.login_progress)
                )
                .doOnError { askEmailSignIn(it) }
                .doOnComplete {
                    tracker.trackSignupComplete(TrackRequest.SignupType.SIGNUP_EMAIL)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe()
        )
    }

    private fun askEmailSignIn(err: Throwable) {
        tracker.trackSignupError(TrackRequest.SignupType.SIGNUP_EMAIL, err)
    }

    /**
     * A successful result without an account does nothing. A failed result, cancellation included,
     * shows the Google error toast.
     */
    private fun handleGoogleResult(result: GoogleSignInResult) {
        if (result.isSuccess) {
            result.signInAccount?.let {
                disposables.add(
                    viewModel.loginWithGoogle(it.idToken!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(
                            ErrorDialogHandler(this)
                                .forCompletable(R.string.google_login_progress)
                        )
                        .compose(ErrorUtils.handleErrors(this))
                        .subscribe()
                )
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.google_login_error),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * When the client is null, a toast is shown instead of starting sign-in.
     */
    private fun startGoogleSignIn() {
        tracker.trackSignupStart(TrackRequest.SignupType.SIGNUP_GOOGLE)
        googleApiClient?.let {
            startActivityForResult(
                Auth.GoogleSignInApi.getSignInIntent(it),
                RC_GOOGLE_SIGN_IN
            )
        } ?: run {
            Toast.makeText(
                this,
                "Google sign up does not work with Debug. Use DevRelease or ProdRelease",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun openForgotPassword() {
        tracker.trackForgotPasswordTap()
        startActivity(ForgotPasswordActivity.createIntent(this))
    }

    private fun startFacebookLogin() {
        tracker.trackSignupStart(TrackRequest.SignupType.SIGNUP_FACEBOOK)
        // The outcome returns through onActivityResult to facebookCallbackManager, which calls the
        // callback registered in createFacebookObservable.
        LoginManager.getInstance().logInWithReadPermissions(this, READ_PERMISSIONS)
    }

    /**
     * The FCM token registration service is started before the result is set and the activity
     * finishes. Both the loginSucceeded stream and a successful SMS MFA result come here.
     */
    private fun finishWithResult() {
        startService(FcmTokenRegistrationService.createIntent(this))
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Errors are logged before the progress/error dialog handler sees them and are tracked after
     * it. ErrorUtils.handleErrors is applied last.
     */
    private fun facebookSignIn(it: LoginResult): Completable {
        return viewModel.loginWithFacebook(it.accessToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { ErrorLogger.log(it) }
            .compose(
                ErrorDialogHandler(this)
                    .forCompletable(R.string.login_progress)
            )
            .doOnError { trackFacebookError(it) }
            .compose(ErrorUtils.handleErrors(this))
    }

    private fun trackFacebookError(it: Throwable) {
        tracker.trackSignupError(TrackRequest.SignupType.SIGNUP_FACEBOOK, it)
    }

    /**
     * allowCancel is true when MFA is needed and false when it was skipped. The result comes back
     * as RC_SMS_MFA.
     */
    private fun startSmsMfa(
        login: LoginInput,
        allowCancel: Boolean
    ) {
        startActivityForResult(
            SmsMfaActivity.createIntent(
                this,
                login,
                allowCancel
            ),
            RC_SMS_MFA
        )
    }

    /**
     * Wraps the Facebook callback in a Single. The callback is registered on subscribe and
     * unregistered on dispose, on the main thread through MainThreadDisposable. A null error is
     * tracked under a placeholder message but not emitted, and a cancel does nothing, so in both
     * cases the Single stays pending and the callback stays registered.
     */
    private fun createFacebookObservable(): Single<LoginResult> {
        return Single.create { emitter ->
            val callback = object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    emitter.onSuccess(result)
                }

                override fun onError(error: FacebookException?) {
                    tracker.trackFacebookLoginError(error ?: FacebookException("No message"))
                    if (error != null) {
                        emitter.onError(error)
                    }
                }

                override fun onCancel() {
                }
            }
            LoginManager.getInstance().registerCallback(facebookCallbackManager, callback)
            emitter.setDisposable(object : MainThreadDisposable() {
                override fun onDispose() {
                    LoginManager.getInstance().unregisterCallback(
                        facebookCallbackManager
                    )
                }
            })
        }
    }

    /**
     * The boolean is ignored; each emission shows the dialog again.
     */
    private fun onForgotPasswordRequested(it: Boolean) {
        showForgotPasswordDialog()
    }

    /**
     * Each button is tracked separately; showing the dialog is tracked after show().
     */
    private fun showForgotPasswordDialog() {
        val dialog = AlertDialog.Builder(this)
            .setMessage(R.string.forgot_password_dialog_message)
            .setPositiveButton(
                getString(R.string.reset_password)
            ) { dialogInterface, i -> onForgotPasswordConfirmed(dialogInterface, i) }
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, which -> onForgotPasswordCancelled() }
            .create()
        dialog.show()
        tracker.trackPasswordResetDialogShown()
    }

    private fun onForgotPasswordConfirmed(
        dialog: DialogInterface,
        which: Int
    ) {
        // Hands whatever is in the email field, possibly empty, to the reset screen.
        startActivity(
            ForgotPasswordActivity.createIntentWithEmail(
                this,
                emailEditText.text.toString()
            )
        )
        tracker.trackPasswordResetDialogConfirm()
    }

    private fun onForgotPasswordCancelled() {
        tracker.trackPasswordResetDialogCancel()
    }

    private fun showLoginError(it: Throwable) {
        ErrorUtils.showError(this, it)
    }

    private fun onSmsMfaNeeded(it: LoginInput) {
        startSmsMfa(it, true)
    }

    private fun onSmsMfaSkipped(it: LoginInput) {
        startSmsMfa(it, false)
    }

    fun onFacebookClicked(it: View) {
        startFacebookLogin()
    }

    private fun handleFacebookError(it: Throwable) {
        tracker.trackSignupError(TrackRequest.SignupType.SIGNUP_FACEBOOK, it)
        ErrorLogger.log(it)
    }

    /**
     * true shows the email error text; false sets the error to an empty string.
     */
    private fun setEmailError(it: Boolean) {
        emailInputLayout.error = if (it) {
            getString(R.string.email_error)
        } else {
            ""
        }
    }

    private fun setPasswordError(it: Boolean) {
        passwordInputLayout.error = if (it) {
            getString(R.string.password_error)
        } else {
            ""
        }
    }

    fun onCloseClicked(it: View) {
        finish()
    }

    fun onForgotPasswordClicked(it: View) {
        openForgotPassword()
    }

    fun onGoogleClicked(it: View) {
        startGoogleSignIn()
    }

    fun onEmailLoginClicked(it: View) {
        signUpWithEmail()
    }

    /**
     * Called when reCAPTCHA init fails; the handle stays null, so email sign-in later goes ahead
     * without a token.
     */
    private fun onEmailCredentialError(it: Exception) {
        ErrorLogger.log(it)
        Toast.makeText(this, getString(R.string.recaptcha_init_error), Toast.LENGTH_LONG).show()
    }

    /**
     * combineLatest emits only once both streams have produced a value, and then again on each
     * change of either.
     */
    private fun onFieldValidity(it: Pair<Boolean, Boolean>) {
        val (isValid, isInvalid) = it
        setEmailIcon(
            emailEditText,
            isValid,
            isInvalid
        )
    }

    /**
     * The icon goes in the end drawable slot. Valid wins over invalid: (true, true) shows the
     * valid icon, and (false, false) clears the icon.
     */
    private fun setEmailIcon(
        text: EditText,
        isValid: Boolean,
        isInvalid: Boolean
    ) {
        text.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (isValid) {
                ResourcesCompat.getDrawable(text.resources, R.drawable.ic_field_valid, null)
            } else if (isInvalid) {
                ResourcesCompat.getDrawable(text.resources, R.drawable.ic_field_invalid, null)
            } else {
                null
            },
            null
        )
    }

    /**
     * Returns true only when the view model's text differs from the field, so an equal value is
     * never written back.
     */
    private fun isPasswordMismatch(it: String): Boolean {
        return it != passwordEditText.text.toString()
    }

    /**
     * The focus flag is always false here and is not used.
     */
    private fun loadPasswordState(it: Boolean): Completable {
        return viewModel.checkPasswordOnFocusLost()
    }

    private fun validatePassword(it: String): Completable {
        // andThen subscribes the while-typing check only after the update completes, so the check
        // sees the new password.
        return viewModel.updatePassword(it).andThen(viewModel.checkPasswordWhileTyping())
    }

    private fun isEmailMismatch(it: String): Boolean {
        return it != emailEditText.text.toString()
    }

    private fun loadEmailState(it: Boolean): Completable {
        return viewModel.checkEmailOnFocusLost()
    }

    private fun checkEmailAvailable(it: String): Completable {
        // Same order as validatePassword: store the email first, then run the while-typing check.
        return viewModel.updateEmail(it).andThen(viewModel.checkEmailWhileTyping())
    }

    /**
     * Used for a failed reCAPTCHA close in onDestroy.
     */
    private fun logError(it: Exception) {
        ErrorLogger.log(it)
    }
}
