/*
 * Shows a consent screen built from a UserAgreementConsentModal and sends the user's consent
 * through the injected Flux. The modal comes either from the launching intent, where it is pushed
 * into the store with setModal, or from fetchModal. Each value on the store's modal stream is
 * rendered by setUI. The consent button sends the current modal's kinds. The store's
 * closeUserAgreement and viewState streams then either finish the screen with RESULT_OK or
 * re-enable the button and show the error. Subscriptions held for the whole activity and those
 * held only while it is resumed live in separate disposables.
 */
package com.lordemex.ramen.exception.useragreementconsent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.UserAgreementConsentModal
import com.lordemex.ramen.util.ActivityLifecycle
import com.lordemex.ramen.web.WebActivity
import progress.ProgressDialogHelper
import com.lordemex.ramen.service.tracking.Tracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import yc.ErrorLogger
import org.koin.android.ext.android.inject
import useragreement.Flux
import useragreement.LinkItemModel_
import viewstate.ViewState

class UserAgreementConsentActivity : BaseActivity() {

    /**
     * There are two ways in: one intent carries a full modal, the other only sets the signup flag,
     * so onCreate has to fetch the modal itself.
     */
    companion object IntentFactory {
        private const val KEY_MODAL_USER_AGREEMENT_CONSENT = "user_agreement_consent_modal"
        private const val KEY_IS_FROM_SIGNUP = "is_from_signup"

        fun createIntent(context: Context, modal: UserAgreementConsentModal): Intent {
            return Intent(context, UserAgreementConsentActivity::class.java).apply {
                putExtra(KEY_MODAL_USER_AGREEMENT_CONSENT, modal)
            }
        }

        fun createSignupIntent(context: Context): Intent {
            return Intent(context, UserAgreementConsentActivity::class.java).apply {
                putExtra(KEY_IS_FROM_SIGNUP, true)
            }
        }
    }

    private val screenName = "UserAgreementConsent"
    private val flux: Flux by inject()
    private val tracker: Tracker by inject()

    /**
     * createDisposables is cleared in onDestroy and resumeDisposables in onPause. The streams
     * subscribed in onResume are therefore dropped on every pause and subscribed again on resume,
     * so they never pile up.
     */
    private val createDisposables = CompositeDisposable()
    private val resumeDisposables = CompositeDisposable()

    override val name: String = screenName

    private fun findTitleView(): TextView = findViewById(R.id.title)
    private fun findMessageView(): TextView = findViewById(R.id.message)
    private fun findConsentLinks(): EpoxyRecyclerView = findViewById(R.id.consent_links)
    private fun findConsentButton(): Button = findViewById(R.id.consent_button)

    /**
     * The safe cast yields null when the extra is missing or of another type, as with
     * createSignupIntent, and that sends onCreate to fetchModal.
     */
    private val modalFromIntent: UserAgreementConsentModal?
        get() = intent.getSerializableExtra(KEY_MODAL_USER_AGREEMENT_CONSENT) as? UserAgreementConsentModal

    private val isFromSignup: Boolean
        get() = intent.getBooleanExtra(KEY_IS_FROM_SIGNUP, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.user_agreement_consent)

        if (isFromSignup) {
            tracker.showSignupConsent()
        } else {
            tracker.showConsent()
        }

        // The subscription is made before setModal or fetchModal is called, so a modal emitted by
        // either call reaches setUI even if the stream does not replay its last value.
        flux.store.modal
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = ::setUI
            )
            .addTo(createDisposables)

        // A modal passed in the intent takes precedence. Only without one is a fetch started, and
        // the fetch receives the signup flag.
        val modal = modalFromIntent
        if (modal != null) {
            flux.action.setModal(modal)
        } else {
            flux.action.fetchModal(isFromSignup)
        }

        findConsentButton().setOnClickListener {
            // The button is disabled until a Failed view state turns it back on in onResume's
            // observer. On success the screen closes instead.
            findConsentButton().isEnabled = false

            // If no modal has arrived yet, an empty list of kinds is sent.
            flux.action.consent(flux.store.modal
                .value
                ?.kinds ?: emptyList())

            if (isFromSignup) {
                tracker.onSignupConsentConfirmed()
            } else {
                tracker.onConsentConfirmed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        createDisposables.clear()
    }

    override fun onPause() {
        super.onPause()
        resumeDisposables.clear()
    }

    override fun onResume() {
        super.onResume()

        // Only true values pass the filter, so a false value leaves the screen open.
        flux.store.closeUserAgreement
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it }
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            )
            .addTo(resumeDisposables)

        flux.store.viewState
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = { viewState ->
                    if (viewState is ViewState.Failed) {
                        // Turning the button back on lets the user retry after the error is shown.
                        findConsentButton().isEnabled = true
                        ActivityLifecycle.showError(this, viewState.throwable)
                    }
                }
            )
            .addTo(resumeDisposables)

        // The loading dialog shows while the consent is sent (Loading) and is hidden for every other state.
        flux.store.viewState
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = { viewState ->
                    if (viewState == ViewState.Loading) {
                        ProgressDialogHelper.show(this, R.string.loading, false)
                    } else {
                        ProgressDialogHelper.dismiss(this)
                    }
                }
            )
            .addTo(resumeDisposables)
    }

    /**
     * This runs again for every modal emission and overwrites the texts and the link list each
     * time.
     */
    private fun setUI(modal: UserAgreementConsentModal) {
        findTitleView().text = modal.title
        findMessageView().text = modal.message

        findConsentButton().text = modal.consentButtonText
        // The button is shown only once a modal has been rendered, so consent cannot be sent
        // before content exists.
        findConsentButton().visibility = View.VISIBLE

        findConsentLinks().setItemSpacingDp(20)
        findConsentLinks().withModels {
            // Each link gets an id built from its title, so links in one modal are expected to
            // have distinct titles.
            modal.links.forEach { link ->
                add(
                    LinkItemModel_()
                        .id("user_consent_" + link.title)
                        .link(link)
                        .onClick {
                            // Link clicks are tracked under the signup or regular event according
                            // to the same intent flag, then the link URL opens in WebActivity.
                            if (isFromSignup) {
                                tracker.onSignupLinkClicked(link.systemName)
                            } else {
                                tracker.onLinkClicked(link.systemName)
                            }

                            startActivity(
                                WebActivity.createIntent(
                                    this@UserAgreementConsentActivity,
                                    link.url
                                )
                            )
                        }
                )
            }
        }
    }

    /**
     * Because super is not called, the back button does not close the screen. It closes only
     * through the closeUserAgreement path.
     */
    override fun onBackPressed() {
        // no-op
    }
}
