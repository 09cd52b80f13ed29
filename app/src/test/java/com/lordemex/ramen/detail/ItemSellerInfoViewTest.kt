package com.lordemex.ramen.detail

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.LoginApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.data.api.proto.LoginRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The item screen as a buyer opens it: its list (ItemDetailController) starts with the item's header (ItemInfoHeaderView), whose seller block names the seller. */
@RunWith(RobolectricTestRunner::class)
class ItemSellerInfoViewTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /** [seller] puts [item] on sale; the app, not signed in as them, opens it. */
    private fun openAsBuyer(seller: String, item: SellItem): ItemDetailActivity {
        TestBackend.backend.registerAccount("$seller@example.com", "secret", seller)
        val store = AuthStore()
        val client = ApiClient(TestBackend.backend.url, store)
        store.save(client.create(LoginApi::class.java).login(LoginRequest.Builder().email("$seller@example.com").password("secret").build()).blockingGet().token)
        val id = client.create(ItemApi::class.java).sell(SellItemRequest.Builder().item(item).build()).blockingGet().id
        return Robolectric.buildActivity(ItemDetailActivity::class.java,
            ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get()
    }

    @Test
    fun theHeaderShowsTheSellerAndABuyerMayMessageThem() {
        val screen = openAsBuyer("Sam", SellItem.Builder().name("Desk lamp").price(2000).build())
        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.seller_name)?.text?.toString() == "Sam" })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.message_seller).visibility)
    }

    @Test
    fun theHeaderShowsTheDescriptionAndBuyNowOpensCheckout() {
        val screen = openAsBuyer("Kim", SellItem.Builder().name("Desk lamp").price(20).description("Brass, works").build())
        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.item_description)?.text?.toString() == "Brass, works" })
        screen.findViewById<View>(R.id.buy_button_tap_area).performClick()
        assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity()?.component?.className == CheckoutActivity::class.java.name })
    }
}
