/*
 * Holds the form values and check flags in BehaviorProcessors, so each observe method replays the
 * current value to new subscribers. Every action is a Completable that does nothing until
 * subscribed. setFacebookUser pre-fills the fields and setToken stores the token. signUp runs both
 * checks, then registers; on success it saves the token, sets the user and emits signedIn. After a
 * check, each valid/invalid pair holds opposite values, but both start false, so neither state
 * shows before the first check.
 */
package bi

import android.util.Patterns
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.FacebookApi
import com.lordemex.dashi.data.model.FacebookUser
import com.lordemex.ramen.data.api.proto.RegisterFacebookRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import login.LoginStateSource

/**
 * The Facebook sign-up screen's model (FacebookSignUpActivity): the email address and user name a
 * Facebook user the backend doesn't know yet types (filled from the Facebook profile when it has them),
 * their checks, and the registration with the Facebook token, which signs the new account in.
 */
class FacebookSignUpViewModel(
    private val facebookApi: FacebookApi,
    private val authStore: AuthStore,
    private val loginState: LoginStateSource,
) {
    /**
     * These start empty so that combineLatest in observeNextButtonEnabled can emit at once.
     */
    private val email = BehaviorProcessor.createDefault("")
    private val username = BehaviorProcessor.createDefault("")
    private val emailValid = BehaviorProcessor.createDefault(false)
    private val emailInvalid = BehaviorProcessor.createDefault(false)
    private val usernameValid = BehaviorProcessor.createDefault(false)
    private val usernameInvalid = BehaviorProcessor.createDefault(false)
    private val signedIn = BehaviorProcessor.createDefault(false)
    /**
     * A publish processor, so only subscribers present when a failure happens see it.
     */
    private val errors = PublishProcessor.create<Throwable>()
    /**
     * signUp reads the birthday and gender from here; both may stay null.
     */
    private var facebookUser: FacebookUser? = null
    private var token: String? = null

    /**
     * fromAction defers the write until subscription, so calling this without subscribing changes
     * nothing.
     */
    fun updateEmailAddress(value: String): Completable = Completable.fromAction { email.onNext(value) }
    fun updateUsername(value: String): Completable = Completable.fromAction { username.onNext(value) }

    fun validateEmailAddress(): Completable = Completable.fromAction {
        // An empty address fails the pattern, so it sets the invalid flag.
        check(Patterns.EMAIL_ADDRESS.matcher(email.value.orEmpty()).matches(), emailValid, emailInvalid)
    }

    fun validateUsername(): Completable = Completable.fromAction {
        // Only blank names are refused, and a name of whitespace alone counts as blank.
        check(username.value.orEmpty().isNotBlank(), usernameValid, usernameInvalid)
    }

    fun observeEmailAddress(): Flowable<String> = email
    fun observeUsername(): Flowable<String> = username
    fun observeEmailAddressValid(): Flowable<Boolean> = emailValid
    fun observeEmailAddressInvalid(): Flowable<Boolean> = emailInvalid
    fun observeUsernameValid(): Flowable<Boolean> = usernameValid
    fun observeUsernameInvalid(): Flowable<Boolean> = usernameInvalid
    fun observeErrors(): Flowable<Throwable> = errors
    fun observeSignedIn(): Flowable<Boolean> = signedIn

    fun observeNextButtonEnabled(): Flowable<Boolean> =
        Flowable.combineLatest(email, username) { e, u -> e.isNotBlank() && u.isNotBlank() }

    fun setFacebookUser(user: FacebookUser?): Completable = Completable.fromAction {
        facebookUser = user
        // Only non-null profile values overwrite the fields, so a profile without an email keeps
        // the typed address.
        user?.email?.let { email.onNext(it) }
        user?.name?.let { username.onNext(it) }
    }

    fun setToken(value: String?): Completable = Completable.fromAction { token = value }

    /** Registers the user; a refusal goes to [observeErrors] as well as to the caller. */
    fun signUp(): Completable = validateEmailAddress().andThen(validateUsername()).andThen(Completable.defer {
        // defer reads the flags that the two checks have just set. A failed check completes
        // without calling the API and without an error, leaving the invalid flags to show the
        // problem.
        if (emailInvalid.value == true || usernameInvalid.value == true) return@defer Completable.complete()
        facebookApi.register(RegisterFacebookRequest.Builder().name(username.value).email(email.value)
            .facebookAccessToken(token).birthday(facebookUser?.birthday).gender(facebookUser?.transformGender()).build())
            .doOnSuccess {
                // The token is saved and the user set before signedIn emits, so anyone reacting to
                // signedIn finds the session already stored.
                authStore.save(it.token)
                loginState.setUser(it.user)
                signedIn.onNext(true)
            }
            .doOnError(errors::onNext)
            .ignoreElement()
    })

    private fun check(valid: Boolean, validFlag: BehaviorProcessor<Boolean>, invalidFlag: BehaviorProcessor<Boolean>) {
        validFlag.onNext(valid)
        invalidFlag.onNext(!valid)
    }
}
