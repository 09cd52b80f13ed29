package com.lordemex.ramen.signup.view

import com.lordemex.ramen.R.id as IdRes
import com.lordemex.ramen.R.layout as LayoutIds
import com.lordemex.ramen.R.string as StringRes
import ai.CreatePasswordFragment
import ai.EmailAndUsernameFragment
import ai.GenderFragment
import ai.InvitationFragment
import ai.PhoneNumberFragment
import ai.SmsVerificationFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionSet
import bi.SignUpViewModel
import bp.AppSchedulers
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.InvitationRequest
import com.lordemex.ramen.exception.useragreementconsent.UserAgreementConsentActivity
import com.lordemex.ramen.service.firebase.FcmTokenRegistrationService
import do_.SchedulerProvider
import ie.AppLifecycle
import uf.ErrorDialogHandler
import wh.SignUpNavigator
import wh.SignUpStep
import yc.ErrorLogger
import io.reactivex.disposables.CompositeDisposable

/**
 * Hosts the sign-up flow: each SignUpStep observed from the view model becomes a fragment, a
 * background action, the consent screen or finishing.
 */
class SignUpActivity : BaseActivity(), SignUpNavigator {

    companion object Launcher {
        /**
         * Ties the consent screen's result back here; only RESULT_OK with this code ends sign-up.
         */
        private val REQUEST_CODE: Int

        init {
            // The first generated value is discarded.
            BaseActivity.generateRequestCode()
            REQUEST_CODE = BaseActivity.generateRequestCode()
        }

        fun createIntent(context: Context): Intent = Intent(context, SignUpActivity::class.java)
    }

    override val name: String = "signup_activity"
    /**
     * Resolved once from the app-lifecycle scope on first use, so it lives only as long as that
     * scope.
     */
    private val viewModel: SignUpViewModel by getScope().let { scope ->
        lazy<SignUpViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) { scope.k(SignUpViewModel::class, null, null) }
    }
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_signup)
    }

    override fun onPause() {
        super.onPause()

        // onResume subscribes again on every resume, so step handling is set up each time the
        // screen comes back.
        disposables.clear()
        hideKeyboard(getRootView())
    }

    override fun onResume() {
        super.onResume()

        disposables.addAll(
                viewModel.fcmTokenRegistrationRequests().f0(SchedulerProvider.mainThread())
                        .A0 { startService(FcmTokenRegistrationService.createIntent(this)) },
                viewModel.observeStep().f0(SchedulerProvider.mainThread()).A0(this::handleStep)
        )
    }

    override fun getScope(): ps.b_2 = AppLifecycle.getScope()

    override fun onAgreementAccepted() = handleStep(SignUpStep.COMPLETED)

    override fun onBackPressed() = onBackRequested()

    override fun onNextPressed() {
        disposables.add(viewModel.nextStep().E())
    }

    /**
     * Both the fragment stack and the view model's step move back one, keeping screen and step in
     * line.
     */
    override fun onBackRequested() {
        supportFragmentManager.popBackStack()
        disposables.add(viewModel.previousStep().E())
    }

    override fun goToStep(step: SignUpStep) {
        disposables.add(viewModel.completeStep(step).E())
    }

    /**
     * Closing the scope here ends the scope the view model came from together with this activity.
     */
    override fun finish() {
        super.finish()
        AppLifecycle.closeScope()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun getRootView(): View = findViewById(IdRes.root)

    private fun handleStep(step: SignUpStep) {
        when (step) {
            SignUpStep.EMAIL_AND_USERNAME -> addFragment(EmailAndUsernameFragment(), "emailAndUsername",
                    Slide(Gravity.END), Slide(Gravity.START))

            SignUpStep.PASSWORD -> addFragment(CreatePasswordFragment(), "password",
                    Slide(Gravity.END), Slide(Gravity.START))

            SignUpStep.PHONE_NUMBER -> addFragment(PhoneNumberFragment(), "phone",
                    Slide(Gravity.END), Slide(Gravity.START))

            SignUpStep.SMS_VERIFICATION -> addFragment(SmsVerificationFragment(), "sms",
                    Slide(Gravity.END), Slide(Gravity.START))

            // This step shows no screen: it redeems the dynamic-link invitation, logs errors and
            // shows a prompt_error dialog, then marks the step complete.
            SignUpStep.BACKGROUND_INVITATION_CODE_REDEEM -> viewModel
                    .redeemInvitationCode(InvitationRequest.EntryType.DYNAMIC_LINK)
                    .r(ErrorLogger::logError)
                    .i(ErrorLogger.errorLoggingTransformer())
                    .I(AppSchedulers.background())
                    .i(ErrorDialogHandler(this).errorDialogTransformer(StringRes.prompt_error))
                    .e(viewModel.afterInvitationRedeemed())
                    .z(SchedulerProvider.mainThread())
                    .e(viewModel.completeStep(SignUpStep.BACKGROUND_INVITATION_CODE_REDEEM))
                    .E()

            SignUpStep.GENDER -> {
                // Empties the back stack synchronously, so back cannot return to earlier
                // credential steps once gender is shown.
                while (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStackImmediate()
                }
                addFragment(GenderFragment(), "gender", null, Slide(Gravity.TOP))
            }

            SignUpStep.INVITATION -> addFragment(InvitationFragment(), "invitation",
                    Slide(Gravity.BOTTOM), Slide(Gravity.TOP))

            // onActivityResult finishes this activity when consent returns RESULT_OK.
            SignUpStep.COMPLETED -> startActivityForResult(UserAgreementConsentActivity.createIntent(this), REQUEST_CODE)

            SignUpStep.CANCELED -> finish()

            else -> {
            }

        }
    }

    /**
     * Does nothing if a fragment with the tag already exists, so the same step seen again never
     * stacks a duplicate.
     */
    private fun addFragment(fragment: Fragment, tag: String, enterTransition: Transition?,
                            exitTransition: Transition?
    ) {
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            if (enterTransition != null) {
                fragment.enterTransition = TransitionSet().addTransition(enterTransition)
            }
            if (exitTransition != null) {
                fragment.exitTransition = TransitionSet().addTransition(exitTransition)
            }

            // Each added step goes on the back stack so one back press removes one step.
            supportFragmentManager
                    .beginTransaction()
                    .add(IdRes.content, fragment, tag)
                    .addToBackStack(null)
                    .commit()
        }
    }
}
