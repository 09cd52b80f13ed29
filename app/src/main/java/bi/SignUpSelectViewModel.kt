/*
 * signInWithFacebookToken logs in with the Facebook token on the io scheduler, bracketed by
 * START_LOADING and STOP_LOADING actions. On success it stores the session and emits
 * START_FB_ALREADY_SIGNED_UP_FLOW; on failure it routes the error by its code. signUpWithFacebook
 * registers a new account and stores the session through the same signedIn helper. A pending
 * invitation code waits in a field until invitationCodeFlow posts it and clears it. clear disposes
 * any login still running.
 */
package bi

import com.facebook.AccessToken
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.FacebookApi
import com.lordemex.dashi.data.api.InvitationApi
import com.lordemex.dashi.data.model.FacebookUser
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.InvitationRequest
import com.lordemex.ramen.data.api.proto.LoginFacebookRequest
import com.lordemex.ramen.data.api.proto.RegisterFacebookRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import login.LoginStateSource

/**
 * The sign-up choice screen's model (SignUpSelectActivity): a Facebook sign-in signs a known user
 * in (START_FB_ALREADY_SIGNED_UP_FLOW); an unregistered one goes on to the Facebook sign-up screen
 * ([facebookSignUpRequests]), other refusals to [facebookSignUpErrors]. The invitation code an
 * invitation link left ([invitationCode]) is posted once the user has signed up.
 */
class SignUpSelectViewModel(
    private val facebookApi: FacebookApi,
    private val invitationApi: InvitationApi,
    private val authStore: AuthStore,
    private val loginState: LoginStateSource,
) {
    /**
     * Actions that carry no user take the default all-null FacebookUser.
     */
    class NotificationData(
        val actionType: ActionType,
        val facebookUser: FacebookUser = FacebookUser(null, null, null, null, null),
        val facebookToken: String = "",
    ) {
        enum class ActionType { START_LOADING, STOP_LOADING, START_FB_ALREADY_SIGNED_UP_FLOW, START_FB_SIGNUP_ACTIVITY, SHOW_IV_CERT_ERROR_DIALOG }
    }

    /** A Facebook user the backend doesn't know yet, with the token that signed in. */
    class FacebookSignUpRequest(val facebookUser: FacebookUser?, val facebookToken: String)

    /**
     * Publish processors drop events that have no subscriber, so the screen must subscribe before
     * starting a login or it misses START_LOADING.
     */
    private val actions = PublishProcessor.create<NotificationData>()
    val facebookSignUpRequests: PublishProcessor<FacebookSignUpRequest> = PublishProcessor.create()
    val facebookSignUpErrors: PublishProcessor<Throwable> = PublishProcessor.create()
    private val disposables = CompositeDisposable()

    /**
     * Stays set until invitationCodeFlow completes; a failed post leaves it in place for another
     * try.
     */
    var invitationCode: String? = null

    fun actionStream(): Flowable<NotificationData> = actions

    fun signInWithFacebookToken(token: AccessToken) {
        actions.onNext(NotificationData(NotificationData.ActionType.START_LOADING))
        // The call runs on io and nothing switches back, so later actions arrive on a background
        // thread. doFinally sends STOP_LOADING after success or error, and also when clear
        // disposes the call.
        disposables.add(facebookApi.login(LoginFacebookRequest.Builder().facebookAccessToken(token.token).build())
            .subscribeOn(Schedulers.io())
            .doOnSuccess { signedIn(it.token, it.user) }
            .doFinally { actions.onNext(NotificationData(NotificationData.ActionType.STOP_LOADING)) }
            .subscribe({ actions.onNext(NotificationData(NotificationData.ActionType.START_FB_ALREADY_SIGNED_UP_FLOW)) }) { error ->
                if ((error as? ApiException)?.error?.code == Error.Code.FACEBOOK_UNREGISTERED) {
                    // Only the FACEBOOK_UNREGISTERED API error leads to sign-up, carrying the
                    // token but no profile. Network and all other errors go to
                    // facebookSignUpErrors.
                    facebookSignUpRequests.onNext(FacebookSignUpRequest(null, token.token))
                } else {
                    facebookSignUpErrors.onNext(error)
                }
            })
    }

    /** Registers the Facebook user and signs the new account in. */
    fun signUpWithFacebook(name: String?, email: String?, photoUrl: String?, token: String, user: FacebookUser): Completable =
        Single.defer {
            // defer builds the request at subscription time; the name, email, birthday and gender
            // may all be null.
            facebookApi.register(RegisterFacebookRequest.Builder().name(name).email(email).facebookAccessToken(token)
                .birthday(user.birthday).gender(user.transformGender()).build())
        }.doOnSuccess { signedIn(it.token, it.user) }.ignoreElement()

    /**
     * Null and empty codes both count as having no code.
     */
    fun hasInvitationCode(): Single<Boolean> = Single.fromCallable { !invitationCode.isNullOrEmpty() }

    fun invitationCodeFlow(): Completable = Completable.defer {
        // invitationCode is read at subscription time, the response is closed once it arrives, and
        // the code is cleared only on completion.
        invitationApi.postInvitation(InvitationRequest.Builder().ivCode(invitationCode)
            .entryType(InvitationRequest.EntryType.DYNAMIC_LINK).build()).doOnSuccess { it.close() }.ignoreElement()
    }.doOnComplete { invitationCode = null }

    fun clear() = disposables.clear()

    /**
     * Shared by login and registration; it saves the token before setting the user.
     */
    private fun signedIn(token: com.lordemex.ramen.data.api.proto.Token, user: com.lordemex.ramen.data.api.proto.User) {
        authStore.save(token)
        loginState.setUser(user)
    }
}
