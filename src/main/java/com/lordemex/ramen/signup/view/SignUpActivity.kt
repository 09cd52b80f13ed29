/*
 * Runs the sign-up flow by turning each step the view model emits into a fragment on the back
 * stack, a background invitation redeem, the user agreement consent screen, or finishing. Fragment
 * callbacks for next, back and go-to-step are passed to the view model, and the steps it then
 * emits come back through handleStep. The view model is resolved lazily from the app lifecycle
 * scope, which finish closes. Step subscriptions live only while resumed, but the redeem chain is
 * kept until destroy.
 */
package com.lordemex.ramen.signup.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import butterknife.ButterKnife
import androidx.fragment.app.Fragment
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionSet
import com.lordemex.ramen.R
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
import com.lordemex.ramen.signup.component.SignUpComponent
import com.lordemex.ramen.signup.component.SignUpComponentHolder
import com.lordemex.ramen.signup.di.SignUpComponentProvider
import com.lordemex.ramen.service.tracking.Tracker
import org.koin.core.scope.Scope
import bp.AppSchedulers
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.InvitationRequest
import com.lordemex.ramen.exception.useragreementconsent.UserAgreementConsentActivity
import com.lordemex.ramen.service.firebase.FcmTokenRegistrationService
import do_.SchedulerProvider
import ie.AppLifecycle
import uf.ErrorDialogHandler
import com.lordemex.ramen.signup.SignUpNavigator
import com.lordemex.ramen.signup.SignUpMethod as SignUpStep
import io.reactivex.android.schedulers.AndroidSchedulers
import yc.ErrorLogger
import io.reactivex.disposables.CompositeDisposable

class SignUpActivity : BaseActivity(), SignUpNavigator, SignUpComponentHolder, SignUpComponentProvider {

    companion object Launcher {
        private val REQUEST_CODE: Int

        init {
            // The first generated value is discarded.
            BaseActivity.nextRequestCode()
            // Companion initializers run in declaration order, so REQUEST_CODE takes the value
            // after the discarded one and LOGIN_REQUEST_CODE the one after that.
            REQUEST_CODE = BaseActivity.nextRequestCode()
        }

        /** The login the email screen opens for a taken email returns with this code. */
        private val LOGIN_REQUEST_CODE = BaseActivity.nextRequestCode()

        fun loginRequestCode(): Int = LOGIN_REQUEST_CODE

        fun createIntent(context: Context): Intent = Intent(context, SignUpActivity::class.java)
    }

