/*
 * Drives LoginActivity and SmsMfaActivity with the objects taken from the Koin graph, with
 * TestBackend started once for the class. logIn types the credentials, lets the fields settle,
 * then clicks login. Outcomes are read from the latest dialog's message, from LoginStateSource's
 * user and from AuthStore's token. Accounts registered in one test stay for the rest of the class,
 * so the tests that register accounts each use a different address.
 */
package com.lordemex.ramen.login

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.mfa.SmsMfaActivity
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Email login and SMS MFA, from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * A getter, so every access asks Koin again instead of keeping the first instance it got.
     */
    private val session get() = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java)

    private fun waitFor(condition: () -> Boolean) {
        TestBackend.waitFor(condition)
    }

    private fun logIn(email: String, password: String): Activity {
        TestBackend.enableClicks()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.email_edit_text).setText(email)
        activity.findViewById<EditText>(R.id.password_edit_text).setText(password)
        // 15 rounds of idling plus a 20 ms sleep give about 300 ms. With fewer rounds the click
        // can reach the model before the typed text does.
        repeat(15) { // the fields reach the model after their debounce
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        activity.findViewById<TextView>(R.id.login).performClick()
        return activity
    }

    /**
     * Returns null when no dialog has been shown or the latest one has no message view.
     */
    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun rightPasswordSignsInAndWrongPasswordIsRefusedWithItsMessage() {
        backend.registerAccount("ann@example.com", "secret-1", "Ann")

        // Tries the wrong password first. The refused screen stays open and no user is stored, so
        // a failed attempt leaves no session behind.
        val refused = logIn("ann@example.com", "wrong")
        waitFor { dialogMessage() == "The email address or password is not correct" }
        assertEquals("The email address or password is not correct", dialogMessage())
        assertNull(session.getUser())
        assertTrue(!refused.isFinishing)

        // The second attempt uses a fresh activity, not the refused one.
        val activity = logIn("ann@example.com", "secret-1")
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Ann", session.getUser()?.name)
        // A successful sign-in also leaves an access token in AuthStore.
        assertNotNull(KoinJavaComponent.get<AuthStore>(AuthStore::class.java).token?.accessToken)
    }

    @Test
    fun emptyEmailIsRefusedWithItsMessage() {
        val activity = logIn("", "secret-1")
        // An empty email signs nobody in. The refusal shows as the input layout's error text and a
        // disabled login button.
        waitFor { !activity.findViewById<TextInputLayout>(R.id.email_input_layout).error.isNullOrEmpty() }
        assertEquals(activity.getString(R.string.email_error), activity.findViewById<TextInputLayout>(R.id.email_input_layout).error)
        assertTrue(!activity.findViewById<TextView>(R.id.login).isEnabled)
        assertNull(session.getUser())
    }

    @Test
    fun smsMfaAcceptsTheRightCode() {
        backend.registerAccount("bob@example.com", "secret-2", "Bob", mfa = true)
        val login = logIn("bob@example.com", "secret-2")
        // Peeking leaves the started intent queued, so the next line can take it.
        waitFor { shadowOf(login).peekNextStartedActivityForResult() != null }
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(SmsMfaActivity::class.java.name, started.intent.component?.className)

        // Robolectric does not launch started activities by itself, so the MFA screen is built
        // from the captured intent.
        val mfa = Robolectric.buildActivity(SmsMfaActivity::class.java, started.intent).setup().get()
        // The verify button appears only after the agree click has been handled, hence the two
        // waits.
        waitFor { mfa.findViewById<TextView>(R.id.sms_mfa_agree) != null }
        mfa.findViewById<TextView>(R.id.sms_mfa_agree).performClick()
        waitFor { mfa.findViewById<TextView>(R.id.sms_mfa_verify) != null }

        mfa.findViewById<EditText>(R.id.sms_mfa_code).setText("000000") // codes have no leading zero
        mfa.findViewById<TextView>(R.id.sms_mfa_verify).performClick()
        waitFor { dialogMessage() == "The code is not correct" }
        assertEquals("The code is not correct", dialogMessage())
        assertNull(session.getUser())

        // backend.smsCode gives the code the backend issued for this account.
        mfa.findViewById<EditText>(R.id.sms_mfa_code).setText(backend.smsCode("bob@example.com"))
        mfa.findViewById<TextView>(R.id.sms_mfa_verify).performClick()
        waitFor { mfa.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(mfa).resultCode)
        assertEquals("Bob", session.getUser()?.name)
    }

    companion object {
        private val backend get() = TestBackend.backend

        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
