package cf

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.TokenApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.RefreshTokenRequest
import com.lordemex.ramen.data.api.proto.Token
import com.lordemex.ramen.service.dbCleanup.CacheExpiryJob
import com.lordemex.ramen.service.firebase.FcmTokenRegistrationService
import com.lordemex.ramen.view.MaintenanceActivity
import com.lordemex.ramen.cart.CartMigrationService
import com.lordemex.ramen.exception.UserSuspendedActivity
import com.lordemex.ramen.home.DeferredDeepLink
import com.lordemex.ramen.data.api.proto.LoginMigrationPrepareRequest
import com.lordemex.ramen.data.api.proto.LoginMigrationRequest
import com.lordemex.ramen.migration.LordemexMigrationService
import com.lordemex.ramen.migration.LordemexMigrationService.MigrationState
import login.LoginStateSource
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The app's start, run by the launch screen: schedules the upkeep, loads the saved session and
 * refreshes it at the backend (a new device session when there is none), registers the push token,
 * then sends the screen on: to Home (with the link it was opened with), or to the account-state
 * screen the backend's answer names.
 */
class LaunchNavigator(
    private val context: Context,
    private val authStore: AuthStore,
    private val tokenApi: TokenApi,
    private val preferences: SharedPreferences,
    private val migration: LordemexMigrationService,
    private val loginState: LoginStateSource
) {
    val state = LaunchState()
    private val disposables = CompositeDisposable()
    private var session: Completable = Completable.complete()
    private var link: Uri? = null

    /** Schedules CacheExpiryJob every 24 hours; the same job id replaces the earlier one. */
    fun initialize(activity: Activity) {
        val job = JobInfo.Builder(CACHE_EXPIRY_JOB_ID, ComponentName(activity, CacheExpiryJob::class.java))
            .setPeriodic(TimeUnit.HOURS.toMillis(24))
            .build()
        (activity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
    }

    /** Asks the screen for its intent, which handleIntent reads the link from. */
    fun attachActivity(activity: Activity) = state.handleIntentEvent.emit(true)

    fun handleIntent(intent: Intent?) {
        link = intent?.data
    }

    /** Drops what a former launch left undone. */
    fun prepareLaunch(activity: Activity) = disposables.clear()

    /**
     * Loads the session saved last (by a launch or a sign-in), with its user, if any. A session this
     * process already holds (a sign-in or sign-up since) is the newer one: it stays, and refreshSession saves it.
     */
    fun loadSettings() {
        if (authStore.token != null) return
        val access = preferences.getString(KEY_ACCESS_TOKEN, null) ?: return
        authStore.save(Token.with { accessToken = access; refreshToken = preferences.getString(KEY_REFRESH_TOKEN, "")!! })
        preferences.getString(KEY_UUID, null)?.let { authStore.save(it) }
        loginState.load()
    }

    /**
     * Refreshes the saved session at the backend, or starts a new one, and saves it. Without one, a
     * session the older app left on the device moves here first (the Dagger-era launcher's migration
     * check); a move that fails goes on with a new session.
     */
    fun refreshSession() {
        val token = authStore.token
        session = if (token == null) {
            val newSession = tokenApi.createToken().doOnSuccess { authStore.save(it.uuid); save(it.token) }.ignoreElement()
            migration.migrationState.flatMapCompletable { state ->
                if (state != MigrationState.REQUIRED) newSession
                else migration.runMigration(LoginMigrationPrepareRequest.Builder(), LoginMigrationRequest.Builder())
                    .andThen(Completable.fromAction { save(authStore.token!!) }).onErrorResumeNext { newSession }
            }
        } else {
            tokenApi.refreshToken(RefreshTokenRequest.with { accessToken = token.accessToken; refreshToken = token.refreshToken })
                .doOnSuccess { save(it.token) }.ignoreElement()
        }.subscribeOn(Schedulers.io()).cache()
    }

    /** Once there is a session, the push token is registered with it and the cart kept on the device moves to the backend. */
    fun syncState() {
        session = session.doOnComplete {
            FcmTokenRegistrationService.enqueueRegistration(context, FcmTokenRegistrationService.createIntent(context))
            CartMigrationService.enqueueMigration(context)
        }
    }

    /** Routes on when the session is there: Home, or the screen the backend's refusal names. */
    fun startLaunch() {
        disposables.add(session.observeOn(AndroidSchedulers.mainThread()).subscribe(::proceedHome) { error ->
            val intent = (error as? ApiException)?.error?.let(::accountStateIntent)
            if (intent != null) state.startForResultEvent.emit(intent to REQUEST_ACCOUNT_STATE) else proceedHome()
        })
    }

    fun startForResult(intent: Intent, requestCode: Int, activity: Activity) =
        activity.startActivityForResult(intent, requestCode)

    fun proceed(activity: Activity) = proceedHome()

    fun onMessageShown() = proceedHome()

    fun clear() = disposables.dispose()

    /** A link carrying a nested deeplink is a deferred deep link: it goes through the onboarding steps it names. */
    private fun proceedHome() {
        val deferred = link?.takeIf { it.getQueryParameter("deeplink") != null }?.let(DeferredDeepLink::fromUri)
        when {
            deferred != null -> state.deepLinkEvent.emit(deferred)
            link != null -> state.openHomeWithUriEvent.emit(Unit)
            else -> state.openHomeEvent.emit(Unit)
        }
    }

    /** The account-state screen for a refusal; null where the app goes on to Home. */
    private fun accountStateIntent(error: Error): Intent? = when (error.code) {
        Error.Code.DOWN_FOR_MAINTENANCE -> MaintenanceActivity.createIntent(context, null, error.message)
        Error.Code.USER_SUSPENDED -> UserSuspendedActivity.createIntent(context, error)
        else -> null
    }

    private fun save(token: Token) {
        authStore.save(token)
        loginState.save()
    }

    companion object {
        const val CACHE_EXPIRY_JOB_ID = 100
        const val REQUEST_ACCOUNT_STATE = 1
        const val KEY_ACCESS_TOKEN = "session_access_token"
        const val KEY_REFRESH_TOKEN = "session_refresh_token"
        const val KEY_UUID = "session_uuid"
        const val KEY_USER = "session_user"
    }

    /** The session's load and refresh (after refreshSession), for the Dagger-era launcher's signals. */
    fun loadSession(): Completable = session

}
