/*
 * Drives the sign-up screen under Robolectric against the shared TestBackend, which is started
 * once for the class and stopped after it. The test opens SignUpActivity, types an email, a user
 * name and a password, and presses Next. It then checks that the gender step's fragment appears
 * and that the login state now holds the typed user name.
 */
package com.lordemex.ramen.signup

import android.view.View
import android.widget.EditText
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.signup.view.SignUpActivity
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sign-up flow's screens: the email step makes the account and the flow goes on to gender. */
@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest {
    @Test
    fun theEmailStepMakesTheAccountAndTheFlowGoesOnToGender() {
        val screen = Robolectric.buildActivity(SignUpActivity::class.java,
            SignUpActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The email field may not exist right after setup, so the test polls for it before typing.
        assertTrue(TestBackend.waitFor { screen.findViewById<EditText?>(R.id.email_edit_text) != null })
        screen.findViewById<EditText>(R.id.email_edit_text).setText("gus@example.com")
        screen.findViewById<EditText>(R.id.username_edit_text).setText("Gus")
        screen.findViewById<EditText>(R.id.password_edit_text).setText("secret-7")
        // The condition is never true and the result is ignored, so this call only pauses for
        // queued work before Next is pressed.
        TestBackend.waitFor { false }

        screen.findViewById<View>(R.id.next).performClick()
        assertTrue(TestBackend.waitFor { screen.supportFragmentManager.findFragmentByTag("gender") != null })
        // The new account is read back from the Koin-held LoginStateSource, not from the screen.
        assertEquals("Gus", KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()?.name)
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
