/*
 * A password-reset screen where the user enters an email and a view model validates it and sends
 * the reset request. onCreate binds the views, connects the view model's streams to the UI and
 * prefills the email from the intent. Typed text flows into the view model. Its error, validity,
 * completion and API error streams flow back to set the input error, tint, icon and send-button
 * state, or to close the screen with RESULT_OK. Every subscription, including the reset request
 * started by resetPassword, shares one CompositeDisposable that onDestroy disposes.
 */
package com.lordemex.ramen.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import butterknife.ButterKnife
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.util.ActivityLifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import uf.ErrorDialogHandler

class ForgotPasswordActivity : BaseActivity() {

    private val screenName = "reset_password"

    private val viewModel: ForgotPasswordViewModel by inject()

    private val disposables = CompositeDisposable()

    override val name: String get() = screenName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_forgot_password)
        ButterKnife.bind(this)

        // Tracks only on first creation, so recreating the screen after a configuration change
        // does not log the click twice.
        if (savedInstanceState == null) {
            TrackingV2.Logout.clickResetPassword()
        }

        // Must follow the binding, which sets the view fields.
        setupSubscriptions()

        val emailAddress = intent.getStringExtra("bundle_email_address")
        // A missing or blank email opens the keyboard on the empty field. Otherwise the field is
        // prefilled and the caret is placed at the end.
        if (emailAddress == null || emailAddress.isBlank()) {
            showKeyboard(emailEditText)
        } else {
            emailEditText.setText(emailAddress)
            emailEditText.setSelection(emailAddress.length)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    private fun setupSubscriptions() {
        // textChanges emits the field's current text on subscribe, so the view model receives the
        // initial empty text and then the prefilled email set later in onCreate.
        disposables.addAll(
                emailEditText.textChanges()
                        .map { it.toString() }
                        .flatMapCompletable(viewModel::enterEmail)
                        .subscribe(),

                viewModel.completeEvent
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The toast shows whatever completeEvent emits. The screen then
                            // reports success to its caller and closes.
                            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                            setResult(Activity.RESULT_OK)
                            finish()
                        },

                viewModel.hasEmailError
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(::updateInputError),

                viewModel.hasEmailError
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { updateEmailTint(emailEditText, it) },

                viewModel.hasEmailError
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { updateEmailIcon(emailEditText, it) },

                viewModel.isValid
                        .subscribe { sendButton.isEnabled = it },

                viewModel.apiError
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { handleApiError(it) }
        )
    }

    private fun updateInputError(hasError: Boolean) {
        emailInputLayout.error = if (hasError) getString(R.string.error_email_address_incorrect) else null
    }

    private fun handleApiError(apiException: ApiException) {
        val error = ApiException.errorOf(apiException)
        // BAD_REQUEST shows the server's own message in a dialog. Every other code falls back to a
        // generic toast.
        when (error.code) {
            Error.Code.BAD_REQUEST -> showServerMessage(error.message)
            else -> Toast.makeText(
                    this,
                    getString(R.string.something_went_wrong),
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Set by ButterKnife.bind (ForgotPasswordActivity_ViewBinding) right after setContentView.
     */
    lateinit var emailEditText: EditText

    /**
     * Like emailEditText, this and sendButton throw if they are read before ButterKnife.bind runs.
     */
    lateinit var emailInputLayout: TextInputLayout

    lateinit var sendButton: Button

    fun onCloseClicked() = onBackPressed()

    /**
     * Each call adds a new subscription. Work runs on the computation scheduler and results arrive
     * on the main thread. Errors go to ErrorDialogHandler with the generic message, and the
     * request is bound to this activity's lifecycle.
     */
    fun resetPassword() {
        disposables.add(viewModel.sendPasswordResetToEmailAddress
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ErrorDialogHandler(this).withMessage(R.string.generic_error_message))
                .compose(ActivityLifecycle.bindCompletable(this))
                .subscribe())
    }

    private fun showServerMessage(message: String?) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.label_ok), null)
                .create()
                .show()
    }

    private fun updateEmailIcon(text: EditText, hasError: Boolean) {
        // Only the end (right) drawable is set. The alert icon shows on error, and passing null
        // clears it.
        text.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                if (hasError) ResourcesCompat.getDrawable(text.resources,
                        R.drawable.ic_grumble_account_alert,
                        null) else null,
                null)
    }

    private fun updateEmailTint(text: EditText, hasError: Boolean) {
        val context = text.context ?: return
        // An error gives the alert color. An unfocused blank field gives the placeholder color. A
        // focused field, or an unfocused one with text, gives tango red.
        val color = when {
            hasError -> ContextCompat.getColorStateList(context, R.color.ramen_text_alert)
            !text.isFocused -> if (text.text.isBlank()) {
                ContextCompat.getColorStateList(context, R.color.ramen_text_placeholder)
            } else {
                ContextCompat.getColorStateList(context, R.color.ramen_tango_red)
            }
            else -> ContextCompat.getColorStateList(context, R.color.ramen_tango_red)
        }
        text.backgroundTintList = color
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, ForgotPasswordActivity::class.java)

        /**
         * Stores the email under the key that onCreate reads to prefill the field.
         */
        fun createIntentWithEmail(context: Context, emailAdress: String) =
                Intent(context, ForgotPasswordActivity::class.java)
                        .apply { putExtra("bundle_email_address", emailAdress) }
    }
}
