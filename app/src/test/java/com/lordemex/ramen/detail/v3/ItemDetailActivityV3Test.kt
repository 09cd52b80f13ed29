/*
 * Items are sold through the ItemApi from Koin and opened with ItemDetailActivityV3.createIntent.
 * The screen's ItemDetailPresenterViewModel, fetched with Koin's getViewModel, exposes a store
 * whose events the tests post to and whose item state they read. One test checks that a one-off
 * event starts its screen just once, even across recreation. Another drives the cart banner's
 * timing with the main looper's clock. The backend is shared by the whole class.
 */
package com.lordemex.ramen.detail.v3

import android.os.Looper
import android.view.View
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.util.PriceFormatter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import itemdetail.ItemDetailPresenterViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The newer item screen opens an item the backend stand-in stores and lists its name and price. */
@RunWith(RobolectricTestRunner::class)
class ItemDetailActivityV3Test {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /** The screen of an item sold as [name] at [price]. */
    private fun openSold(name: String, price: Int): ItemDetailActivityV3 {
        // blockingGet makes the sale finish before the screen asks for the item by id.
        val id = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(price).build()).build()).blockingGet().id
        return Robolectric.buildActivity(ItemDetailActivityV3::class.java,
            ItemDetailActivityV3.createIntent(RuntimeEnvironment.getApplication(), id, null)).setup().get()
    }

    @Test
    fun aStoredItemShowsItsNameAndPrice() {
        val screen = openSold("Tea pot", 1500)

        val list = screen.findViewById<View>(R.id.recycler_view)
        // The name and the price, formatted through the same PriceFormatter, must both appear
        // among the texts under the recycler view.
        assertTrue(TestBackend.waitFor { TestBackend.texts(list).containsAll(listOf("Tea pot", PriceFormatter.format(1500))) })
    }

    @Test
    fun anEventOpensItsScreenOnceAndNotAgainWhenTheScreenIsMadeAnew() {
        // The id m1 is never sold to the backend, because this test needs only the view model's
        // event stream, not a loaded item.
        val controller = Robolectric.buildActivity(ItemDetailActivityV3::class.java,
            ItemDetailActivityV3.createIntent(RuntimeEnvironment.getApplication(), "m1", null)).setup()
        // Posting to openCart is expected to start the cart screen, which is checked by its class
        // name as a string.
        controller.get().getViewModel<ItemDetailPresenterViewModel>().store.openCart.post(Unit)
        assertEquals("com.lordemex.ramen.cart.CartActivity", shadowOf(controller.get()).nextStartedActivity.component!!.className)

        // recreate builds a new activity while the view model is kept. An event already handled
        // must not reach the new instance, so no second start is queued.
        val again = controller.recreate().get()
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun theCartBannerShowsWhenTheItemIsAddedAndHidesAgain() {
        val screen = openSold("Kettle", 900)
        val store = screen.getViewModel<ItemDetailPresenterViewModel>().store
        // The banner is checked only after the item has loaded, and by then its height must be
        // positive.
        assertTrue(TestBackend.waitFor { store.item.current != null })
        val banner = screen.findViewById<View>(R.id.cart_notification)
        assertTrue(banner.height > 0)

        store.addedToCart.post(Unit)
        // After one second of looper time, the banner has slid fully into place at translationY 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, banner.translationY)
        // Three seconds later it has moved up by at least its own height, so its bottom edge is at
        // or above the top. For example, a height of 120 needs a translationY of -120 or less.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(banner.translationY + banner.height <= 0)
    }
}
