/*
 * Starts a Facebook login as soon as the screen opens and turns its outcome into a verification
 * result. The view model's callback is registered with the login manager through a new
 * CallbackManager. The activity listens to the view model's success, cancel and error subjects on
 * the main thread. Success is tracked and closes the screen, and cancel just closes it. An error
 * is tracked with its message and shown in a dialog that closes the screen.
 */
package com.lordemex.ramen.profile

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.rx.util.Functions
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import social.facebookPermissions

class FacebookVerificationActivity : BaseActivity() {

    private val viewModelLazy = inject<ProfileVerificationViewModel>()
    private val viewModel get() = viewModelLazy.value

    private val tracker: Tracker by inject()
    private val disposables = CompositeDisposable()
    private var callbackManager: CallbackManager? = null
    override val name: String = "FacebookVerificationActivity"

    /**
     * The login result arrives here and is forwarded to the callback manager once. Clearing the
     * manager afterwards means later results are not passed on again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.let {
            it.onActivityResult(requestCode, resultCode, data)
            callbackManager = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These subscriptions are made before the login starts, so the view model's subjects
        // already have a listener when the callback reports back.
        viewModel.facebookLoginSuccessSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ success -> onFacebookVerified(success) }, Functions::onError)
                .addTo(disposables)

        viewModel.facebookLoginCancelSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onVerificationCancelled(it)}, Functions::onError)
                .addTo(disposables)

        viewModel.errorSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onVerificationError(it)}, Functions::onError)
                .addTo(disposables)

        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, viewModel.facebookCallback)
        LoginManager.getInstance().logInWithReadPermissions(this, facebookPermissions())
    }

    override fun onDestroy() {
        super.onDestroy()
        callbackManager = null
        disposables.dispose()
    }

    private fun onFacebookVerified(ignored: Boolean) {
        tracker.trackVerificationSuccess(TrackRequest.VerificationMethod.VERIFICATION_METHOD_FACEBOOK)
        finish()
    }

    private fun onVerificationCancelled(ignored: Boolean) {
        finish()
    }

    private fun onVerificationError(throwable: Throwable) {
        // A missing localized message is tracked as an empty string.
        tracker.trackVerificationFailure(TrackRequest.VerificationMethod.VERIFICATION_METHOD_FACEBOOK, throwable.localizedMessage ?: "")
        showErrorDialog(throwable)
    }

    /**
     * Both the OK button and any other dismissal finish the activity, so the dialog is always the
     * last thing this screen shows.
     */
    private fun showErrorDialog(throwable: Throwable) {
        AlertDialog.Builder(this)
                .setMessage(throwable.message)
                .setPositiveButton(R.string.ok) { _, _ -> finish() }
                .setOnDismissListener { _ -> finish() }
                .create()
                .show()
    }

    override fun shouldSetupActionBar() = true

}
