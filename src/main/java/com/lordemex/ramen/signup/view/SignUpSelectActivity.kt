/*
 * Presents the sign-up choice (email sign-up, existing login or Facebook) and reports the outcome
 * to the caller as an activity result. Email and login run as child activities whose OK result is
 * passed straight back. Facebook login results arrive in onActivityResult, go through the callback
 * manager to FacebookLoginCallback and into the view model. The view model's streams, subscribed
 * in onCreate, then drive the user agreement screen, an optional invitation code step and
 * completion. Each successful path and cancelSignUp end in navigateAfterSignUp, which follows any
 * deferred deep link and finishes; all subscriptions share one CompositeDisposable that is
 * disposed in onDestroy.
 */
package com.lordemex.ramen.signup.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.res.ResourcesCompat
import bi.SignUpSelectViewModel
import com.lordemex.ramen.service.tracking.Tracker
import bp.AppSchedulers
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.devsupport.DevSupportActivity
import com.lordemex.ramen.exception.useragreementconsent.UserAgreementConsentActivity
import com.lordemex.ramen.home.DeferredDeepLink
import com.lordemex.ramen.login.LoginActivity
import com.lordemex.ramen.service.firebase.FcmTokenRegistrationService
import com.lordemex.ramen.util.ActivityLifecycle
import progress.ProgressDialogHelper
import com.lordemex.ramen.web.WebActivity
import do_.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import gi.SpannableBuilder
import timber.log.Timber
import com.facebook.login.LoginResult
import android.graphics.Typeface
import android.text.style.StyleSpan
import uf.ErrorDialogHandler
import org.koin.android.ext.android.inject
import config.ConfigRepository
import io.reactivex.rxkotlin.subscribeBy
import yc.ErrorLogger

class SignUpSelectActivity : BaseActivity() {
    companion object {
        /**
         * Each request code is taken from BaseActivity.nextRequestCode when the companion is
         * initialised, and onActivityResult tells the child screens apart by these values.
         */
        @JvmField
        val LOGIN_REQUEST_CODE = BaseActivity.nextRequestCode()
        @JvmField
        val SIGNUP_REQUEST_CODE = BaseActivity.nextRequestCode()
        @JvmField
        val FACEBOOK_SIGNUP_REQUEST_CODE = BaseActivity.nextRequestCode()
        @JvmField
        val USER_AGREEMENT_REQUEST_CODE = BaseActivity.nextRequestCode()

        /**
         * Always shows the close button, because allowClose is passed as true.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent = newIntentWithCloseOption(context, true)

        @JvmStatic
        fun newIntentWithDeepLink(context: Context, deferredDeepLink: DeferredDeepLink): Intent =
            deferredDeepLink.attachToIntent(newIntent(context))

        /**
         * onCreate reads "allow_close" with a default of false, so an intent built without this
         * extra hides the cancel button.
         */
        @JvmStatic
        fun newIntentWithCloseOption(context: Context, allowClose: Boolean): Intent {
            val intent = Intent(context, SignUpSelectActivity::class.java)
            intent.putExtra("allow_close", allowClose)
            return intent
        }

        /** The sign-up choice as a login gate (React scenes, goals ...): its result comes back with [REQUEST_CODE]. */
        @JvmStatic
        fun createIntent(context: Context): Intent = newIntent(context)

        @JvmField
        val REQUEST_CODE = BaseActivity.nextRequestCode()
    }

    override val name: String = "signup_select"

    /**
     * Counts logo taps towards the developer support screen and is reset when it reaches 10.
     */
    private var devSupportTapCount = 0

    private val signUpSelectViewModel: SignUpSelectViewModel by inject()
    private val tracker: Tracker by inject()

    /**
     * These views are assigned by ButterKnife.bind in onCreate, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cancel: View
    lateinit var learnMore: TextView
    lateinit var termsOfService: TextView
    private val configRepository: ConfigRepository by inject()

    private val facebookLoginCallback: FacebookLoginCallback by lazy {
        FacebookLoginCallback(this)
    }

    /**
     * The Facebook SDK delivers login results to the registered callback only when this manager is
     * fed onActivityResult, which is why every result is forwarded to it.
     */
    private val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    private val disposables = CompositeDisposable()

