/*
 * Follows a profile photo from the camera to the backend and back. After sign-up and a permission
 * grant, tapping the photo area must start the camera screen for a result. The test answers that
 * result itself with a file of three known bytes and saves the profile. It then downloads the
 * signed-in user's photo URL and compares the bytes. The backend lives for the whole class.
 */
package com.lordemex.ramen.profile

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.camera.CameraActivity
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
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
import java.io.File
import java.net.URL

/** The profile form's photo: taken with the camera, saved with the profile, kept by the backend and served at the user's photo URL. */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoTest {
    @Test
    fun aPhotoTakenInTheProfileFormIsServedAtTheUsersPhotoUrl() {
        KoinJavaComponent.get<SignUpViewModel>(SignUpViewModel::class.java).run {
            setEmailAddress("gil@example.com").andThen(setUserName("Gil")).andThen(setPassword("secret-6")).andThen(register()).blockingAwait()
        }
        val session = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java)
        // Granted before the screen is built, so that the tap below leads to the camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java,
            EditProfileActivity.createIntent(RuntimeEnvironment.getApplication(), session.getUser()!!.id, "")).setup().get()
        assertTrue(TestBackend.waitFor { screen.findViewById<EditText>(R.id.user_name).text.toString() == "Gil" })

        screen.findViewById<View>(R.id.profile_image_container).performClick()
        // The camera launch happens asynchronously, so it is polled rather than expected at once.
        assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null })
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component!!.className)
        val photo = File(screen.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        // Delivers the camera result by hand; the extra is a String array holding the one photo
        // path.
        shadowOf(screen).receiveResult(camera.intent, CameraActivity.resultCode, Intent().putExtra("photoPath", arrayOf(photo.path)))
        TestBackend.enableClicks()
        screen.findViewById<View>(R.id.update).performClick()
        assertTrue(TestBackend.waitFor { screen.isFinishing })

        // Reads the photo over a plain URL connection; equal bytes mean the backend stored the
        // uploaded file and serves it unchanged.
        assertArrayEquals(byteArrayOf(7, 8, 9), URL(session.getUser()!!.photoUrl).readBytes())
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
