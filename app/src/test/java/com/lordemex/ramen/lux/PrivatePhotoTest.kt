/*
 * Drives PrivatePhotoActivity with two mandatory photo types in order, "Serial tag" then "Front".
 * A test taps take photo and answers the CameraActivity request with a path under
 * CameraActivity.resultCode. It then checks that the guide moved on. Pressing done finishes the
 * screen with one StatusItem per type, in the given order, under "COMPLETED_PHOTOS". The second
 * test recreates the activity in between, so open returns the controller rather than the activity.
 */
package com.lordemex.ramen.lux

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.camera.CameraActivity
import com.lordemex.ramen.data.api.proto.AssessmentPhotoType
import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.lux.privatephoto.PrivatePhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import privatephoto.StatusItem

/** A luxury listing's private photos: each type's guide, the camera, the photos taken handed back to the entry screen. */
@RunWith(RobolectricTestRunner::class)
class PrivatePhotoTest {
    /** The screen for two mandatory photos, a serial tag's and the front's. */
    private fun open() = Robolectric.buildActivity(PrivatePhotoActivity::class.java, PrivatePhotoActivity.createIntent(RuntimeEnvironment.getApplication(),
        listOf("Serial tag", "Front").map { StatusItem(AssessmentPhotoType.with { guideTitle = it; isMandatory = true }, false) },
        Item.with { id = "m1" }, ItemDetail(), AuthenticItemCriteria())).setup()

    /** The photos the finished screen hands back. */
    @Suppress("UNCHECKED_CAST")
    private fun taken(activity: PrivatePhotoActivity) = shadowOf(activity).resultIntent.getSerializableExtra("COMPLETED_PHOTOS") as ArrayList<StatusItem>

    @Test
    fun takesThePrivatePhotosOneTypeAfterAnother() {
        val activity = open().get()
        assertEquals("Serial tag", activity.findViewById<TextView>(R.id.guide_title).text.toString())

        activity.findViewById<View>(R.id.take_photo).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CameraActivity::class.java.name, camera.component!!.className)
        // The path travels as a one-element String array under "photoPath", and it is stored on
        // the first type, the serial tag.
        shadowOf(activity).receiveResult(camera, CameraActivity.resultCode, Intent().putExtra("photoPath", arrayOf("/tmp/tag.jpg")))
        // Taking a photo advances the guide to the next type with no further tap.
        assertEquals("Front", activity.findViewById<TextView>(R.id.guide_title).text.toString())

        activity.findViewById<View>(R.id.done).performClick()
        assertTrue(activity.isFinishing)
        val taken = taken(activity)
        // Done is pressed with the Front photo still missing. The screen still finishes and
        // returns both types, the untaken one with isCompleted false.
        assertEquals(listOf(true, false), taken.map { it.isCompleted })
        assertEquals("/tmp/tag.jpg", taken[0].photoPath)
    }

    @Test
    fun aPhotoTakenStaysTakenWhenTheScreenIsMadeAnew() {
        // Keeps the controller: recreate() rebuilds the activity through saved state, and get()
        // afterwards returns the new instance.
        val controller = open()
        controller.get().findViewById<View>(R.id.take_photo).performClick()
        val camera = shadowOf(controller.get()).nextStartedActivityForResult.intent
        shadowOf(controller.get()).receiveResult(camera, CameraActivity.resultCode, Intent().putExtra("photoPath", arrayOf("/tmp/tag.jpg")))

        val activity = controller.recreate().get()
        // The new instance opens on "Front", so both the taken serial tag photo and the current
        // position survived the recreation.
        assertEquals("Front", activity.findViewById<TextView>(R.id.guide_title).text.toString())
        activity.findViewById<View>(R.id.done).performClick()
        val taken = taken(activity)
        assertEquals("/tmp/tag.jpg", taken[0].photoPath)
    }
}