    override val name: String = "signup_activity"
    /**
     * The scope is read when the activity is constructed, but the view model is only resolved on
     * first access.
     */
    private val viewModel: SignUpViewModel by getScope().let { scope ->
        lazy<SignUpViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(SignUpViewModel::class) }
    }
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so an invitation redeem keeps running through onPause and is
     * cleared only in onDestroy.
     */
    private val redeemDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        ButterKnife.bind(this)
    }

    override fun onPause() {
        super.onPause()

        // No step is handled while paused; onResume subscribes again to both streams.
        disposables.clear()
        hideKeyboard(getRootView())
    }

    override fun onResume() {
        super.onResume()

        // Both streams are observed on the main thread because their handlers start a service and
        // commit fragment transactions.
        disposables.addAll(
                viewModel.fcmTokenRegistrationRequests().observeOn(AndroidSchedulers.mainThread())
                        .subscribe { startService(FcmTokenRegistrationService.createIntent(this)) },
                viewModel.observeStep().observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleStep)
        )
    }

    override fun onDestroy() {
        redeemDisposables.clear()
        super.onDestroy()
    }

    fun getScope(): Scope = AppLifecycle.getScope()

    /**
     * Each call builds a new component around the same view model, with a Tracker from the scope.
     */
    override fun signUpComponent() = SignUpComponent(viewModel, getScope().get(Tracker::class))

    override fun appComponent() = signUpComponent()

    /**
     * These two go straight to handleStep without asking the view model.
     */
    override fun onAgreementAccepted() = handleStep(SignUpStep.COMPLETED)

    override fun openInvitation() = handleStep(SignUpStep.INVITATION)

    override fun onBackPressed() = onBackRequested()

    override fun onNextPressed() {
        disposables.add(viewModel.nextStep().subscribe())
    }

    /**
     * The top fragment is popped before the view model is told to step back.
     */
    override fun onBackRequested() {
        supportFragmentManager.popBackStack()
        disposables.add(viewModel.previousStep().subscribe())
    }

    override fun goToStep(step: SignUpStep) {
        disposables.add(viewModel.completeStep(step).subscribe())
    }

    /**
     * The scope is closed on every finish, including CANCELED and a successful consent result.
     */
    override fun finish() {
        super.finish()
        AppLifecycle.closeScope()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other code or result leaves the sign-up flow open.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    lateinit var root: View

    private fun getRootView(): View = root

    private fun handleStep(step: SignUpStep) {
        when (step) {
            SignUpStep.EMAIL_AND_USERNAME -> addFragment(EmailRegisterFragment(), "emailAndUsername",
                    Slide(Gravity.END), Slide(Gravity.START))

            SignUpStep.PASSWORD -> addFragment(EmailRegisterFragment(), "password",
                    Slide(Gravity.END), Slide(Gravity.START))

            SignUpStep.PHONE_NUMBER -> addFragment(PhoneVerificationFragment(), "phone",
                    Slide(Gravity.END), Slide(Gravity.START))

            SignUpStep.SMS_VERIFICATION -> addFragment(SmsVerifyFragment(), "sms",
                    Slide(Gravity.END), Slide(Gravity.START))

            // Redeem errors are logged and shown in a dialog, then dropped by onErrorComplete, so
            // afterInvitationRedeemed and completing this step run whether the redeem succeeded or
            // failed.
            SignUpStep.BACKGROUND_INVITATION_CODE_REDEEM -> redeemDisposables.add(viewModel
                    .redeemInvitationCode(InvitationRequest.EntryType.DYNAMIC_LINK)
                    .doOnError(ErrorLogger::logError)
                    .subscribeOn(AppSchedulers.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ErrorDialogHandler(this).withMessage(R.string.prompt_error))
                    .onErrorComplete()
                    .andThen(viewModel.afterInvitationRedeemed())
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(viewModel.completeStep(SignUpStep.BACKGROUND_INVITATION_CODE_REDEEM))
                    .subscribe({}, ErrorLogger::onError))

            SignUpStep.GENDER -> {
                // The back stack is emptied synchronously so back cannot return to the earlier
                // steps; gender is then added with no enter transition.
                while (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStackImmediate()
                }
                addFragment(GenderSelectFragment(), "gender", null, Slide(Gravity.TOP))
            }

            SignUpStep.INVITATION -> addFragment(InvitationCodeFragment(), "invitation",
                    Slide(Gravity.BOTTOM), Slide(Gravity.TOP))

            SignUpStep.COMPLETED -> startActivityForResult(UserAgreementConsentActivity.createSignupIntent(this), REQUEST_CODE)

            SignUpStep.CANCELED -> finish()

            else -> {
            }

        }
    }

    private fun addFragment(fragment: Fragment, tag: String, enterTransition: Transition?,
                            exitTransition: Transition?
    ) {
        // A fragment whose tag is already present is not added again, so a step emitted twice
        // while its fragment is shown adds nothing. EMAIL_AND_USERNAME and PASSWORD both use
        // EmailRegisterFragment but have different tags, so each can be added.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            if (enterTransition != null) {
                fragment.enterTransition = TransitionSet().addTransition(enterTransition)
            }
            if (exitTransition != null) {
                fragment.exitTransition = TransitionSet().addTransition(exitTransition)
            }

            // Each fragment gets its own back stack entry, so one popBackStack in onBackRequested
            // removes one step.
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.content, fragment, tag)
                    .addToBackStack(null)
                    .commit()
        }
    }
}
