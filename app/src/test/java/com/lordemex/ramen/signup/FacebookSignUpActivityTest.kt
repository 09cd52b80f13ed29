/*
 * Signs up a Facebook profile the test backend doesn't know, then tries a second profile with the
 * same email. The screen is opened with the profile and a token built from its email. The first
 * sign-up must prefill the name, finish OK and put the new user into the injected login state. The
 * backend runs once for the whole class, so the first account still exists for the second attempt.
 * That attempt must leave the screen open, show the already-registered message and leave no user
 * signed in.
 */
package com.lordemex.ramen.signup

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.lordemex.dashi.data.model.FacebookUser
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.signup.view.FacebookSignUpActivity
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sign-up of a Facebook user the backend doesn't know, from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FacebookSignUpActivityTest {
    /**
     * The login source is looked up from Koin on every read, so it shows whatever the screen has
     * written.
     */
    private val session get() = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java)

    private fun open(user: FacebookUser) = Robolectric.buildActivity(FacebookSignUpActivity::class.java,
        FacebookSignUpActivity.createIntent(RuntimeEnvironment.getApplication(), user, "fb-token-" + user.email)).setup().get()

    /**
     * Returns the message text of the most recently shown dialog, or null if there is none.
     */
    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun theProfilesEmailAndNameSignUpAndATakenEmailIsRefused() {
        TestBackend.enableClicks()
        val screen = open(FacebookUser("Fay", "fay@example.com", "1", "female", null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Fay", screen.findViewById<EditText>(R.id.username_edit_text).text.toString())
        screen.findViewById<TextView>(R.id.next).performClick()
        // The wait's result isn't asserted, so a timeout surfaces through the result code check
        // that follows.
        TestBackend.waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Fay", session.getUser()?.name)

        // Clearing the user here makes the final null check reflect only the second attempt.
        session.setUser(null)
        val again = open(FacebookUser("Fay Two", "fay@example.com", "2", null, null))
        // The email field is set to the taken address by hand before submitting.
        again.findViewById<EditText>(R.id.email_edit_text).setText("fay@example.com")
        shadowOf(Looper.getMainLooper()).idle()
        again.findViewById<TextView>(R.id.next).performClick()
        TestBackend.waitFor { dialogMessage() == "This email address is already registered" }
        assertEquals("This email address is already registered", dialogMessage())
        assertFalse(again.isFinishing)
        assertNull(session.getUser())
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
