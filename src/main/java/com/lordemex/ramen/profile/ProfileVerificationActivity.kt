/*
 * Shows which of the email, Facebook and phone verifications are done and lets the user start the
 * others. Intent extras seed three replaying flags in the view model. Subscriptions made in
 * onCreate turn each flag into a button's enabled state and a label style, and turn Facebook
 * success or errors into tracking, an error display or closing the screen. Email and phone go to
 * React scenes started for a result. Facebook login goes through a CallbackManager that
 * onActivityResult feeds once and then drops.
 */
package com.lordemex.ramen.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import androidx.core.widget.TextViewCompat
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.util.ActivityLifecycle
import com.lordemex.ramen.web.WebActivity
import config.ConfigRepository
import org.koin.android.ext.android.inject
import com.lordemex.ramen.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ProfileVerificationActivity : BaseActivity() {

    private val configRepository: ConfigRepository by inject()

    private val viewModel: ProfileVerificationViewModel by inject()

    private val tracker: Tracker by inject()

    /**
     * Created on the first Facebook tap and set back to null after it has handled one activity
     * result, so the next login gets a fresh one.
     */
    private var callbackManager: CallbackManager? = null

    private val disposables = CompositeDisposable()

    lateinit var emailLabel: TextView

    lateinit var emailButton: View

    lateinit var facebookLabel: TextView

    lateinit var facebookButton: View

    lateinit var phoneLabel: TextView

    lateinit var phoneButton: View

    override val name: String = "ProfileVerification"

    fun setCallbackManager(callbackManager: CallbackManager?) {
        this.callbackManager = callbackManager
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Copied to a local so the null check and the call see the same value. Clearing it
        // afterwards keeps later, unrelated results away from Facebook.
        val manager = this.callbackManager
        if (manager != null) {
            manager.onActivityResult(requestCode, resultCode, data)
            setCallbackManager(null)
        }

        // The email or phone scene's return closes this screen whatever the result code. The flags
        // shown here are not updated from that result.
        if (requestCode == REQUEST_CODE_PHONE || requestCode == REQUEST_CODE_EMAIL) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_verification_activity)
        ButterKnife.bind(this)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(R.string.profile_information_label_verification)
        }

        // The flags are pushed before subscribing. As BehaviorProcessors they replay the latest
        // value, so each subscription below sets its button and label at once. A missing extra
        // counts as not verified.
        viewModel.emailVerifiedSubject.onNext(
            intent.getBooleanExtra(EXTRA_EMAIL_VERIFIED, false)
        )
        viewModel.facebookVerifiedSubject.onNext(
            intent.getBooleanExtra(EXTRA_FACEBOOK_VERIFIED, false)
        )
        viewModel.phoneVerifiedSubject.onNext(
            intent.getBooleanExtra(EXTRA_PHONE_VERIFIED, false)
        )

        // Every stream switches to the main thread because the Facebook success and registration
        // errors are emitted from the io thread the view model subscribes on.
        disposables.addAll(
            viewModel.facebookLoginSuccessSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
                tracker.trackVerificationSuccess(TrackRequest.VerificationMethod.VERIFICATION_METHOD_FACEBOOK)
                finish()
            },
            viewModel.errorSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
                tracker.trackVerificationFailure(TrackRequest.VerificationMethod.VERIFICATION_METHOD_FACEBOOK, it.localizedMessage)
                ActivityLifecycle.showError(this@ProfileVerificationActivity, it)
            },
            viewModel.facebookVerifiedSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
                // A verified method gets a disabled button and the non-active label style. For
                // example, true gives isEnabled false and the Secondary style.
                facebookButton.isEnabled = !it
                applyLabelStyle(facebookLabel, !it)
            },
            viewModel.phoneVerifiedSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
                phoneButton.isEnabled = !it
                applyLabelStyle(phoneLabel, !it)
            },
            viewModel.emailVerifiedSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
                emailButton.isEnabled = !it
                applyLabelStyle(emailLabel, !it)
            }
        )

        // Runs only on first creation, so recreating the screen with saved state does not count a
        // second screen view.
        if (savedInstanceState == null) {
            tracker.trackVerificationScreenView()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.terms_menu, menu)
        return true
    }

    override fun onDestroy() {
        // Stops the view updates first, then clears the view model, which disposes any Facebook
        // registration still running.
        disposables.dispose()
        viewModel.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.privacy_policy) {
            startActivity(WebActivity.createParamsIntent(
                this,
                configRepository.getHelpArticleUrl("491"),
                configRepository.getTrackingParams(name, "profile_verification")
            ))
            return true
        } else if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * isActive true means the method is still unverified and gets the Brand style. False gives the
     * Secondary style.
     */
    private fun applyLabelStyle(view: TextView, isActive: Boolean) {
        TextViewCompat.setTextAppearance(
            view, if (isActive)
            R.style.Primary_SubheadLineReverse_Semibold_Brand
        else
            R.style.Secondary_SubheadLine_Semibold_Solid
        )
    }

    fun onEmailButtonClicked() {
        // The toast shows as the Account scene starts. Its REQUEST_CODE_EMAIL result ends this
        // screen in onActivityResult.
        Toast.makeText(this, R.string.profile_verification_after_verification_toast_message, Toast.LENGTH_SHORT).show()
        startActivityForResult(ReactActivity.createSceneIntent(this, "Account", null), REQUEST_CODE_EMAIL)
        tracker.trackVerificationStart(TrackRequest.VerificationMethod.VERIFICATION_METHOD_EMAIL)
    }

    fun onFacebookButtonClicked() {
        val manager = LoginManager.getInstance()
        // Reuses a manager left from an earlier tap whose result has not arrived yet. Otherwise it
        // creates one for onActivityResult to consume.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }
        manager.registerCallback(callbackManager, viewModel.facebookCallback)
        // Only the email read permission is requested. The outcome reaches
        // viewModel.facebookCallback through onActivityResult.
        manager.logInWithReadPermissions(this, listOf("email"))
        tracker.trackVerificationStart(TrackRequest.VerificationMethod.VERIFICATION_METHOD_FACEBOOK)
    }

    fun onPhoneButtonClicked() {
        startActivityForResult(ReactActivity.createSceneIntent(this, "PhoneVerification", null), REQUEST_CODE_PHONE)
        tracker.trackVerificationStart(TrackRequest.VerificationMethod.VERIFICATION_METHOD_PHONE)
    }

    companion object {

        private val EXTRA_EMAIL_VERIFIED = "email_verified"
        private val EXTRA_FACEBOOK_VERIFIED = "facebook_verified"
        private val EXTRA_PHONE_VERIFIED = "phone_verified"
        private val REQUEST_CODE_EMAIL = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_PHONE = BaseActivity.nextRequestCode()

        /**
         * Builds the launch intent. Each Boolean becomes the extra that seeds the matching flag in
         * onCreate.
         */
        fun createIntent(
            context: Context, isEmailVerificationCompleted: Boolean, isPhoneVerificationCompleted: Boolean,
            isFacebookVerificationCompleted: Boolean
        ): Intent {
            val intent = Intent(context, ProfileVerificationActivity::class.java)
            intent.putExtra(EXTRA_EMAIL_VERIFIED, isEmailVerificationCompleted)
            intent.putExtra(EXTRA_PHONE_VERIFIED, isPhoneVerificationCompleted)
            intent.putExtra(EXTRA_FACEBOOK_VERIFIED, isFacebookVerificationCompleted)
            return intent
        }
    }
}
