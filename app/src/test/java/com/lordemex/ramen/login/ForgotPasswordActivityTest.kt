/*
 * Runs ForgotPasswordActivity against TestBackend, which the companion starts once before the
 * class and stops after it. Accounts registered in a test therefore stay for the rest of the
 * class. send fills the email field and clicks send. The reply arrives asynchronously, so waitFor
 * pumps the main looper until the expected dialog appears or the screen finishes.
 */
package com.lordemex.ramen.login

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Password reset from the login screen's link, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {
    /**
     * Polls for up to 5 seconds, idling the main looper each round so callbacks posted from
     * background work can run. On timeout it returns quietly, and the assertion that follows
     * reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun send(email: String): Activity {
        TestBackend.enableClicks()
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.email_edit_text).setText(email)
        // Idles after setText so that any text-change work posted to the main looper reaches the
        // screen before the click.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.send).performClick()
        return activity
    }

    @Test
    fun knownEmailGetsTheResetMailAndUnknownOneTheBackendsMessage() {
        backend.registerAccount("cat@example.com", "secret-3", "Cat")

        val unknown = send("nobody@example.com")
        val message = "No account uses this email address"
        // Checks every shown dialog, not just the latest, so a later dialog on top cannot hide the
        // message.
        waitFor { ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message } }
        assertTrue(ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message })
        // An unknown address leaves the screen open for another try.
        assertTrue(!unknown.isFinishing)

        val activity = send("cat@example.com")
        // A known address finishes the screen with RESULT_OK and confirms by toast, not by dialog.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("We sent an email to cat@example.com to reset your password", ShadowToast.getTextOfLatestToast())
    }

    companion object {
        private val backend get() = TestBackend.backend

        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
