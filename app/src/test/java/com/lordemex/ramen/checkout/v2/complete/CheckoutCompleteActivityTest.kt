/*
 * Tests the checkout completion screen on Robolectric, built straight from an intent that holds a
 * data set of two items and the execution details. TestBackend is started and stopped around each
 * test. The first test checks the completion text, the item list and a partial failure's message,
 * then checks that the close button finishes the screen. The second test binds a row model to a
 * freshly inflated row and checks that the thumbnail is reset.
 */
package com.lordemex.ramen.checkout.v2.complete

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.AttributedString
import com.lordemex.ramen.data.api.proto.CheckoutExecutionItemsDetails
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.Item
import itemview.CheckoutItemEpoxyModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The completion screen an executed checkout opens, from DoubleApp's object graph. */
@RunWith(RobolectricTestRunner::class)
class CheckoutCompleteActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun showsTheCompletionAndTheItemsThatCouldNotBeBought() {
        val bike = Item.Builder().id("m1").name("Road bike").price(1200).build()
        val lamp = Item.Builder().id("m2").name("Desk lamp").price(300).build()
        // One item succeeds and the other comes back as a partial failure with its own error
        // message; the data set carries both items so the screen can look up each id.
        val details = CheckoutExecutionItemsDetails.Builder()
            .completionBody(AttributedString.Builder().string("Your order is placed.").build())
            .successfulItemIds(listOf("m1"))
            .partialFailures(listOf(CheckoutExecutionItemsDetails.PartialFailure.Builder().itemId("m2")
                .error(Error.Builder().message("Desk lamp was sold to someone else").build()).build()))
            .build()
        val intent = CheckoutCompleteActivity.createIntent(DataSet.Builder().items(mapOf("m1" to bike, "m2" to lamp)).build(), details,
            RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(CheckoutCompleteActivity::class.java, intent).setup().get()
        // Idling the main looper runs work posted to the main thread during setup before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Your order is placed.", activity.findViewById<TextView>(R.id._body).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.items).visibility)
        // The failure row shows the error's message exactly as it came in the details.
        assertEquals("Desk lamp was sold to someone else", activity.findViewById<TextView>(R.id.failure_message).text.toString())

        activity.findViewById<View>(R.id.close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecycledRowWithoutThumbnailDropsThePictureItShowed() {
        val row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.view_checkout_complete_item, null)
        // Giving the thumbnail a drawable first makes the row look like a recycled one that still
        // shows an earlier picture.
        row.findViewById<ImageView>(R.id.complete_item_thumbnail).setImageDrawable(ColorDrawable(0xFFFF0000.toInt()))
        // The model has a title but no thumbnail, and binding it must clear the ImageView rather
        // than keep the old drawable.
        CheckoutItemEpoxyModel().title("Desk lamp").bind(row)
        assertNull(row.findViewById<ImageView>(R.id.complete_item_thumbnail).drawable)
    }
}
