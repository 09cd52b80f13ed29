/*
 * Tests IdVerificationActivity against TestBackend, whose stored KYC status is read for the
 * "guest" user. A finished scan should set the status to in progress, show the verifying dialog,
 * and make a reopened screen show the in-progress page, even when the result reaches a screen
 * recreated while the scan ran. With the scan SDK shadowed so its first initiate fails, the scan
 * should still open only once. An error page is expected after showError on a recreated screen,
 * and when the backend has failed the review. The helpers open the screen with KycTrigger.USER,
 * find its current page by the tag "verify_fragment", and tap verify.
 */
package com.lordemex.ramen.idverification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixrerex.nv.NetverifyActivity
import com.ixrerex.nv.NetverifyInitiateCallback
import com.ixrerex.nv.NetverifySDK
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.KycRequestVerificationStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** The ID verification screen, from DoubleApp's object graph against the backend stand-in (requests as the guest user). */
@RunWith(RobolectricTestRunner::class)
class IdVerificationActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    /**
     * Wraps TestBackend.waitFor in assertTrue, so a timeout fails the test instead of being
     * ignored.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue(TestBackend.waitFor(condition))

    private fun open(): IdVerificationActivity = Robolectric.buildActivity(IdVerificationActivity::class.java,
        IdVerificationActivity.createIntent(RuntimeEnvironment.getApplication(), IdVerificationViewModel.KycTrigger.USER)).setup().get()

    /**
     * Every page uses this tag, so the page's type tells which state the screen is in.
     */
    private fun IdVerificationActivity.page() = supportFragmentManager.findFragmentByTag("verify_fragment")

    /** Taps verify on the verify page; returns once the screen has started an activity for a result. */
    private fun tapVerify(activity: IdVerificationActivity) {
        waitFor { activity.page() is IdVerificationFragment }
        activity.page()!!.requireView().findViewById<View>(R.id.verify_button).performClick()
        // peek leaves the request queued, so callers can still take it with
        // nextStartedActivityForResult.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
    }

    @Test
    fun scanSentPutsTheVerificationInProgress() {
        TestBackend.enableClicks()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = open()
        tapVerify(activity)
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(NetverifyActivity::class.java.name, scan.component?.className)
        // receiveResult delivers RESULT_OK with an empty data intent to the request that was
        // started with this intent.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent())

        val verifying = activity.getString(R.string.verifying_description)
        // getLatestDialog is the last dialog shown; its message must equal the
        // verifying_description string.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == verifying }
        assertEquals(KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_ID_VERIFICATION_IN_PROGRESS, TestBackend.backend.kycStatusOf("guest"))
        // A second instance reads the status fresh from the backend, which should lead to the
        // in-progress page.
        val reopened = open()
        waitFor { reopened.page() is IdVerifyInProgressFragment }
    }

    @Test
    fun aScanResultReachesTheScreenRecreatedWhileTheScanRan() {
        TestBackend.enableClicks()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(IdVerificationActivity::class.java,
            IdVerificationActivity.createIntent(RuntimeEnvironment.getApplication(), IdVerificationViewModel.KycTrigger.USER)).setup()
        tapVerify(screen.get())
        val scan = shadowOf(screen.get()).nextStartedActivityForResult

        // recreate destroys the activity that started the scan and returns a new instance.
        val activity = screen.recreate().get()
        // callOnActivityResult calls onActivityResult on the new instance with the old request
        // code.
        shadowOf(activity).callOnActivityResult(scan.requestCode, Activity.RESULT_OK, Intent())

        val verifying = activity.getString(R.string.verifying_description)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == verifying }
        assertEquals(KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_ID_VERIFICATION_IN_PROGRESS, TestBackend.backend.kycStatusOf("guest"))
    }

    /** The scan SDK whose start fails [failures] times (a retry possible) before it succeeds. */
    @Implements(NetverifySDK::class, isInAndroidSdk = false)
    class InitiateFailing {
        @Implementation
        fun initiate(callback: NetverifyInitiateCallback) {
            if (failures-- > 0) callback.onNetverifyInitiateError("503", "unavailable", true) else callback.onNetverifyInitiateSuccess()
        }

        companion object {
            /**
             * Kept in the companion, so the value carries across tests and instances; the test
             * using the shadow sets it first. At 0, the first initiate succeeds.
             */
            var failures = 0
        }
    }

    @Test
    @Config(shadows = [InitiateFailing::class])
    fun aStartRetriedAfterAFailedInitiateOpensTheScanOnce() {
        // One failure, so the first initiate errors and the retry succeeds.
        InitiateFailing.failures = 1
        TestBackend.enableClicks()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = open()
        tapVerify(activity)
        // Taking the scan intent removes it from the queue; after the looper is idled, nothing
        // else may be queued, so no second scan was started.
        assertEquals(NetverifyActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }

    @Test
    fun aRecreatedScreenShowsTheErrorPageWhenTheScanCannotStart() {
        val screen = Robolectric.buildActivity(IdVerificationActivity::class.java,
            IdVerificationActivity.createIntent(RuntimeEnvironment.getApplication(), IdVerificationViewModel.KycTrigger.USER)).setup()
        // Waits for the verify page, so recreation happens while it is showing.
        waitFor { screen.get().page() is IdVerificationFragment }
        val activity = screen.recreate().get()
        // showError is called directly on the new instance.
        activity.showError()
        waitFor { activity.page() is IdVerificationErrorFragment }
    }

    @Test
    fun failedReviewShowsTheErrorPageWithItsReason() {
        // The review result is stored before the screen opens, so the screen's first status read
        // already finds it failed.
        TestBackend.backend.reviewIdVerification("guest", KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_ID_VERIFICATION_FAILED)
        val activity = open()
        waitFor { activity.page() is IdVerificationErrorFragment }
        // The error page's arguments carry its type under the key "error_type".
        assertEquals(IdVerificationViewModel.ErrorType.RETRY_NOT_POSSIBLE, activity.page()!!.requireArguments().getSerializable("error_type"))
    }
}
