/*
 * Checks the payment verification status as soon as the screen opens and sends the user on
 * according to the result. onCreate subscribes to five streams of the view model's store, then
 * asks the action creator to run the check. Loading, error, status-error and the two
 * open-verification streams each drive one handler. Every outcome except loading closes this
 * screen, either by starting PaymentVerificationActivity with or without the retry flag, or
 * through a toast, a dialog or the shared error handler. All subscriptions live in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.lordemex.ramen.paymentverification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.util.handleUnexpectedOrLifecycleError
import com.lordemex.ramen.view.setupWithProgressIndicator
import com.lordemex.ramen.view.tearDownWithProgressIndicator
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import paymentstatus.PaymentVerificationStatusViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class PaymentVerificationStatusActivity : BaseActivity() {

    private val viewModelLazy = inject<PaymentVerificationStatusViewModel>()
    private val viewModel get() = viewModelLazy.value
    private val disposables = CompositeDisposable()
    override val name: String = "PaymentVerificationStatusCheck"

    /**
     * Every error is logged first, then one of three paths runs. A network failure shows a toast
     * and closes the screen, any other ApiException shows its own message in a dialog, and
     * anything else goes to the shared handler before the screen finishes.
     */
    private fun handleError(e: Throwable) {
        tracker.logPaymentVerificationStatusError(e)

        when {
            ApiException.isNetworkError(e) -> showToastAndFinish()
            e is ApiException -> showErrorDialog(e.message)
            else -> {
                handleUnexpectedOrLifecycleError(this, e)
                finish()
            }
        }
    }

    private fun onStatusError(ignored: Boolean) {
        showErrorDialog(getString(R.string.status_error_message))
    }

    /**
     * Passes false for the retry flag, where openPaymentVerificationRetry passes true. Finishing
     * removes this status screen from the back stack.
     */
    private fun openPaymentVerification(ignored: Boolean) {
        startActivity(PaymentVerificationActivity.createIntent(this, false))
        finish()
    }

    private fun openPaymentVerificationRetry(ignored: Boolean) {
        startActivity(PaymentVerificationActivity.createIntent(this, true))
        finish()
    }

    /**
     * A null message falls back to the generic retry text. Both the OK button and cancelling close
     * the activity, so this dialog is the last thing the screen shows.
     */
    override fun showErrorDialog(message: String?) {
        AlertDialog.Builder(this)
                .setMessage(message ?: getString(R.string.please_try_again))
                .setCancelable(true)
                .setPositiveButton(R.string.ok, { _, _ -> finish() })
                .setOnCancelListener( { finish() })
                .show()
    }

    private fun showToastAndFinish() {
        Toast.makeText(this, getString(R.string.error_message), Toast.LENGTH_LONG).show()
        finish()
    }

    private fun setLoading(active: Boolean) {
        if (active) tearDownWithProgressIndicator(false, this)
        else setupWithProgressIndicator(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_verification_status)

        // Each handler touches views or starts activities, so every stream is observed on the main
        // thread. Subscribing before checkStatus means the screen is already listening when the
        // check starts.
        disposables.addAll(
            viewModel.store.loading.observe().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setLoading),
            viewModel.store.error.observe().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleError),
            viewModel.store.statusError.observe().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onStatusError),
            viewModel.store.openVerification.observe().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::openPaymentVerification),
            viewModel.store.openVerificationRetry.observe().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::openPaymentVerificationRetry)
        )

        viewModel.actionCreator.checkStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun shouldSetupActionBar() = true

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PaymentVerificationStatusActivity::class.java)
        }
    }
}
