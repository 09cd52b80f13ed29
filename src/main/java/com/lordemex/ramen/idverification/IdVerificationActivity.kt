/*
 * Hosts an ID verification flow that shows one page at a time in a single fragment container. On
 * create it tints the cancel icon, wires the help and cancel buttons, and starts a status fetch;
 * if that fetch fails, the error is logged, a toast is shown and the screen closes. On resume,
 * unless a page tagged "verify_fragment" is already present, it observes the view model's status
 * stream. For each status it either shows a rooted-device error or picks a page, which can also be
 * a redirect to the React KYC scene, and then updates the help link. All four page swaps replace
 * the same container under that same tag, which is what the resume check relies on.
 */
package com.lordemex.ramen.idverification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.AppComponent
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.KycRequestVerificationStatus
import com.lordemex.ramen.idverification.IdVerificationViewModel.KycTrigger
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.web.WebActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import uf.ErrorDialogHandler
import config.ConfigRepository
import xe.ErrorFragment
import xe.InProgressFragment
import xe.SuccessFragment
import xe.VerificationFragment
import yc.ErrorLogger

/**
 * Hosting Activity for the ID verification flow.
 */
class IdVerificationActivity : BaseActivity(), AppComponent.HasInjector {
    // region Variables
    private lateinit var verificationStatus: KycRequestVerificationStatus
    /**
     * Holds the status fetch started in onCreate and is cleared in onDestroy, so the fetch can
     * outlive pauses.
     */
    private val destroyDisposables = CompositeDisposable()
    /**
     * Holds the status observation. Because it is cleared on every pause, onResume has to
     * subscribe again, and it does so only while the container is still empty.
     */
    private val pauseDisposables = CompositeDisposable()

