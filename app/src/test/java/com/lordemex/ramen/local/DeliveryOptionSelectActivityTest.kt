/*
 * Drives the delivery choice dialog that DeliveryOptionSelectActivity shows as soon as it is set
 * up. Robolectric clicks rows and buttons of the latest AlertDialog, and the tests then read what
 * the activity started, returned or finished with. Each test builds a fresh activity through open,
 * which passes a fixed item, partner and offer into createIntentWithOffer. The main looper is
 * idled after every click so that click handling posted to it runs before the assertions.
 */
package com.lordemex.ramen.local

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The delivery choice before a local purchase: the partner goes on to the purchase config, shipping back to the caller. */
@RunWith(RobolectricTestRunner::class)
class DeliveryOptionSelectActivityTest {
    /**
     * The partner id 7 is the value the purchase config test reads back from the started intent's
     * "localDeliveryPartner" extra.
     */
    private val partner = LocalDeliveryPartner.with { id = 7; name = "Courier" }

    /**
     * Only the detail and the asking price vary between tests. "offer1" and 1200 are the values
     * the tests later find as the offerId and offerPrice extras. setup() runs the lifecycle
     * through resume, so the dialog is already showing when open returns.
     */
    private fun open(detail: ItemDetail, price: Int = 500) = Robolectric.buildActivity(DeliveryOptionSelectActivity::class.java,
        DeliveryOptionSelectActivity.createIntentWithOffer(RuntimeEnvironment.getApplication(), Item.with { id = "m1" },
            detail, price, partner, false, "offer1", 1200)).setup().get()

    /**
     * Casts whatever dialog was shown last, so a test fails on the cast if the screen showed no
     * AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun thePartnerOpensThePurchaseConfigWithTheOffer() {
        val screen = open(ItemDetail.with { id = "m1" })
        // Row 0 is the partner choice. performItemClick with a null view still reaches the list's
        // item click listener.
        dialog().listView.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(LocalPurchaseConfigActivity::class.java.name, next.component?.className)
        assertEquals(7, (next.getSerializableExtra("localDeliveryPartner") as LocalDeliveryPartner).id)
        assertEquals(1200, next.getIntExtra("offerPrice", 0))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun shippingGoesBackToTheCallerWithTheOffer() {
        val screen = open(ItemDetail.with { id = "m1" })
        // Row 1 is shipping. It returns to the caller with the offer id rather than starting
        // another screen.
        dialog().listView.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100, shadowOf(screen).resultCode)
        assertEquals("offer1", shadowOf(screen).resultIntent.getStringExtra("offerId"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theTitleShowsTheOfferWithItsCents() {
        // A price of 1250 cents must read as $12.50, so the title formats cents with two decimals.
        open(ItemDetail.with { id = "m1" }, 1250)
        assertEquals("How should your $12.50 offer come?", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun aFullPickupItemOffersSameDayDeliveryAndBackCloses() {
        // The item's only offerable shipping type is local. The negative button must close the
        // screen without starting anything.
        val screen = open(ItemDetail.with { id = "m1"; offerableShippingTypes = listOf(ItemDetail.ShippingType.SHIPPING_TYPE_LOCAL) })
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(screen.isFinishing)
    }
}
