/*
 * Sells an item through the app's own ApiClient from Koin and reads it back as an Item. The item,
 * an email address and a single-item flag go into the intent that starts
 * PostPurchaseConfirmationActivity. The test checks the email line against the formatted string
 * resource, and that keep shopping starts HomeActivity. The backend is started and stopped around
 * each test rather than once per class.
 */
package com.lordemex.ramen.detail.postpurchase

import android.content.Intent
import android.widget.TextView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The confirmation after a purchase, from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PostPurchaseConfirmationActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun showsWhereTheReceiptWentAndKeepShoppingGoesHome() {
        val items = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
        val id = items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(1200).build()).build()).blockingGet().id
        // get returns items keyed by id, and getValue throws NoSuchElementException if the sold id
        // is missing. The test therefore fails before the screen opens.
        val intent = Intent(RuntimeEnvironment.getApplication(), PostPurchaseConfirmationActivity::class.java)
            .putExtra("item", items.get(id).blockingGet().dataSet.items.getValue(id)).putExtra("email_address", "ann@example.com")
            .putExtra("is_single_item", true)
        val activity = Robolectric.buildActivity(PostPurchaseConfirmationActivity::class.java, intent).setup().get()

        // Polls until the email view can be found before reading its text.
        assertTrue(TestBackend.waitFor { activity.findViewById<TextView>(R.id.post_purchase_email) != null })
        // The expected text comes from the same string resource with the address as its argument,
        // so a wording change in the resource keeps the test passing.
        assertEquals(activity.getString(R.string.post_purchase_email_sent, "ann@example.com"),
            activity.findViewById<TextView>(R.id.post_purchase_email).text.toString())
        activity.findViewById<TextView>(R.id.post_purchase_keep_shopping).performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
