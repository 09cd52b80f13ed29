/*
 * Hosts the SMS multi-factor login flow, switching between a consent screen and a verify screen on
 * request from a shared store. The SMS MFA store and action creator both come from one provider
 * resolved through Koin. onCreate subscribes to screen changes for the whole life of the activity,
 * then hands the intent extras to the action creator. onResume subscribes to errors, loading
 * state, completion and cancellation, and onPause clears those, so they are only handled while the
 * activity is in the foreground. Completion finishes with RESULT_OK and cancellation with
 * RESULT_CANCELED.
 */
package com.lordemex.ramen.mfa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.util.ActivityLifecycle
import java.io.Serializable
import yc.ErrorLogger
import login.LoginInput
import progress.ProgressDialogHelper
import com.lordemex.ramen.R
import org.koin.android.ext.android.getKoin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import smsmfa.SmsMfaActionCreator
import smsmfa.SmsMfaConsentFragment
import smsmfa.SmsMfaFluxProvider
import smsmfa.SmsMfaStore
import smsmfa.SmsMfaVerifyFragment
import com.lordemex.ramen.flux.ViewState

class SmsMfaActivity : BaseActivity() {

    companion object {
        /**
         * Builds the launch intent; the "input" and "consent" keys must match the ones read back
         * by loginInput and containConsentScreen below.
         */
        fun createIntent(context: Context, input: LoginInput, containConsentScreen: Boolean): Intent {
            val intent = Intent(context, SmsMfaActivity::class.java)
            intent.putExtra("input", input as Serializable)
            intent.putExtra("consent", containConsentScreen)
            return intent
        }
    }

    /**
     * Holds subscriptions made in onResume; onPause clears it rather than disposing it, so it can
     * be filled again on the next resume.
     */
    private val disposablesOnResume = CompositeDisposable()
    /**
     * Holds subscriptions made in onCreate; it is disposed in onDestroy, after which it can no
     * longer accept new subscriptions.
     */
    private val disposablesOnCreated = CompositeDisposable()

    /**
     * Reads the flag again on each access and falls back to false when the extra is absent.
     */
    private val containConsentScreen: Boolean
        get() = intent.getBooleanExtra("consent", false)

    /**
     * The cast fails at runtime if the "input" extra is missing, so this activity must be started
     * with createIntent or an equivalent intent.
     */
    private val loginInput: LoginInput
        get() = intent.getSerializableExtra("input") as LoginInput

    /**
     * Resolved once, when the activity is constructed; smsStore and smsPresenter both read from
     * this single provider instance.
     */
    private val mfaComponent: SmsMfaFluxProvider = getKoin().get(SmsMfaFluxProvider::class, null, null)

    private val smsStore: SmsMfaStore
        get() = mfaComponent.store

    private val smsPresenter: SmsMfaActionCreator
        get() = mfaComponent.actionCreator

    public override val name: String
        get() = "SmsMfa"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfa)

        // An already attached fragment for the screen is reused instead of creating a new one
        this.smsStore.setScreen
                .observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { screen ->
                    when (screen) {
                        SmsMfaScreen.SMS_CONSENT -> {
                            val fragment =
                                    supportFragmentManager.findFragmentByTag("sms_consent") ?: SmsMfaConsentFragment
                                            .newInstance()
                            // replace swaps out whichever fragment is in the container, and
                            // reusing the tag lets a later lookup find this fragment again.
                            supportFragmentManager
                                    .beginTransaction()
                                    .replace(
                                            R.id.layout_mfa_container,
                                            fragment,
                                            "sms_consent"
                                    )
                                    .commit()
                        }

                        SmsMfaScreen.SMS_VERIFY -> {
                            val fragment =
                                    supportFragmentManager.findFragmentByTag("sms_verify") ?: SmsMfaVerifyFragment
                                            .newInstance()
                            supportFragmentManager
                                    .beginTransaction()
                                    .replace(
                                            R.id.layout_mfa_container,
                                            fragment,
                                            "sms_verify"
                                    )
                                    .commit()
                        }

                        else -> {
                        }
                    }
                }
                .addTo(disposablesOnCreated)

        // These calls come after the screen subscription, so any screen the store emits in
        // response reaches the observer above.
        smsPresenter.setContainConsentScreen(containConsentScreen)
        smsPresenter.setLoginInput(loginInput)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops screen switching once the activity is gone, so no fragment transaction is
        // attempted on a destroyed activity.
        disposablesOnCreated.dispose()
    }

    override fun onPause() {
        super.onPause()

        disposablesOnResume.clear()
    }

    override fun onResume() {
        super.onResume()

        smsStore.errorState
                .observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ErrorLogger::onError) { error -> ActivityLifecycle.showError(this, error.throwable) }
                .addTo(disposablesOnResume)


        smsStore.viewState
                .observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ErrorLogger::onError) { state ->
                    when (state) {
                        is ViewState.Loading -> ProgressDialogHelper.show(this, R.string.progress_message, false)

                        else -> ProgressDialogHelper.dismiss(this)
                    }
                }
                .addTo(disposablesOnResume)

        smsStore.loginComplete
                .observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                .addTo(disposablesOnResume)


        smsStore.cancelActivity
                .observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // The toast uses the activity context, and the canceled result is set before
                    // finish so the caller receives it.
                    Toast.makeText(this, getString(R.string.mfa_canceled_message), Toast.LENGTH_LONG).show()
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                .addTo(disposablesOnResume)
    }

}