    /**
     * Every result goes to callbackManager first and is then routed by request code. A result that
     * is not RESULT_OK for one of the codes below falls through silently and leaves this screen
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == LOGIN_REQUEST_CODE || requestCode == SIGNUP_REQUEST_CODE)
            && resultCode == Activity.RESULT_OK
        ) {
            // Passes RESULT_OK on to this screen's caller before navigateAfterSignUp finishes it.
            setResult(resultCode)
            navigateAfterSignUp()
        } else if (requestCode == FACEBOOK_SIGNUP_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A completed Facebook sign-up still needs user agreement consent. Only the agreement
            // screen's OK result continues to the invitation code step and completion.
            tracker.trackFacebookSignUpStart(TrackRequest.SignupType.SIGNUP_FACEBOOK)
            startActivityForResult(UserAgreementConsentActivity.createSignupIntent(this), USER_AGREEMENT_REQUEST_CODE)
        } else if (requestCode == USER_AGREEMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // doOnError shows the default sign-up error dialog. The onError in subscribeBy logs
            // the error, so RxJava does not pass it to its global error handler.
            disposables.add(postInvitationCodeIfAvailable()
                .subscribeOn(AppSchedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(ErrorDialogHandler(this).handle(R.string.signup_login_default_error))
                .subscribeBy(onError = { ErrorLogger.log(it) }))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_select)
        ButterKnife.bind(this)
        // Registered before any login can start, so results from loginWithFacebook reach
        // facebookLoginCallback.
        LoginManager.getInstance().registerCallback(callbackManager, facebookLoginCallback)
        setupTermsOfService()
        setupLearnMoreText()

        // All three view model streams are observed on the main thread because their handlers show
        // dialogs and start activities.
        disposables.addAll(signUpSelectViewModel.actionStream()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe { handleAction(it) },
            signUpSelectViewModel.facebookSignUpRequests
                .observeOn(SchedulerProvider.mainThread())
                .subscribe {
                    // Each request carries the Facebook user and token that the sign-up screen is
                    // opened with. Its OK result comes back as FACEBOOK_SIGNUP_REQUEST_CODE.
                    startActivityForResult(FacebookSignUpActivity.createIntent(this,
                        it.facebookUser, it.facebookToken), FACEBOOK_SIGNUP_REQUEST_CODE)
                },
            signUpSelectViewModel.facebookSignUpErrors
                .observeOn(SchedulerProvider.mainThread())
                .subscribe {
                    // Facebook sign-up errors are tracked under the Facebook sign-up type before
                    // they are shown.
                    tracker.trackSignupError(TrackRequest.SignupType.SIGNUP_FACEBOOK, it)
                    ActivityLifecycle.showError(this, it)
                })

        cancel.visibility = if (intent.getBooleanExtra("allow_close", false)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        tracker.trackScreenView()


    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops later view model emissions from reaching a destroyed activity, and clear
        // resets the view model for the next use.
        disposables.dispose()
        signUpSelectViewModel.clear()
    }

    /**
     * Maps each view model action to a UI step; the two loading actions only show or dismiss the
     * progress dialog.
     */
    fun handleAction(action: SignUpSelectViewModel.NotificationData) {
        when (action.actionType) {
            SignUpSelectViewModel.NotificationData.ActionType.START_LOADING ->
                ProgressDialogHelper.show(this, R.string.loading, false)
            SignUpSelectViewModel.NotificationData.ActionType.STOP_LOADING ->
                ProgressDialogHelper.dismiss(this)
            // An account that already exists skips the consent and invitation steps. The result is
            // set to OK, FCM token registration starts, and the screen navigates on directly.
            SignUpSelectViewModel.NotificationData.ActionType.START_FB_ALREADY_SIGNED_UP_FLOW -> {
                Timber.i("Already signed up")
                setResult(Activity.RESULT_OK)
                startService(FcmTokenRegistrationService.createIntent(this))
                navigateAfterSignUp()
                tracker.trackAlreadySignedUp(TrackRequest.SignupType.SIGNUP_FACEBOOK)
            }
            // Signs up directly with the Facebook profile fields and token. On completion it opens
            // the same consent screen as a successful FACEBOOK_SIGNUP_REQUEST_CODE result; on
            // failure it shows the error dialog and logs the error.
            SignUpSelectViewModel.NotificationData.ActionType.START_FB_SIGNUP_ACTIVITY ->  {
                tracker.trackSignupAttempt(TrackRequest.SignupType.SIGNUP_FACEBOOK)
                val fbUser = action.facebookUser
                val disposable = signUpSelectViewModel.signUpWithFacebook(
                    fbUser.name, fbUser.email, fbUser.photoUrl, action.facebookToken, fbUser)
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnError(ErrorDialogHandler(this).handle(R.string.signup_login_default_error))
                    .doOnComplete {
                        tracker.trackFacebookSignUpStart(TrackRequest.SignupType.SIGNUP_FACEBOOK)
                        startActivityForResult(UserAgreementConsentActivity.createSignupIntent(this), USER_AGREEMENT_REQUEST_CODE)
                    }

                disposables.add(disposable.subscribeBy(onError = { ErrorLogger.log(it) }))
            }
            // This action only writes a log line, with no dialog shown.
            SignUpSelectViewModel.NotificationData.ActionType.SHOW_IV_CERT_ERROR_DIALOG ->
                Timber.i("Show ivcert Error")
        }
    }

    private fun completeSignUpAction(): Completable {
        // fromAction defers the work until subscription, so when chained with andThen in
        // postInvitationCodeIfAvailable it runs only after the invitation code flow completes.
        return Completable.fromAction {
            startService(FcmTokenRegistrationService.createIntent(this))
            setResult(Activity.RESULT_OK)
            navigateAfterSignUp()
        }
    }

