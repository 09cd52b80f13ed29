package store

import android.util.Patterns
import com.facebook.AccessToken
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.FacebookApi
import com.lordemex.dashi.data.api.GoogleApi
import com.lordemex.dashi.data.api.LoginApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.LoginFacebookRequest
import com.lordemex.ramen.data.api.proto.LoginGoogleRequest
import com.lordemex.ramen.data.api.proto.LoginRequest
import com.lordemex.ramen.data.api.proto.Token
import com.lordemex.ramen.data.api.proto.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import login.LoginInput
import login.LoginStateSource

/**
 * The login screen's model: the typed email and password with their checks, and the logins by
 * email, Google and Facebook. A login that succeeds keeps the token and the user for the session;
 * one that the backend answers with an MFA code asks for the SMS MFA screen instead.
 */
class CarouselModel(
    private val loginApi: LoginApi,
    private val googleApi: GoogleApi,
    private val facebookApi: FacebookApi,
    private val authStore: AuthStore,
    private val loginState: LoginStateSource,
) {
    private val email = BehaviorRelay.createDefault("")
    private val password = BehaviorRelay.createDefault("")
    private val emailValid = BehaviorRelay.createDefault(false)
    private val emailInvalid = BehaviorRelay.createDefault(false)
    private val passwordInvalid = BehaviorRelay.createDefault(false)
    private val succeeded = PublishRelay.create<Unit>()
    private val errors = PublishRelay.create<Throwable>()
    private val resetSuggested = PublishRelay.create<Boolean>()
    private val mfaNeeded = PublishRelay.create<LoginInput>()
    private val mfaSkipped = PublishRelay.create<LoginInput>()
    private var failedLogins = 0

    fun emailText(): Observable<String> = email
    fun passwordText(): Observable<String> = password
    fun emailValid(): Observable<Boolean> = emailValid
    fun emailInvalid(): Observable<Boolean> = emailInvalid
    fun passwordInvalid(): Observable<Boolean> = passwordInvalid
    fun loginSucceeded(): Observable<Unit> = succeeded
    fun loginErrors(): Observable<Throwable> = errors
    fun passwordResetSuggested(): Observable<Boolean> = resetSuggested
    fun smsMfaNeeded(): Observable<LoginInput> = mfaNeeded
    fun smsMfaSkipped(): Observable<LoginInput> = mfaSkipped

    /** Enabled once the email is well formed and a password is typed. */
    fun loginEnabled(): Observable<Boolean> =
        Observables.combineLatest(emailValid, password) { valid, typed -> valid && typed.isNotEmpty() }

    fun updateEmail(value: String): Completable = Completable.fromAction { email.accept(value) }

    fun updatePassword(value: String): Completable = Completable.fromAction { password.accept(value) }

    /** While typing, a well-formed email shows as valid and a shown error goes away; none is added. */
    fun checkEmailWhileTyping(): Completable = Completable.fromAction {
        val valid = isEmail(email.value.orEmpty())
        emailValid.accept(valid)
        if (valid) emailInvalid.accept(false)
    }

    /** Leaving the field: an email that is empty or not well formed shows its error. */
    fun checkEmailOnFocusLost(): Completable = Completable.fromAction {
        val valid = isEmail(email.value.orEmpty())
        emailValid.accept(valid)
        emailInvalid.accept(!valid)
    }

    fun checkPasswordWhileTyping(): Completable = Completable.fromAction {
        if (password.value.orEmpty().isNotEmpty()) passwordInvalid.accept(false)
    }

    fun checkPasswordOnFocusLost(): Completable = Completable.fromAction {
        passwordInvalid.accept(password.value.orEmpty().isEmpty())
    }

    /**
     * Sends the typed email and password. MFA_SMS_CONSENT_REQUIRED asks for the SMS MFA screen with
     * its consent step first, MFA_REQUIRED (the code is sent) for the same screen without it;
     * a third refused password in a row suggests a password reset.
     */
    fun loginWithEmail(recaptchaToken: String): Completable = Completable.defer {
        val input = LoginInput(email.value.orEmpty(), password.value.orEmpty(), recaptchaToken)
        if (!isEmail(input.email)) {
            emailInvalid.accept(true)
            return@defer Completable.error(IllegalArgumentException("Invalid email"))
        }
        loginApi.login(
            LoginRequest.Builder().email(input.email).password(input.password)
                .recaptchaToken(recaptchaToken).build()
        )
            .doOnSuccess { signedIn(it.token, it.user) }
            .ignoreElement()
            .onErrorResumeNext { error ->
                when (ApiException.errorOf(error).code) {
                    Error.Code.MFA_SMS_CONSENT_REQUIRED -> Completable.fromAction { mfaNeeded.accept(input) }
                    Error.Code.MFA_REQUIRED -> Completable.fromAction { mfaSkipped.accept(input) }
                    Error.Code.EMAIL_LOGIN_FAILED -> {
                        if (++failedLogins % 3 == 0) resetSuggested.accept(true)
                        Completable.error(error)
                    }
                    else -> Completable.error(error)
                }
            }
    }

    fun loginWithGoogle(idToken: String): Completable =
        googleApi.login(LoginGoogleRequest.Builder().googleAccessToken(idToken).build())
            .doOnSuccess { signedIn(it.token, it.user) }
            .doOnError(errors::accept)
            .ignoreElement()

    fun loginWithFacebook(token: AccessToken): Completable =
        Single.defer { facebookApi.login(LoginFacebookRequest.Builder().facebookAccessToken(token.token).build()) }
            .doOnSuccess { signedIn(it.token, it.user) }
            .doOnError(errors::accept)
            .ignoreElement()

    /** After a failed sign-in service answer: the typed fields stay, the counts start over. */
    fun resetLogin() {
        failedLogins = 0
        passwordInvalid.accept(false)
    }

    private fun signedIn(token: Token, user: User) {
        authStore.save(token)
        loginState.setUser(user)
        failedLogins = 0
        succeeded.accept(Unit)
    }

    private fun isEmail(value: String) = Patterns.EMAIL_ADDRESS.matcher(value).matches()
}