    private val webUrlScope = getKoinScope()
    /**
     * Resolved from its scope on first access, which in this class happens in openHelpWebPage.
     */
    private val webUrlProvider: ConfigRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        webUrlScope.get<ConfigRepository>()
    }

    private val viewModelScope = getKoinScope()
    /**
     * Resolved on first access, which is the status fetch in onCreate.
     */
    private val viewModel: IdVerificationViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        viewModelScope.get<IdVerificationViewModel>()
    }

    @BindView(R.id.cancel) lateinit var cancel: ImageView

    private val helpContainer: View
        get() = findViewById(R.id.help_container)

    /**
     * Read from the launching Intent on each access. The cast requires the extra that createIntent
     * puts under kycTriggerExtraKey; without it, the cast fails.
     */
    private val kycTrigger: KycTrigger
        get() = intent.getSerializableExtra(kycTriggerExtraKey) as KycTrigger

    /**
     * Passed as the screen name when building the help page's tracking parameters.
     */
    override val name: String = "IdVerification"
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_id_verification)
        ButterKnife.bind(this)

        // Tints the bound cancel icon with icon_tint and sets it back on the view.
        val cancelIcon = cancel.getDrawable()
        cancelIcon.setTint(ContextCompat.getColor(this, R.color.icon_tint))
        cancel.setImageDrawable(cancelIcon)

        helpContainer.setOnClickListener { openHelpWebPage() }

        // The composed handler is given the status_fetch_error message. doOnError runs
        // onFetchError on the main thread, and onErrorComplete then turns the error into
        // completion, so the bare subscribe() receives no unhandled error.
        val disposable = viewModel.fetchStatus()
                .subscribeOn(Schedulers.io())
                .compose(ErrorDialogHandler(this).withMessage(R.string.status_fetch_error))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { onFetchError(it) }
                .onErrorComplete()
                .subscribe()

        disposable.addTo(destroyDisposables)

        cancel.setOnClickListener { finish() }
    }

    /**
     * Logs the error, shows a generic toast and closes the activity.
     */
    private fun onFetchError(error: Throwable) {
        ErrorLogger.onError(error)
        Toast.makeText(this, R.string.generic_error, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.clear()
    }

    override fun onPause() {
        super.onPause()
        pauseDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // If a page is already in the container, this resume leaves it alone and no status is
        // observed, so a page shown by any of the public show methods is not replaced.
        if (supportFragmentManager.findFragmentByTag("verify_fragment") == null) {
            // Each status is stored in verificationStatus before showVerificationFragment,
            // showIdVerificationError or updateHelpVisibility read that lateinit field.
            viewModel.observeStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = ErrorLogger::onError,
                            onNext = { status ->
                                verificationStatus = status
                                if (viewModel.isRootedDevice()) {
                                    // On a rooted device, the event is tracked and the error path
                                    // runs. That path may still redirect to the KYC scene if the
                                    // view model requires a redirect.
                                    tracker.trackIdVerificationRootedDevice()
                                    showIdVerificationError(IdVerificationViewModel.ErrorType.ROOTED_DEVICE)
                                } else {
                                    showVerificationFragment()
                                }
                                updateHelpVisibility()
                            })
                    .addTo(pauseDisposables)
        }

    }
    // endregion

    // region Logic
    /**
     * Shows a fragment for the current [KycRequestVerificationStatus], or opens the React KYC scene
     * when ID verification is required.
     */
    private fun showVerificationFragment() {
        // Maps the status and trigger to a page. For example, DOC_VALIDATION_FAILED shows
        // RETRY_POSSIBLE for USER and RETRY_ERROR_OCCURRED for ADMIN, while ID_VERIFICATION_FAILED
        // shows RETRY_NOT_POSSIBLE for USER and VERIFICATION_FAILED for ADMIN.
        val destinationFragment: Fragment? = when (verificationStatus) {
            KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_ID_VERIFICATION_REQUIRED -> {
                startActivity(ReactActivity.createSceneIntent(this, "Kyc", null))
                finish()
                // Null tells the code below to skip the transaction, because the activity is
                // already finishing.
                null
            }

            KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_DOC_VALIDATION_REQUIRED_OR_ID_VERIFY,
            KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_DOC_VALIDATION_REQUIRED_FOR_FAIL -> {
                VerificationFragment.newInstance(kycTrigger)
            }

            KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_ID_VERIFICATION_IN_PROGRESS -> {
                InProgressFragment.newInstance()
            }

            KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_DOC_VALIDATION_FAILED -> {
                when (kycTrigger) {
                    KycTrigger.USER -> ErrorFragment.newInstance(IdVerificationViewModel.ErrorType.RETRY_POSSIBLE)
                    KycTrigger.ADMIN -> ErrorFragment.newInstance(IdVerificationViewModel.ErrorType.RETRY_ERROR_OCCURRED)
                }
            }

            KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_ID_VERIFICATION_FAILED,
            KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_DOC_VALIDATION_SUSPENDED -> {
                when (kycTrigger) {
                    KycTrigger.USER -> ErrorFragment.newInstance(IdVerificationViewModel.ErrorType.RETRY_NOT_POSSIBLE)
                    KycTrigger.ADMIN -> ErrorFragment.newInstance(IdVerificationViewModel.ErrorType.VERIFICATION_FAILED)
                }
            }

            KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_ID_VERIFICATION_SUCCESS -> {
                SuccessFragment()
            }

            else -> {
                // Any status not listed above falls back to the verification page.
                VerificationFragment.newInstance(kycTrigger)
            }
        }

        // Null comes only from the ID_VERIFICATION_REQUIRED branch.
        if (destinationFragment == null) return

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, destinationFragment, "verify_fragment")
        transaction.commit()
    }

    /**
     * Hides the help link once verification succeeded or on a rooted device.
     */
    private fun updateHelpVisibility() {
        // For example, a SUCCESS status hides the link, and so does any status on a rooted device.
        // Every other case shows it.
        val isVisible = verificationStatus != KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_ID_VERIFICATION_SUCCESS
                && !viewModel.isRootedDevice()
        helpContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Shows a fragment with an error that the camera permission were missing.
     */
    fun showCameraPermissionFragment() {
        // Unlike showIdVerificationError, this always shows the error page and never checks for a
        // redirect.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, ErrorFragment.newInstance(IdVerificationViewModel.ErrorType.CAMERA_PERMISSION_REQUIRED), "verify_fragment")
                .commit()
    }

    fun openHelpWebPage() {
        // Combines the URL read from the config repository with tracking parameters built from the
        // screen name.
        val intent = WebActivity.createInternalLinkIntent(
                this, webUrlProvider.getUrl("491"),
                webUrlProvider.getTrackingParams(name, "id_verification"),
                null)
        startActivity(intent)
    }

    /**
     * Handles an error of the verification step: opens the React KYC scene when the view model
     * requires a redirect for the current status and [KycTrigger], else shows an error fragment.
     */
    fun showIdVerificationError(idVerificationErrorType: IdVerificationViewModel.ErrorType) {
        // If no status has been received yet, the redirect check is skipped and the error page is
        // shown for the given type.
        if (::verificationStatus.isInitialized && viewModel.isRedirectRequired(verificationStatus, kycTrigger)) {
            startActivity(ReactActivity.createSceneIntent(this, "Kyc", null))
            finish()
        } else {
            val fragment = ErrorFragment.newInstance(idVerificationErrorType)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, fragment, "verify_fragment")
            transaction.commit()
        }
    }

    /**
     * Shows the verification page for the current trigger, whatever the last status was.
     */
    fun showDefaultFragment() {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, VerificationFragment.newInstance(kycTrigger), "verify_fragment")
                .commit()
    }
    // endregion

    // region Intent Factory
    companion object IntentFactory {
        /**
         * The same key is used for writing the trigger in createIntent and for reading it in the
         * kycTrigger getter.
         */
        private val kycTriggerExtraKey = "kyc_trigger"

        fun createIntent(context: Context, kycTrigger: KycTrigger): Intent =
                Intent(context, IdVerificationActivity::class.java)
                        .putExtra(kycTriggerExtraKey, kycTrigger)
    }
    // endregion

    private val tracker: Tracker by inject()

    /** The ID scan can't start on this device, or failed to start: the error page, or the KYC scene. */
    fun showError() = showIdVerificationError(IdVerificationViewModel.ErrorType.RETRY_ERROR_OCCURRED)

    /** The pages' injector (the view model, the user). */
    override fun injector(): AppComponent = AppComponent.get()

    /**
     * Closes the activity, the same as the cancel icon.
     */
    fun onCancel() = finish()

    /**
     * Opens the same help page as the help container.
     */
    fun onHelp() = openHelpWebPage()
}
