/*
 * Runs the Ixrerex Netverify ID scan from a button press and records the outcome through the view
 * model. A click checks platform support, root and Google Vision, then builds and initiates an
 * SDK; any failed check throws PlatformNotSupportedException, which the click handler turns into
 * the error screen, a report and a failure log. After a successful initiate the camera permission
 * is asked for, and only a grant opens the scan activity. Its result comes back in
 * onActivityResult, which logs success, shows a verifying dialog and destroys the SDK.
 */
package com.lordemex.ramen.idverification

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.ixrerex.core.enums.IxrerexDataCenter
import com.ixrerex.core.exceptions.PlatformNotSupportedException
import com.ixrerex.nv.NetverifyInitiateCallback
import com.ixrerex.nv.NetverifySDK
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.AppComponent.HasInjector
import com.lordemex.ramen.data.UserRepository
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.view.AppSettingsLauncher
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class IdVerificationFragment : Fragment() {

    companion object Factory {
        fun create() = IdVerificationFragment()

        /**
         * The trigger goes into the arguments as a Serializable under "kyc_trigger".
         */
        fun newInstance(kycTrigger: IdVerificationViewModel.KycTrigger) = create().apply { arguments = Bundle().apply { putSerializable("kyc_trigger", kycTrigger) } }
    }

    /**
     * Anchor for the camera permission snackbars; it is bound in onCreateView, so it must exist
     * before the permission result arrives.
     */
    @BindView(R.id.root) lateinit var root: RelativeLayout

    /**
     * Passed only to the Google Vision check; the scan itself uses NetverifySDK.REQUEST_CODE,
     * which onActivityResult matches.
     */
    private val requestCode = 1000

    @Inject lateinit var viewModel: IdVerificationViewModel

    @Inject lateinit var userRepository: UserRepository

    /**
     * Set only when startNetverify passes every check; onActivityResult tests isInitialized before
     * destroying it.
     */
    private lateinit var netVerifySdk: NetverifySDK

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Without an injecting host, viewModel and userRepository stay unset, and the first read
        // after a click throws UninitializedPropertyAccessException.
        if (context is HasInjector) {
            (context as HasInjector).injector().inject(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_verify_card, container, false)
        if (view != null) {
            ButterKnife.bind(this, view)
        }
        return view
    }

    @OnClick(R.id.verify_button)
    fun onVerifyClick() {
        // Catches only the three failed checks, which startNetverify throws at once; initiate
        // errors arrive later through the callback.
        try {
            startNetverify()
        } catch (e: PlatformNotSupportedException) {
            (activity as IdVerificationActivity).showError()

            ErrorReporter.report(e)

            // Fire-and-forget: the failure log runs on the io scheduler with the network retry
            // policy.
            viewModel.logFailure()
                    .retryWhen(ErrorReporter::defaultNetworkRetryPolicy)
                    .subscribeOn(Schedulers.io())
                    .compose(ErrorReporter.errorTransformer())
                    .subscribe()
        }
    }

    fun startNetverify() {
        // Checks run in order and the first that fails throws, so a device that is both
        // unsupported and rooted gets the platform message.
        when {
            !NetverifySDK.isSupportedPlatform(activity) -> {
                throw PlatformNotSupportedException("the device does not meet NetverifySDK platform requirement")
            }
            NetverifySDK.isRooted(activity) -> {
                throw PlatformNotSupportedException("Netverify cannot be run on rooted device")
            }
            NetverifySDK.isMobileVisionOperational(activity, requestCode) != NetverifySDK.GoogleVisionStatus.OPERATIONAL -> {
                throw PlatformNotSupportedException("Google Vision not operational at the moment")
            }
            else -> {
                netVerifySdk = NetverifySDK.create(activity, "YOUR_IXREREX_API_TOKEN", "YOUR_IXREREX_API_SECRET", IxrerexDataCenter.US)
                netVerifySdk.setRequireVerification(true)
                netVerifySdk.setRequireFaceMatch(true)
                netVerifySdk.setCustomTheme(R.style.CustomNetverifyTheme)
                netVerifySdk.setCustomerId(userRepository.currentUser().id)

                netVerifySdk.initiate(object : NetverifyInitiateCallback {
                    override fun onNetverifyInitiateError(errorCode: String, errorMessage: String, retryPossible: Boolean) {
                        // Each initiate error bumps the view model's counter. RETRY_IXREREX calls
                        // startNetverify again, which builds and initiates a new SDK; only a
                        // successful initiate goes on to the camera permission and the scan.
                        val errorState = viewModel.nextErrorState()

                        // The first and second errors get counts 1 and 2 and retry; the third gets
                        // 3 and shows the error screen. The count is not reset here.
                        when (errorState) {
                            IdVerificationViewModel.ErrorState.RETRY_IXREREX -> startNetverify()
                            IdVerificationViewModel.ErrorState.SHOW_ERROR -> {
                                (activity as IdVerificationActivity).showError()

                                ErrorReporter.report(PlatformNotSupportedException("Netverify failed to initiate: $errorCode, $errorMessage"))

                                viewModel.logFailure()
                                        .retryWhen(ErrorReporter::defaultNetworkRetryPolicy)
                                        .subscribeOn(Schedulers.io())
                                        .compose(ErrorReporter.errorTransformer())
                                        .subscribe()
                            }
                        }
                    }

                    override fun onNetverifyInitiateSuccess() {
                        (activity ?: return)?.let {
                            RxPermissions(it).requestEach(Manifest.permission.CAMERA)
                                    .map { granted ->
                                        when {
                                            granted.granted -> true
                                            // Denied, but a rationale may be shown: a plain
                                            // snackbar appears, and pressing verify again runs the
                                            // whole flow and asks again.
                                            granted.shouldShowRequestPermissionRationale -> {
                                                Snackbar.make(root, R.string.camera_permission_error, Snackbar.LENGTH_LONG).show()
                                                false
                                            }
                                            else -> {
                                                // Denied with no rationale to show: the snackbar
                                                // offers a button that opens the app's settings
                                                // through AppSettingsLauncher.
                                                Snackbar.make(root, R.string.camera_permission_error, Snackbar.LENGTH_LONG)
                                                        .setActionTextColor(ContextCompat.getColor(it, R.color.colorPrimary))
                                                        .setAction(R.string.go_to_setup, AppSettingsLauncher.clickListener(it))
                                                        .show()
                                                false
                                            }
                                        }
                                    }.filter { granted -> granted }.subscribe {
                                        // The scan's result returns to onActivityResult under
                                        // NetverifySDK.REQUEST_CODE.
                                        startActivityForResult(netVerifySdk.intent, NetverifySDK.REQUEST_CODE)
                                    }
                        }
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == NetverifySDK.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // When the fragment is detached, returning here also skips the SDK destroy at the
                // end of this branch.
                val context = context ?: return
                // Declared as a local function so it captures the non-null context; its OK button
                // finishes the activity.
                fun showVerifyingDialog() = AlertDialog.Builder(context).setTitle(R.string.verifying).setMessage(R.string.verifying_description).setPositiveButton(getString(R.string.ok_confirm), { _, _ -> activity?.finish() }).create().show()
                // The dialog shows only after the success log completes, retries included;
                // observeOn brings that completion back to the main thread.
                viewModel.logSuccess()
                        .subscribeOn(Schedulers.io())
                        .retryWhen(ErrorReporter::defaultNetworkRetryPolicy)
                        .compose(ErrorReporter.errorTransformer())
                        .compose(LoadingTransformer<Any>(context).withMessage(R.string.loading_process))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onComplete = { showVerifyingDialog() })
            }

            // Runs for every result with this request code, OK or cancelled. A fragment recreated
            // while the scan was in front never built an SDK, so it has none to destroy.
            if (::netVerifySdk.isInitialized) netVerifySdk.destroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
