/*
 * Drives CameraActivity as the profile-photo and sell-photo intents open it. Shadow activities
 * catch the screens it starts for a result and hand their results back. One test picks a gallery
 * photo and reads the screen's result. One confirms an edited photo and tears the screen down
 * within a second. One reads whether photo tips are enabled in the camera fragment's controller
 * and shown on screen. Each click is preceded by TestBackend.enableClicks.
 */
package com.lordemex.ramen.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The camera screen as the profile editor opens it. */
@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    /** The gallery button opens the picker; the photo picked there comes back as the screen's result. */
    @Test
    fun pickedPhotoIsTheResult() {
        // The "profile" id passed here must come back in the result's id extra.
        val intent = CameraActivity.createProfilePhotoEditIntent(RuntimeEnvironment.getApplication(), "profile", 0, 1)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()

        // The click goes through a debounced listener, and turning it back on lets this click
        // register.
        TestBackend.enableClicks()
        camera.findViewById<View>(R.id.gallery).performClick()
        // The picker may be started from a posted step, so the looper is idled until a
        // started-for-result intent appears; peek leaves it in place for the next line to take.
        TestBackend.waitFor { shadowOf(camera).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)

        // Three known bytes let the result be checked by the contents of the file, not only by its
        // path.
        val photo = File(camera.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The screen finishes after handling the picked photo, possibly after more posted work, so
        // the looper runs until isFinishing.
        TestBackend.waitFor { camera.isFinishing }

        assertEquals(CameraActivity.resultCode, shadowOf(camera).resultCode)
        val result = shadowOf(camera).resultIntent
        assertEquals("profile", result.getStringExtra("id"))
        val paths = result.getStringArrayExtra("photoPath")!!
        assertEquals(1, paths.size)
        // Exactly one path is expected, and its file must hold the same three bytes that were
        // picked.
        assertArrayEquals(byteArrayOf(1, 2, 3), File(paths[0]).readBytes())
    }

    /** Leaving the screen within half a second of the photo's confirmation shows no wand tips on the screen gone and ends quietly. */
    @Test
    fun leavingJustAfterTheConfirmationEndsQuietly() {
        val app = RuntimeEnvironment.getApplication()
        // An 8 by 8 JPEG written to the cache as camera_photo.jpg before the screen is built gives
        // the crop button a photo to edit.
        File(app.cacheDir, "camera_photo.jpg").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val screen = Robolectric.buildActivity(CameraActivity::class.java, CameraActivity.createProfilePhotoEditIntent(app, "profile", 0, 1)).setup()
        val camera = screen.get()

        TestBackend.enableClicks()
        camera.findViewById<View>(R.id.crop).performClick()
        val editor = shadowOf(camera).nextStartedActivityForResult
        assertEquals(EditImageActivity::class.java.name, editor.intent.component?.className)
        // RESULT_OK with no data confirms the edit, after which the preview must be visible.
        shadowOf(camera).receiveResult(editor.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.preview).visibility)

        TestBackend.enableClicks()
        camera.findViewById<View>(R.id.clear).performClick()
        // The screen is paused, stopped and destroyed right after the clear click. The looper then
        // runs a full second, so any delayed work from the click runs against the destroyed
        // screen. The test passes only if nothing is thrown.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(camera.isDestroyed)
    }

    /** The photo tips are the sell camera's: shown there once, never on the profile editor's camera. */
    @Test
    fun photoTipsAreTheSellCamerasOnly() {
        val app = RuntimeEnvironment.getApplication()
        // Builds a new camera for the intent and returns the controller's tips flag paired with
        // whether the tips view is visible.
        fun tips(intent: Intent): Pair<Boolean, Boolean> {
            val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
            val fragment = camera.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as CameraFragment
            return fragment.cameraController.isPhotoTipsEnabled to (camera.findViewById<View>(R.id.photo_tips).visibility == View.VISIBLE)
        }
        assertEquals(false to false, tips(CameraActivity.createProfilePhotoEditIntent(app, "profile", 0, 1)))
        // The first sell camera enables and shows the tips. The second, built from the same kind
        // of intent, still has them enabled but no longer shows them.
        assertEquals(true to true, tips(CameraActivity.createSellPhotoIntent(app, "item", 0, 1, null)))
        assertEquals(true to false, tips(CameraActivity.createSellPhotoIntent(app, "item", 0, 1, null)))
    }
}