    private fun navigateAfterSignUp() {
        // If the launching intent carries a deferred deep link, the SIGNUP state's next intent is
        // started. The screen finishes whether or not a link is present.
        DeferredDeepLink.fromIntent(intent)?.let { deepLink ->
            val intent = DeferredDeepLink.State.SIGNUP.nextIntent(this, deepLink)
            startActivity(intent)
        }
        finish()
    }

    private fun setupTermsOfService() {
        // Each linked label is appended between a pushSpan of a link span plus bold style and its
        // popSpan. The prefix, conjunction and final period stay plain text.
        val termsOfServiceString = SpannableBuilder()
            .append(getString(R.string.tos_and_privacy_policy_prefix))
            .pushSpan(createLinkSpan("https://www.marketplace.example/tos/", "terms")).withSpan(StyleSpan(Typeface.BOLD))
            .append(getString(R.string.terms_of_service)).popSpan()
            .append(" ")
            .append(getString(R.string.tos_and_privacy_policy_conjunction))
            .append(" ")
            .pushSpan(createLinkSpan("https://www.marketplace.example/privacy/", "privacy")).withSpan(StyleSpan(Typeface.BOLD))
            .append(getString(R.string.privacy_policy)).popSpan()
            .append(".")
            .build()

        val link = SpannableString(termsOfServiceString)
        // Colours the whole string white, from index 0 to its full length, including the two
        // linked labels.
        link.setSpan(ForegroundColorSpan(Color.WHITE), 0, termsOfServiceString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        termsOfService.text = link
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and their onClick would never fire.
        termsOfService.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupLearnMoreText() {
        val content = SpannableString(getString(R.string.signup_razr_learn_more))
        content.setSpan(UnderlineSpan(), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        learnMore.text = content
    }

    /**
     * The returned span tracks the click under systemName and opens link in WebActivity.
     * updateDrawState underlines the text and paints it in the link colour.
     */
    fun createLinkSpan(link: String, systemName: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                tracker.trackLinkClicked(systemName)
                startActivity(WebActivity.createIntent(this@SignUpSelectActivity, link))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
                ds.color = ResourcesCompat.getColor(resources, R.color.link, null)
            }
        }
    }

    /**
     * Cancelling reports RESULT_CANCELED, but still goes through navigateAfterSignUp, so a
     * deferred deep link is followed before the screen finishes.
     */
    fun cancelSignUp() {
        tracker.trackCancel()
        setResult(Activity.RESULT_CANCELED)
        navigateAfterSignUp()
    }

    fun loginWithFacebook() {
        tracker.trackFacebookClicked()
        // Asks only for the "email" read permission. The outcome comes back through
        // onActivityResult and callbackManager to FacebookLoginCallback.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
    }

    fun openLearnMore() {
        tracker.trackLinkClicked("learn_more")
        // The URL comes from ConfigRepository, and the tracking params are keyed by this screen's
        // name and "signup".
        val url = configRepository.getWebUrl("learn_more/")
        val webIntent = WebActivity.createParamsIntent(this, url,
            configRepository.getTrackingParams(name, "signup"))
        startActivity(webIntent)
    }

    fun openLogin() {
        startActivityForResult(LoginActivity.intentFor(this), LOGIN_REQUEST_CODE)
    }

    fun openEmailSignUp() {
        tracker.trackSignupAttempt(TrackRequest.SignupType.SIGNUP_EMAIL)
        startActivityForResult(SignUpActivity.createIntent(this), SIGNUP_REQUEST_CODE)
    }

    // 10 taps on the logo opens up developer support
    fun countDevSupportTap() {
        devSupportTapCount++
        if (devSupportTapCount == 10) {
            // Resetting the count means another 10 taps opens the developer support screen again.
            devSupportTapCount = 0
            startActivity(DevSupportActivity.createIntent(this))
        }
    }

    private fun postInvitationCodeIfAvailable(): Completable {
        // If a code exists, its flow runs first and completion follows. An error from that flow
        // ends the chain before completeSignUpAction, so the screen stays open behind the error
        // dialog.
        return signUpSelectViewModel.hasInvitationCode().flatMapCompletable { hasInvitationCode ->
            if (hasInvitationCode) {
                signUpSelectViewModel.invitationCodeFlow()
                    .andThen(completeSignUpAction())
            } else {
                completeSignUpAction()
            }
        }
    }

    /**
     * Success hands the access token to the view model, whose emissions return through the streams
     * subscribed in onCreate. Error and cancel only clear the view model.
     */
    class FacebookLoginCallback constructor(private val activity: SignUpSelectActivity) :
            FacebookCallback<LoginResult> {
        override fun onError(exception: FacebookException) {
            activity.signUpSelectViewModel.clear()
        }

        override fun onSuccess(result: LoginResult) {
            activity.signUpSelectViewModel.signInWithFacebookToken(result.accessToken)
        }

        override fun onCancel() {
            activity.signUpSelectViewModel.clear()
        }
    }

    /**
     * Takes no input and yields true only for RESULT_OK. Cancelling, or leaving without a result,
     * yields false.
     */
    class SignUpSelectContract : ActivityResultContract<Void?, Boolean>() {

        override fun createIntent(context: Context, input: Void?): Intent {
            return newIntent(context)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }
}
