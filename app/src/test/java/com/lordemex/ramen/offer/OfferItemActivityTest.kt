/*
 * Opens OfferItemActivity through createIntent for an item listed through ItemApi at price 20. The
 * item is read back from the API, so the screen gets the backend's own Item. offer waits for the
 * price input, types a price and clicks apply. The backend then accepts or refuses the offer, and
 * the tests read either the result code and extras or the latest dialog. The backend starts once
 * for the class, and each offerScreen call lists a new item.
 */
package com.lordemex.ramen.offer

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The offer screen as the item screen opens it, against the backend stand-in that checks each offer. */
@RunWith(RobolectricTestRunner::class)
class OfferItemActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /**
     * Sets a signed-in user before listing and fetching. getValue throws if the fetched data set
     * lacks the new id.
     */
    private fun offerScreen(): OfferItemActivity {
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
        val api = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        val id = api.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(20).build()).build()).blockingGet().id
        val item = api.get(id).blockingGet().dataSet.items.getValue(id)
        val intent = OfferItemActivity.createIntent(item, ItemDetail.Builder().build(), "s1", null, org.robolectric.RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(OfferItemActivity::class.java, intent).setup().get()
    }

    private fun offer(screen: OfferItemActivity, price: String) {
        // The returned flag is ignored, so a timeout shows up only in the assertions that follow.
        TestBackend.waitFor { screen.findViewById<View>(R.id.offer_price_view).visibility == View.VISIBLE }
        screen.findViewById<EditText>(R.id.offer_price).setText(price)
        screen.findViewById<View>(R.id.apply_offer_button).performClick()
    }

    @Test
    fun anOfferBelowThePriceIsSentBackForCheckout() {
        val screen = offerScreen()
        offer(screen, "15")
        assertTrue(TestBackend.waitFor { screen.isFinishing })
        assertEquals(OfferItemActivity.resultOfferPrice, shadowOf(screen).resultCode)
        // The typed 15 comes back as 1500 in offerPriceInCent.
        assertEquals(1500, shadowOf(screen).resultIntent.getIntExtra("offerPriceInCent", 0))
    }

    @Test
    fun anEmptyOrTooLowOfferIsRefusedWithItsMessage() {
        val screen = offerScreen()
        offer(screen, "")
        // With an empty field the apply button is disabled.
        assertEquals(false, screen.findViewById<View>(R.id.apply_offer_button).isEnabled)
        offer(screen, "5")
        // Offering 5 is refused through an AlertDialog carrying the backend's message, and the
        // screen stays open.
        assertTrue(TestBackend.waitFor { ShadowDialog.getLatestDialog() is AlertDialog })
        assertEquals("Your offer is too low", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        assertEquals(false, screen.isFinishing)
    }
}
