/*
 * Runs the whole sign-up under Robolectric, building each activity by hand from the intent the
 * previous one started. Robolectric does not run activities that are started for result, so each
 * result is passed back by hand. A before-each hook closes the AppLifecycle scope so that every
 * run starts a fresh flow, and the shared TestBackend runs for the whole class. At the end the
 * test asks the backend what it stored for the new user's gender and consents, and checks that the
 * choice screen closed with RESULT_OK.
 */
package com.lordemex.ramen.signup

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.Gender
import com.lordemex.ramen.exception.useragreementconsent.UserAgreementConsentActivity
import com.lordemex.ramen.signup.view.SignUpActivity
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import ie.AppLifecycle
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign-up from Home's sign-up choice to its end: the email step, gender, the agreements, then back to Home. */
@RunWith(RobolectricTestRunner::class)
class SignUpFinishTest {
    /** A sign-up flow another test left open holds a scope of that test's object graph. */
    @Before
    fun startANewSignUpFlow() = AppLifecycle.closeScope()

    @Test
    fun signUpGoesThroughGenderAndTheAgreementsBackToHome() {
        val choice = Robolectric.buildActivity(SignUpSelectActivity::class.java, SignUpSelectActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        TestBackend.enableClicks()
        choice.findViewById<View>(R.id.sign_up).performClick()
        // The sign-up click starts an activity for result. Its intent is used to build
        // SignUpActivity and later to deliver that activity's result back to the choice screen.
        val signUp = shadowOf(choice).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(SignUpActivity::class.java, signUp.intent).setup().get()
        assertTrue(TestBackend.waitFor { screen.findViewById<EditText?>(R.id.email_edit_text) != null })
        screen.findViewById<EditText>(R.id.email_edit_text).setText("hal@example.com")
        screen.findViewById<EditText>(R.id.username_edit_text).setText("Hal")
        screen.findViewById<EditText>(R.id.password_edit_text).setText("secret-8")
        TestBackend.waitFor { false }
        screen.findViewById<View>(R.id.next).performClick()
        // The test waits for the gender fragment's view, not just the fragment, because its
        // buttons are read right after.
        assertTrue(TestBackend.waitFor { screen.supportFragmentManager.findFragmentByTag("gender")?.view != null })

        val gender = screen.supportFragmentManager.findFragmentByTag("gender")!!.requireView()
        TestBackend.enableClicks()
        gender.findViewById<View>(R.id.female).performClick()
        // The done button is awaited until it is enabled, since a gender must be chosen first.
        // This wait is not asserted; the next click relies on it.
        TestBackend.waitFor { gender.findViewById<View>(R.id.done_gender_select_button).isEnabled }
        TestBackend.enableClicks()
        gender.findViewById<View>(R.id.done_gender_select_button).performClick()
        // Pressing done hands on to the agreement screen, which the sign-up screen starts for
        // result.
        assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null })
        val consent = shadowOf(screen).nextStartedActivityForResult
        val agreement = Robolectric.buildActivity(UserAgreementConsentActivity::class.java, consent.intent).setup().get()
        assertTrue(TestBackend.waitFor { agreement.findViewById<TextView>(R.id.title).text.toString() == "Terms of Service and Privacy Policy" })
        agreement.findViewById<View>(R.id.consent_button).performClick()
        // Consenting must finish the agreement screen, because its result code is read next.
        assertTrue(TestBackend.waitFor { agreement.isFinishing })

        // Results travel back one step at a time. The agreement's code reaches the sign-up screen,
        // which must then finish, and the sign-up screen's own code then reaches the choice
        // screen.
        shadowOf(screen).receiveResult(consent.intent, shadowOf(agreement).resultCode, null)
        assertTrue(screen.isFinishing)
        shadowOf(choice).receiveResult(signUp.intent, shadowOf(screen).resultCode, null)
        assertTrue(choice.isFinishing)
        // The user id comes from the login state. The backend is then asked what it stored for
        // that id: one gender, and exactly the two consent keys.
        val user = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!.id
        assertEquals(Gender.FEMALE, TestBackend.backend.genderOf(user))
        assertEquals(setOf("terms_of_service", "privacy_policy"), TestBackend.backend.consentsOf(user))
        assertEquals(Activity.RESULT_OK, shadowOf(choice).resultCode)
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
