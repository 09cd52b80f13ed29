/*
 * Opens CartActivity with one item in the cart and checks its subtotal and the screen a tapped row
 * starts. The item is sold through ItemApi on the backend, which is started once for the class. It
 * is added through CartRepository before the activity is built, so the screen's first load already
 * sees it. The subtotal text and the list rows arrive asynchronously, so both are awaited with
 * TestBackend.waitFor before being read.
 */
package com.lordemex.ramen.cart

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.AfterClass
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

/** The cart screen against the backend stand-in: its item and subtotal are shown, and a tapped item opens the item screen. */
@RunWith(RobolectricTestRunner::class)
class CartActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @Test
    fun theCartShowsItsItemAndOpensIt() {
        val bike = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(1200).build()).build()).blockingGet().id
        // blockingGet waits for the add to finish, so the screen's first load includes the bike.
        KoinJavaComponent.get<CartRepository>(CartRepository::class.java).add(bike).blockingGet()
        val activity = Robolectric.buildActivity(CartActivity::class.java, CartActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()

        // The price of 1200 is expected to be shown formatted as "$1,200".
        assertTrue(TestBackend.waitFor { activity.findViewById<TextView>(R.id.subtotal_price).text.toString() == "$1,200" })
        val list = activity.findViewById<RecyclerView>(R.id.cart_list)
        // The RecyclerView has no size in the test, so each try lays it out at 1080 by 1920 to
        // create its rows.
        assertTrue(TestBackend.waitFor { list.layout(0, 0, 1080, 1920); list.childCount == 1 })
        list.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.lordemex.ramen.detail.ItemDetailActivity", opened.component?.className)
        // The row opens ItemDetailActivity, named by class, with the item's id and "cart" as the
        // referrer.
        assertEquals(bike, opened.getStringExtra("itemId"))
        assertEquals("cart", opened.getStringExtra("referrer"))
    }
}
