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
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.facebook.FacebookException
import com.facebook.g_2
import com.facebook.login.n_2
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.c_2
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.mfa.SmsMfaActivity
import com.lordemex.ramen.service.firebase.FcmTokenRegistrationService
import com.lordemex.ramen.util.ErrorUtils
import store.CarouselModel
import store.LoginInput
import ui.BrandPageTracker
import uf.ErrorDialogHandler
import yc.ErrorLogger
import config.RecaptchaConfig
import com.lordemex.ramen.R.drawable as DrawableIds
import com.lordemex.ramen.R.id as IdRes
import com.lordemex.ramen.R.layout as LayoutIds
import com.lordemex.ramen.R.string as StringRes
import vb.b
import wb.g
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Also receives Google client connection failures through onConnectionFailed; the client is built
 * with this activity passed to it.
 */
class LoginActivity :
    BaseActivity(),
    c_2.c_3 {
    override val name: String = "login"

    private var recaptchaToken: m8.e? = null

    private val disposables = CompositeDisposable()
    private val viewModel: CarouselModel by koinScope().inject()

    private val facebookCallbackManager: com.facebook.f_2 by lazy { com.facebook.f_2.a_2.a() }

    /**
     * Nullable so that startGoogleSignIn can fall back to a toast when no client is available.
     */
    private val googleApiClient: c_2? by lazy {
        val gso = GoogleSignInOptions.a_2(GoogleSignInOptions.l)
            .b()
            .c()
            .a()
        c_2.a_2(applicationContext)
            .d(this, this)
            .a(b7.a_2.a, gso)
            .b()
    }

    private val emailEditText
        get() = findViewById<View>(IdRes.email_edit_text) as EditText
    private val emailInputLayout
        get() = findViewById<View>(IdRes.email_input_layout) as TextInputLayout
    private val passwordEditText
        get() = findViewById<View>(IdRes.password_edit_text) as EditText
    private val passwordInputLayout
        get() = findViewById<View>(IdRes.password_input_layout) as TextInputLayout
    private val forgotPasswordView
        get() = findViewById<View>(IdRes.forgot_password) as TextView
    private val loginButton
        get() = findViewById<View>(IdRes.login)

    companion object {
        // The three codes must stay distinct; onActivityResult tells the flows apart only by
        // comparing against them.
        private val RC_GOOGLE_SIGN_IN = BaseActivity.nextRequestCode()
        private val RC_GOOGLE_RESOLVE = BaseActivity.nextRequestCode()
        private val RC_SMS_MFA = BaseActivity.nextRequestCode()

        fun intentFor(context: Context) = Intent(context, LoginActivity::class.java)

        fun intentWithEmail(
            context: Context,
            emailAdress: String,
        ): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra(BUNDLE_EMAIL_ADRESS, emailAdress)
            }
        }

        // The same key is written by intentWithEmail and read in onCreate, so both sides must keep
        // this exact spelling.
        private const val BUNDLE_EMAIL_ADRESS = "bundle_email_adress"

        private val READ_PERMISSIONS = listOf("email")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_login)

        tracker.trackLoginView()

        m8.a_2.a(applicationContext)
            .d(RecaptchaConfig.SITE_KEY)
            .g(this) { storeRecaptchaToken(it) }
            .d(this) { onEmailCredentialError(it) }

        // Every subscription goes into one container that onDestroy disposes, so none outlives the
        // activity.
        disposables.addAll(
            textChanges(emailEditText)
                .f0(50, TimeUnit.MILLISECONDS)
                .Q(AndroidSchedulers.mainThread())
                .B { checkEmailAvailable(it) }
                .E(),
            observeFocusLoss(emailEditText)
                .B { loadEmailState(it) }
                .E(),
            viewModel.emailText()
                .G { isEmailMismatch(it) }
                .f0(AndroidSchedulers.mainThread())
                .A0(emailEditText::setText),
            textChanges(passwordEditText)
                .Q(AndroidSchedulers.mainThread())
                .B { validatePassword(it) }
                .E(),
            observeFocusLoss(passwordEditText)
                .B { loadPasswordState(it) }
                .E(),
            viewModel.passwordText()
                .G { isPasswordMismatch(it) }
                .f0(AndroidSchedulers.mainThread())
                .A0(passwordEditText::setText),
            wo.c_2.a_5.a(
                viewModel.emailValid(),
                viewModel.emailInvalid()
            )
                .f0(AndroidSchedulers.mainThread())
                .A0 { onFieldValidity(it) },
            viewModel.loginSucceeded()
                .f0(AndroidSchedulers.mainThread())
                .A0 { finishWithResult() },
            viewModel.emailInvalid()
                .f0(AndroidSchedulers.mainThread())
                .A0 { setEmailError(it) },
            viewModel.passwordInvalid()
                .f0(AndroidSchedulers.mainThread())
                .A0 { setPasswordError(it) },
            viewModel.loginEnabled()
                .f0(AndroidSchedulers.mainThread())
                .A0(loginButton::setEnabled),
            createFacebookObservable()
                .g { facebookSignIn(it) }
                .r { handleFacebookError(it) }
                .A()
                .E(),
            viewModel.loginErrors()
                .f0(AndroidSchedulers.mainThread())
                .A0 { showLoginError(it) },
            viewModel.passwordResetSuggested()
                .f0(AndroidSchedulers.mainThread())
                .A0 { onForgotPasswordRequested(it) },
            viewModel.smsMfaNeeded()
                .f0(AndroidSchedulers.mainThread())
                .A0 { onSmsMfaNeeded(it) },
            viewModel.smsMfaSkipped()
                .f0(AndroidSchedulers.mainThread())
                .A0 {
                    onSmsMfaSkipped(
                        it
                    )
                }
        )

        // A prefilled email means only the password is left to type, so focus moves there.
        intent.getStringExtra(BUNDLE_EMAIL_ADRESS)?.let {
            emailEditText.setText(it)
            BrandPageTracker.focusOn(passwordEditText)
        }

        loginButton.setOnClickListener {
            onEmailLoginClicked(it)
        }
        findViewById<View>(IdRes.facebook_login).setOnClickListener {
            onFacebookClicked(it)
        }
        findViewById<View>(IdRes.google_login).setOnClickListener {
            onGoogleClicked(it)
        }
        forgotPasswordView.setOnClickListener {
            onForgotPasswordClicked(it)
        }
        findViewById<View>(IdRes.close).setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun storeRecaptchaToken(r: m8.e) {
        this.recaptchaToken = r
    }

    /**
     * The stored token is released before teardown, and its result callbacks are tied to this
     * activity.
     */
    override fun onDestroy() {
        recaptchaToken?.let {
            m8.a_2.a(applicationContext)
                .e(it)
                .g(this) { result -> onUnlinkResult(result) }
                .d(this) { logError(it) }
        }
        super.onDestroy()
        // Disposed after super.onDestroy, so the streams stay live through the base class
        // teardown.
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(passwordEditText)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is offered to the Facebook callback manager first, whatever its request
        // code. A failure there resets the login and shows a toast, and the Google and MFA checks
        // below still run.
        try {
            facebookCallbackManager.a(requestCode, resultCode, data)
        } catch (t: Throwable) {
            ErrorLogger.log(t)
            viewModel.resetLogin()
            Toast.makeText(this, StringRes.facebook_login_error, Toast.LENGTH_SHORT).show()
        }
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            // Tracked as soon as this request code returns, before the result is inspected. A null
            // intent skips the result handling.
            tracker.trackSignupComplete(TrackRequest.SignupType.SIGNUP_GOOGLE)
            data?.let {
                b7.a_2.b.b(it)?.let { handleGoogleResult(it) }
            }
        } else if (requestCode == RC_GOOGLE_RESOLVE) {
            // The connection problem was resolved, so start the sign-in again
            googleApiClient?.let {
                startActivityForResult(
                    b7.a_2.b.a(it),
                    RC_GOOGLE_SIGN_IN
                )
            }
        } else if (requestCode == RC_SMS_MFA && resultCode == RESULT_OK) {
            finishWithResult()
        }
    }

    /**
     * Three outcomes. If the result allows it, resolution starts under RC_GOOGLE_RESOLVE, which
     * restarts sign-in. If the availability helper accepts the code, its dialog is shown.
     * Otherwise a toast is shown and the code is recorded.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // A null message is sent as an empty string so the tracker always gets text.
        tracker.trackGoogleConnectionFailure(connectionResult.S() ?: "", connectionResult.N())
        val googleApiAvailability = GoogleApiAvailability.q()
        if (connectionResult.Z()) {
            try {
                connectionResult.l0(this, RC_GOOGLE_RESOLVE)
            } catch (e: IntentSender.SendIntentException) {
                ErrorUtils.showError(this, e)
            }
        } else if (googleApiAvailability.m(connectionResult.N())) {
            // Request code 0 matches none of the codes checked in onActivityResult, so this
            // dialog's result is not acted on here.
            googleApiAvailability.r(
                this,
                connectionResult.N(),
                0
            )
        } else {
            Toast.makeText(
                this,
                getString(StringRes.google_connection_error),
                Toast.LENGTH_LONG
            ).show()
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("Error with google plus login: error code = ${connectionResult.N()}"))
        }
    }

    private fun onUnlinkResult(result: Boolean) {
    }

    private fun observeFocusLoss(view: View): eo.r_2<Boolean> {
        // Only focus changes that end with the view unfocused pass through.
        return view.b().W(1)
            .w { hasFocus -> !hasFocus }
    }

    private fun textChanges(text: EditText): eo.r_2<String> {
        return text.g().n0().N { it.toString() }
    }

    /**
     * Without a stored token, or when the token call fails, email login still runs, with an empty
     * response token.
     */
    private fun signUpWithEmail() {
        tracker.trackSignupStart(TrackRequest.SignupType.SIGNUP_EMAIL)
        recaptchaToken?.let {
            m8.a_2.a(applicationContext)
                .c(
                    it,
                    m8.b_2(m8.c_2("login"))
                )
                .g(this) {
                    val responseToken = it.N()
                    performEmailSignIn(responseToken)
                }
                .d(this) {
                    ErrorLogger.log(it)
                    performEmailSignIn()
                }
        } ?: run {
            performEmailSignIn()
        }
    }

    /**
     * An empty responseToken is the no-verification case used by both fallbacks in
     * signUpWithEmail.
     */
    private fun performEmailSignIn(responseToken: String = "") {
        disposables.add(
            viewModel.loginWithEmail(responseToken)
                .I(Schedulers.io())
                .i(
                    ErrorDialogHandler(this)
                        .withProgressDialog(StringRes.login_progress)
                )
                .r { askEmailSignIn(it) }
                .p {
                    tracker.trackSignupComplete(TrackRequest.SignupType.SIGNUP_EMAIL)
                }
                .z(AndroidSchedulers.mainThread())
                .A()
                .E()
        )
    }

    /**
     * Failures are only tracked here. Dialogs for them come from the ErrorDialogHandler added in
     * performEmailSignIn.
     */
    private fun askEmailSignIn(err: Throwable) {
        tracker.trackSignupError(TrackRequest.SignupType.SIGNUP_EMAIL, err)
    }

    private fun handleGoogleResult(result: d7.b_2) {
        if (result.b()) {
            result.a()?.let {
                disposables.add(
                    viewModel.loginWithGoogle(it.B()!!)
                        .I(Schedulers.io())
                        .i(
                            ErrorDialogHandler(this)
                                .withProgressDialog(StringRes.google_login_progress)
                        )
                        .i(ErrorUtils.handleErrors(this))
                        .E()
                )
            }
        } else {
            Toast.makeText(
                this,
                getString(StringRes.google_login_error),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun startGoogleSignIn() {
        tracker.trackSignupStart(TrackRequest.SignupType.SIGNUP_GOOGLE)
        googleApiClient?.let {
            startActivityForResult(
                b7.a_2.b.a(it),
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
        startActivity(ForgotPasswordActivity.intentFor(this))
    }

    private fun startFacebookLogin() {
        tracker.trackSignupStart(TrackRequest.SignupType.SIGNUP_FACEBOOK)
        n_2.e().j(this, READ_PERMISSIONS)
    }

    private fun finishWithResult() {
        // Token registration is started before the result is set, so it is requested on every
        // successful exit, whether direct or after MFA.
        startService(FcmTokenRegistrationService.b(this))
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Error handlers run in chain order: log, progress dialog handler, signup tracking, then the
     * shared error handling.
     */
    private fun facebookSignIn(it: s4.b_2): eo.f_2 {
        return viewModel.loginWithFacebook(it.a())
            .I(Schedulers.io())
            .r { ErrorLogger.log(it) }
            .i(
                ErrorDialogHandler(this)
                    .withProgressDialog(StringRes.login_progress)
            )
            .r { trackFacebookError(it) }
            .i(ErrorUtils.handleErrors(this))
    }

    private fun trackFacebookError(it: Throwable) {
        tracker.trackSignupError(TrackRequest.SignupType.SIGNUP_FACEBOOK, it)
    }

    private fun startSmsMfa(
        login: LoginInput,
        allowCancel: Boolean
    ) {
        startActivityForResult(
            SmsMfaActivity.intentFor(
                this,
                login,
                allowCancel
            ),
            RC_SMS_MFA
        )
    }

    /**
     * Wraps the Facebook callback as a single-result source. A cancel emits nothing, and a null
     * error is tracked with a placeholder but not signalled, so in both cases the source stays
     * pending.
     */
    private fun createFacebookObservable(): eo.y_2<s4.b_2> {
        return eo.y_2.b { emitter ->
            val callback = object : g_2<s4.b_2> {
                override fun onSuccess(result: s4.b_2) {
                    emitter.onSuccess(result)
                }

                override fun a(error: FacebookException?) {
                    tracker.trackFacebookLoginError(error ?: FacebookException("No message"))
                    if (error != null) {
                        emitter.onError(error)
                    }
                }

                override fun onCancel() {
                }
            }
            // The callback is registered on the shared manager that onActivityResult feeds.
            n_2.e().o(facebookCallbackManager, callback)
            // On disposal the callback is removed from the manager, so the login manager stops
            // holding this emitter once onDestroy disposes it.
            emitter.b(object : bo.b_2() {
                override fun b() {
                    n_2.e().t(
                        facebookCallbackManager
                    )
                }
            })
        }
    }

    private fun onForgotPasswordRequested(it: Boolean) {
        showForgotPasswordDialog()
    }

    private fun showForgotPasswordDialog() {
        val dialog = AlertDialog.Builder(this)
            .setMessage(StringRes.forgot_password_dialog_message)
            .setPositiveButton(
                getString(StringRes.reset_password)
            ) { dialogInterface, i -> onForgotPasswordConfirmed(dialogInterface, i) }
            .setNegativeButton(
                getString(StringRes.cancel)
            ) { dialog, which -> onForgotPasswordCancelled() }
            .create()
        dialog.show()
        tracker.trackPasswordResetDialogShown()
    }

    private fun onForgotPasswordConfirmed(
        dialog: DialogInterface,
        which: Int
    ) {
        // Passes whatever the email field holds, which may be empty.
        startActivity(
            ForgotPasswordActivity.intentWithEmail(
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

    /**
     * Only the needed-MFA path lets the user cancel. The skipped path opens the same screen with
     * cancel disallowed.
     */
    private fun onSmsMfaNeeded(it: LoginInput) {
        startSmsMfa(it, true)
    }

    private fun onSmsMfaSkipped(it: LoginInput) {
        startSmsMfa(it, false)
    }

    private fun onFacebookClicked(it: View) {
        startFacebookLogin()
    }

    private fun handleFacebookError(it: Throwable) {
        tracker.trackSignupError(TrackRequest.SignupType.SIGNUP_FACEBOOK, it)
        ErrorLogger.log(it)
    }

    private fun setEmailError(it: Boolean) {
        // An empty string hides the error message instead of showing a blank one.
        emailInputLayout.error = if (it) {
            getString(StringRes.email_error)
        } else {
            ""
        }
    }

    private fun setPasswordError(it: Boolean) {
        passwordInputLayout.error = if (it) {
            getString(StringRes.password_error)
        } else {
            ""
        }
    }

    private fun onCloseClicked(it: View) {
        finish()
    }

    private fun onForgotPasswordClicked(it: View) {
        openForgotPassword()
    }

    private fun onGoogleClicked(it: View) {
        startGoogleSignIn()
    }

    private fun onEmailLoginClicked(it: View) {
        signUpWithEmail()
    }

    private fun onEmailCredentialError(it: Exception) {
        ErrorLogger.log(it)
        Toast.makeText(this, getString(StringRes.recaptcha_init_error), Toast.LENGTH_LONG).show()
    }

    /**
     * The pair is (emailValid, emailInvalid) as combined in onCreate.
     */
    private fun onFieldValidity(it: Pair<Boolean, Boolean>) {
        val (isValid, isInvalid) = it
        setEmailIcon(
            emailEditText,
            isValid,
            isInvalid
        )
    }

    private fun setEmailIcon(
        text: EditText,
        isValid: Boolean,
        isInvalid: Boolean
    ) {
        // Valid wins if both flags are true; with neither set, the end icon is cleared.
        text.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (isValid) {
                ResourcesCompat.getDrawable(text.resources, DrawableIds.ic_field_valid, null)
            } else if (isInvalid) {
                ResourcesCompat.getDrawable(text.resources, DrawableIds.ic_field_invalid, null)
            } else {
                null
            },
            null
        )
    }

    /**
     * Used to filter model echoes. setText fires the field's own change stream, so pushing an
     * equal value back would loop and reset the cursor.
     */
    private fun isPasswordMismatch(it: String): Boolean {
        return it != passwordEditText.text.toString()
    }

    private fun loadPasswordState(it: Boolean): eo.f_2 {
        return viewModel.checkPasswordOnFocusLost()
    }

    /**
     * The field's text goes to the model together with the live password check. Email uses the
     * same pattern.
     */
    private fun validatePassword(it: String): eo.f_2 {
        return viewModel.updatePassword(it).e(viewModel.checkPasswordWhileTyping())
    }

    private fun isEmailMismatch(it: String): Boolean {
        return it != emailEditText.text.toString()
    }

    private fun loadEmailState(it: Boolean): eo.f_2 {
        return viewModel.checkEmailOnFocusLost()
    }

    private fun checkEmailAvailable(it: String): eo.f_2 {
        return viewModel.updateEmail(it).e(viewModel.checkEmailWhileTyping())
    }

    private fun logError(it: Exception) {
        ErrorLogger.log(it)
    }
}
