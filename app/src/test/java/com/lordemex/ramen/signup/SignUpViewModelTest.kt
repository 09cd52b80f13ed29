/*
 * Exercises SignUpViewModel as held in Koin, for both email and phone sign-up. Results are read
 * from the Koin-held LoginStateSource and from the shared TestBackend. Each test fills the model
 * with fill, then triggers a step and blocks on it. Observers on the model's streams are
 * subscribed before the step that should emit, so that no emission is missed.
 */
package com.lordemex.ramen.signup

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.login.LoginActivity
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Email sign-up from DoubleApp's object graph against the backend stand-in (its screens are still out). */
@RunWith(RobolectricTestRunner::class)
class SignUpViewModelTest {
    /**
     * Both are getters, so each read asks Koin again rather than keeping one instance for the
     * whole test.
     */
    private val session get() = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java)
    private val model get() = KoinJavaComponent.get<SignUpViewModel>(SignUpViewModel::class.java)

    /**
     * Sets the email, name and password one after another as a single chained Completable. It
     * blocks until all three are done, then returns the model for the next call.
     */
    private fun SignUpViewModel.fill(email: String, name: String, password: String) = apply {
        setEmailAddress(email).andThen(setUserName(name)).andThen(setPassword(password)).blockingAwait()
    }

    @Test
    fun signUpWithEmailThenLogOutAndLogIn() {
        model.fill("cat@example.com", "Cat", "secret-3").register().blockingAwait()
        assertEquals("Cat", session.getUser()?.name)

        // Clearing the user forces the following login to set it again from the backend.
        session.setUser(null)
        TestBackend.enableClicks()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email_edit_text).setText("cat@example.com")
        login.findViewById<EditText>(R.id.password_edit_text).setText("secret-3")
        // Fifteen rounds of draining the main looper, with 20 ms pauses (about 300 ms in all), let
        // the typed text settle before the login click.
        repeat(15) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        login.findViewById<TextView>(R.id.login).performClick()
        // Polls for up to five seconds until the login screen finishes, draining the main looper
        // on each round.
        val deadline = System.currentTimeMillis() + 5000
        while (!login.isFinishing && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("Cat", session.getUser()?.name)
    }

    @Test
    fun emptyEmailIsRefusedAndATakenOneGetsTheBackendsAnswer() {
        val empty = model.fill("", "Dan", "secret-4")
        empty.register().blockingAwait()
        // The model refuses an empty email: the invalid-email stream reports true, and no user is
        // logged in.
        assertTrue(empty.isEmailInvalid().blockingFirst())
        assertNull(session.getUser())

        // The account is created on the backend first, so the same email is already taken when the
        // model registers it.
        backend.registerAccount("dan@example.com", "secret-4", "Dan")
        val taken = model.fill("dan@example.com", "Dan", "secret-4")
        // The observer is subscribed before register so the refusal is caught. Exactly one value
        // is expected, and its error code must be DUPLICATED_EMAIL.
        val refusal = taken.validationErrors().test()
        taken.register().blockingAwait()
        assertEquals(Error.Code.DUPLICATED_EMAIL, ApiException.errorOf(refusal.values().single()).code)
        assertNull(session.getUser())
    }

    @Test
    fun signUpByPhoneRefusesAWrongCodeAndTheRightOneMakesTheAccount() {
        val phone = model.fill("eve@example.com", "Eve", "secret-5")
        phone.setPhoneNumber("555 123 4567").andThen(phone.submitPhoneNumber()).blockingAwait()
        // Submitting the number makes the backend hold a code for it. The code is read here to
        // build both the wrong entry and the right one.
        val code = backend.phoneCode("555 123 4567")!!
        val verified = phone.verified().test()

        // Each digit is shifted by one, wrapping at ten, so every entered digit differs from the
        // real one. For example, a code of 1239 is entered as 2340.
        listOf(phone::setDigit1, phone::setDigit2, phone::setDigit3, phone::setDigit4).forEachIndexed { i, set ->
            set(((code[i] - '0' + 1) % 10).toString()).blockingAwait()
        }
        phone.verify().blockingAwait()
        assertTrue(phone.validationErrorShown().blockingFirst())
        assertNull(session.getUser())

        listOf(phone::setDigit1, phone::setDigit2, phone::setDigit3, phone::setDigit4).forEachIndexed { i, set -> set(code[i].toString()).blockingAwait() }
        phone.verify().blockingAwait()
        // The verified observer was subscribed before either attempt and must see exactly one
        // value, so the wrong code emitted none.
        assertEquals(1, verified.valueCount())
        assertEquals("Eve", session.getUser()?.name)
    }

    companion object {
        private val backend get() = TestBackend.backend

        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
