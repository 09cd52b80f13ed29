/*
 * Gives TestBackend authentic criteria with one mandatory logo photo type and a mandatory serial
 * number. It then signs in a seller and lists an item through ItemApi, so the entry screen has an
 * item id to load. The test plays the whole entry: it waits for the photo row and serial field,
 * answers the PrivatePhotoActivity request with a real file, types the serial and submits. It ends
 * by inspecting what the backend recorded for that item.
 */
package com.lordemex.ramen.lux

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.AssessmentPhotoType
import com.lordemex.ramen.data.api.proto.AuthenticItemAssessmentMetadata
import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.lux.privatephoto.PrivatePhotoActivity
import ff.LuxEntrySource
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import privatephoto.StatusItem

/** A luxury listing's entry against the backend stand-in: the private photos and the serial number it asks for are sent. */
@RunWith(RobolectricTestRunner::class)
class LuxEntryTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @Test
    fun takesPrivatePhotosAndASerialNumber() {
        // Id 7 ties this photo type to the later check that the sent assessment photo carries the
        // same type id.
        val logo = AssessmentPhotoType.with { id = 7; photoLabel = "Logo"; isMandatory = true }
        TestBackend.backend.authenticCriteria = AuthenticItemCriteria.with {
            isEligible = true
            assessmentPhotoTypes = listOf(logo)
            assessmentMetaDatas = listOf(AuthenticItemAssessmentMetadata.with { type(AuthenticItemAssessmentMetadata.MetadataType.SERIAL_NUMBER); isMandatory(true) })
            listingCompleteText = "We will check your item."
        }
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("seller").build())
        val id = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Handbag").price(90000).build()).build()).blockingGet().id
        val intent = LuxEntryActivity.createIntentWithoutCriteria(RuntimeEnvironment.getApplication(), id, LuxEntrySource.ShortInterstitial, null, null, null)
        val activity = Robolectric.buildActivity(LuxEntryActivity::class.java, intent).setup().get()
        val photos = activity.findViewById<RecyclerView>(R.id.private_photo_recycler_view)
        // The form counts as loaded once the photo list holds exactly one row, for the logo, and
        // the serial field is shown.
        assertTrue(TestBackend.waitFor { photos.adapter!!.itemCount == 1 && activity.findViewById<View>(R.id.serial_input).isShown })
        val submit = activity.findViewById<View>(R.id.submit)
        // Submit stays disabled while the mandatory photo and serial are still missing.
        assertFalse(submit.isEnabled)

        // Measuring and laying out a 1000 by 200 box makes the RecyclerView create its child
        // views. Without it, getChildAt(0) is null.
        photos.measure(0, 0); photos.layout(0, 0, 1000, 200)
        photos.getChildAt(0).performClick()
        val photoScreen = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PrivatePhotoActivity::class.java.name, photoScreen.component!!.className)
        // Writes three bytes, so the uploaded size checked below is 3.
        val taken = java.io.File.createTempFile("logo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Delivers the photo screen's result directly: one completed StatusItem for the logo type,
        // pointing at the temp file's path.
        shadowOf(activity).receiveResult(photoScreen, Activity.RESULT_OK, Intent().putExtra("COMPLETED_PHOTOS", arrayListOf(StatusItem(logo, true, taken.path))))
        activity.findViewById<EditText>(R.id.serial_input).setText("SN-1234")
        // Submit enables only once the photo and the serial are both in.
        assertTrue(TestBackend.waitFor { submit.isEnabled })

        submit.performClick()
        assertTrue(TestBackend.waitFor { activity.isFinishing })
        // Returns what the backend recorded for this item id. The !! fails the test if nothing was
        // sent.
        val sent = TestBackend.backend.authenticationOf(id)!!
        assertEquals(listOf(7), sent.assessmentPhotos.map { it.photoType.id })
        // the photo was uploaded and is named by its upload id
        assertEquals(listOf(3), sent.assessmentPhotos.map { TestBackend.backend.photo(it.tempPhotoId)?.size })
        assertEquals(listOf("SN-1234"), sent.assessmentMetaData.map { it.value })
        // After submitting, the entry screen goes on to LuxSellCompleteActivity.
        assertEquals(LuxSellCompleteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
