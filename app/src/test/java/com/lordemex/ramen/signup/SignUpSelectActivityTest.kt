/*
 * Checks two paths out of the sign-up choice screen under Robolectric, with the shared
 * TestBackend: logging in from it, and its hidden and linked extras. A successful login result fed
 * back into the screen must close it with RESULT_OK. Tapping the logo view ten times opens the
 * developer support screen, and the terms link span opens the web screen with its address in the
 * url extra.
 */
package com.lordemex.ramen.signup

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.devsupport.DevSupportActivity
import com.lordemex.ramen.login.LoginActivity
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.web.WebActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-up choice screen, from DoubleApp's object graph. */
@RunWith(RobolectricTestRunner::class)
class SignUpSelectActivityTest {
    @Test
    fun aLoginFromTheChoiceSignsUpAndClosesIt() {
        val controller = Robolectric.buildActivity(SignUpSelectActivity::class.java, SignUpSelectActivity.newIntent(
            org.robolectric.RuntimeEnvironment.getApplication())).setup()
        val screen = controller.get()
        TestBackend.enableClicks()
        screen.findViewById<View>(R.id.log_in).performClick()
        // The log-in button starts LoginActivity for result, and the test checks the target class
        // before answering it.
        val login = shadowOf(screen).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)

        // Robolectric does not run the started activity, so its RESULT_OK is delivered by hand.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null)

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun tenLogoTapsOpenDevSupportAndTheTermsOpenInTheWebScreen() {
        val screen = Robolectric.buildActivity(SignUpSelectActivity::class.java).setup().get()
        // Nine taps must start nothing. enableClicks is called before every tap, as it is before
        // clicks elsewhere in these tests.
        repeat(9) { TestBackend.enableClicks(); screen.findViewById<View>(R.id.hide).performClick() }
        assertNull(shadowOf(screen).nextStartedActivity)
        TestBackend.enableClicks()
        // The tenth tap is the one that starts DevSupportActivity.
        screen.findViewById<View>(R.id.hide).performClick()
        assertEquals(DevSupportActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        assertEquals("By continuing you agree to the Terms of Service and the Privacy Policy.",
            screen.findViewById<TextView>(R.id.terms_of_service).text.toString())
        // The span is built by the screen itself and clicked directly, without going through touch
        // handling on the text. Its address must come through unchanged as the url extra.
        screen.createLinkSpan("https://www.marketplace.example/tos/", "terms").onClick(screen.findViewById(R.id.terms_of_service))
        val web = shadowOf(screen).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://www.marketplace.example/tos/", web.getStringExtra("url"))
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
