/*
 * Each test registers a seller, signs them in through their own AuthStore and ApiClient, and puts
 * an item on sale. It then opens ItemDetailActivity on that item's id and polls with
 * TestBackend.waitFor until the loaded views show the expected text. The backend starts once
 * before all tests in the class and stops after them, so accounts and items from earlier tests
 * stay on it. Taps are checked by peeking at the next activity started from the screen's shadow.
 */
package com.lordemex.ramen.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.robolectric.RuntimeEnvironment
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.LoginApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.data.api.proto.ItemCondition
import com.lordemex.ramen.data.api.proto.LoginRequest
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.ShippingFromArea
import com.lordemex.ramen.react.ReactActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The item screen as a buyer opens it: its list (ItemDetailController) starts with the item's header (ItemInfoHeaderView), which shows the item's photos, price, condition, shipping, description and seller; buy, report and share open their screens. */
@RunWith(RobolectricTestRunner::class)
class ItemSellerInfoViewTest {
    /**
     * Start and stop run once for the class. Each test uses a different seller name, so no email
     * is registered twice on the shared backend.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /** [seller] puts [item] on sale; the app, not signed in as them, opens it. */
    private fun openAsBuyer(seller: String, item: SellItem): ItemDetailActivity {
        TestBackend.backend.registerAccount("$seller@example.com", "secret", seller)
        // The seller's token goes into a separate AuthStore and ApiClient, not the app's own
        // object graph, so the app opens the item without being signed in as the seller. The token
        // is saved before sell so that the sale is made as the seller.
        val store = AuthStore()
        val client = ApiClient(TestBackend.backend.url, store)
        store.save(client.create(LoginApi::class.java).login(LoginRequest.Builder().email("$seller@example.com").password("secret").build()).blockingGet().token)
        // blockingGet waits for the sell response, whose id is what createIntent needs to load the
        // item.
        val id = client.create(ItemApi::class.java).sell(SellItemRequest.Builder().item(item).build()).blockingGet().id
        // setup() runs create, start and resume. Callers still poll with waitFor, because the
        // views are checked only once they show the loaded item.
        return Robolectric.buildActivity(ItemDetailActivity::class.java,
            ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get()
    }

    @Test
    fun theHeaderShowsTheSellerAndABuyerMayMessageThem() {
        val screen = openAsBuyer("Sam", SellItem.Builder().name("Desk lamp").price(2000).build())
        // The seller-name view may not be found until the header is bound, hence the safe calls
        // inside the poll.
        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.seller_name)?.text?.toString() == "Sam" })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.message_seller).visibility)
    }

    @Test
    fun theSellerReadsTheMonthTheySignedUp() {
        val screen = openAsBuyer("Lee", SellItem.Builder().name("Desk lamp").price(20).build())
        // The expected label is month/year from the device clock, with zero-based Calendar.MONTH
        // shifted up by one. For example, MONTH 2 gives "Joined 3/" followed by the year, which
        // assumes the account was registered in the current month.
        val now = java.util.Calendar.getInstance()
        val joined = "Joined ${now.get(java.util.Calendar.MONTH) + 1}/${now.get(java.util.Calendar.YEAR)}"
        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.joined_since)?.text?.toString() == joined })
    }

    @Test
    fun theHeaderShowsTheDescriptionAndBuyNowOpensCheckout() {
        // The app is signed in as a separate buyer before the screen opens. For a guest,
        // MessageSellerTest shows that buy now leads to sign-up instead of checkout.
        TestBackend.signIn("bea@example.com", "Bea")
        val screen = openAsBuyer("Kim", SellItem.Builder().name("Desk lamp").price(20).description("Brass, works").build())
        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.item_description)?.text?.toString() == "Brass, works" })
        screen.findViewById<View>(R.id.buy_button_tap_area).performClick()
        // peekNextStartedActivity leaves the intent queued, so the poll can look again and again
        // without using it up.
        assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity()?.component?.className == CheckoutActivity::class.java.name })
    }

    @Test
    fun anItemShowsItsPhotosPriceConditionAndShipping() {
        // The master set supplies the names for condition id 3 and shipping-area id 5 that the
        // item refers to. It is set before the item is sold and opened, so the screen can look
        // them up.
        TestBackend.backend.masterSet = MasterSet.Builder().itemConditions(listOf(ItemCondition.Builder().id(3).name("Like new").build()))
            .shippingFromAreas(listOf(ShippingFromArea.Builder().id(5).name("OH").build())).build()
        // Only the number of photo pages is checked below, not whether the images load.
        val screen = openAsBuyer("Eve", SellItem.Builder().name("Desk lamp").price(2000).conditionId(3).shippingFromAreaId(5)
            .photos(listOf("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg")).build())
        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.condition)?.text?.toString() == "Like new" })
        // The price 2000 is expected to show as $2,000 somewhere among the texts under the decor
        // view, not in one named view.
        assertTrue(TestBackend.texts(screen.window.decorView).contains("$2,000"))
        // The area is stored as OH, but the label is expected to end with Ohio.
        assertTrue(screen.findViewById<TextView>(R.id.standard_shipping_label).text.endsWith("Ohio"))
        // The photos sit in an androidx ViewPager, whose adapter count must match the two photo
        // URLs.
        assertEquals(2, screen.findViewById<ViewPager>(R.id.item_photos).adapter?.count)
    }

    @Test
    fun reportAndShareReachTheirScreens() {
        val screen = openAsBuyer("Ada", SellItem.Builder().name("Floor lamp").price(1500).build())
        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.seller_name)?.text?.toString() == "Ada" })
        screen.findViewById<View>(R.id.report_item).performClick()
        assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity()?.component?.className == ReactActivity::class.java.name })
        // nextStartedActivity takes the report intent off the queue, so the next peek sees the
        // share intent rather than the report one again. The report screen is a ReactActivity told
        // apart by its scene extra.
        assertEquals("ReportItem", shadowOf(screen).nextStartedActivity.getStringExtra("scene"))
        screen.findViewById<View>(R.id.share_item).performClick()
        // Share goes through a system chooser, so only the intent's action is checked.
        assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER })
    }
}
