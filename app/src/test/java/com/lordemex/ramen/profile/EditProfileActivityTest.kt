/*
 * Registers a user through the sign-up view model, which leaves them signed in, then opens the
 * profile editor for that user with a description passed in the intent. The test waits for the
 * name loaded from the backend, changes it and saves. It then checks that the screen finishes with
 * RESULT_OK and that the session's user carries the new name. The backend runs once for the whole
 * class.
 */
package com.lordemex.ramen.profile

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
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
import org.robolectric.Shadows.shadowOf

/** Editing the signed-in user's profile against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {
    @Test
    fun theFormShowsTheUserAndANewNameIsSaved() {
        KoinJavaComponent.get<SignUpViewModel>(SignUpViewModel::class.java).run {
            setEmailAddress("fay@example.com").andThen(setUserName("Fay")).andThen(setPassword("secret-6")).andThen(register()).blockingAwait()
        }
        val session = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java)
        val intent = EditProfileActivity.createIntent(RuntimeEnvironment.getApplication(), session.getUser()!!.id, "Hello")
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        val name = screen.findViewById<EditText>(R.id.user_name)
        // The name field is filled from the backend asynchronously, so it is polled; the
        // description comes straight from the intent.
        assertTrue(TestBackend.waitFor { name.text.toString() == "Fay" })
        assertEquals("Hello", screen.findViewById<EditText>(R.id.description).text.toString())

        name.setText("Fay B")
        // Called right before the update click, as the other profile tests here do.
        TestBackend.enableClicks()
        screen.findViewById<View>(R.id.update).performClick()
        assertTrue(TestBackend.waitFor { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The session itself must hold the saved name, not only the backend.
        assertEquals("Fay B", session.getUser()?.name)
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
