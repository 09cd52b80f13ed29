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
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The item screen's header as a buyer sees it: the item's detail (its description) shows, and its buy button takes the item to checkout. */
@RunWith(RobolectricTestRunner::class)
class ItemInfoHeaderViewTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @Test
    fun theHeaderShowsTheDescriptionAndBuyNowOpensCheckout() {
        TestBackend.backend.registerAccount("kim@example.com", "secret", "Kim")
        val store = AuthStore()
        val client = ApiClient(TestBackend.backend.url, store)
        store.save(client.create(LoginApi::class.java).login(LoginRequest.Builder().email("kim@example.com").password("secret").build()).blockingGet().token)
        val id = client.create(ItemApi::class.java).sell(SellItemRequest.Builder()
            .item(SellItem.Builder().name("Desk lamp").price(20).description("Brass, works").build()).build()).blockingGet().id

        val screen = Robolectric.buildActivity(ItemDetailActivity::class.java,
            ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get()

        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.item_description)?.text?.toString() == "Brass, works" })
        screen.findViewById<View>(R.id.buy_button_tap_area).performClick()
        assertTrue(TestBackend.waitFor { shadowOf(screen).nextStartedActivity?.component?.className == CheckoutActivity::class.java.name })
    }
}
