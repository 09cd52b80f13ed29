/*
 * Drives the single-item checkout screen from start to finish. It lists an item through the item
 * API taken from the Koin graph and reads back its data set. It then builds the checkout intent
 * from that item and its details, and checks the rendered total and title. Finally it checks that
 * placing the order with no address or payment opens a dialog with the matching message.
 * TestBackend is started before each test and stopped after it, so the injected client has a
 * server to reach.
 */
package com.lordemex.ramen.checkout

import android.view.View
import android.widget.TextView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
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
import org.robolectric.shadows.ShadowDialog

/** The single-item checkout, from DoubleApp's object graph: the item priced by the backend, an order without address or card refused. */
@RunWith(RobolectricTestRunner::class)
class CheckoutActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun pricesTheItemAndRefusesAnOrderWithoutAddressAndPayment() {
        // The ApiClient is taken from the Koin graph, so these calls go to whatever server
        // TestBackend.start wired into it.
        val items = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
        val id = items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(1200).build()).build()).blockingGet().id
        val dataSet = items.get(id).blockingGet().dataSet
        val intent = CheckoutActivity.createIntent(RuntimeEnvironment.getApplication(), dataSet.items.getValue(id), dataSet.itemDetails.getValue(id))
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()

        // The total is loaded asynchronously, so waitFor polls until the price of 1200 renders as
        // "$1,200".
        assertTrue(TestBackend.waitFor { activity.findViewById<TextView>(R.id.total).text.toString() == "$1,200" })
        assertEquals("Road bike", activity.findViewById<TextView>(R.id.item_title).text.toString())

        activity.findViewById<View>(R.id.place_order).performClick()
        // getLatestDialog returns the newest dialog Robolectric recorded, so this reads the one
        // the click just opened.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(activity.getString(R.string.missingPaymentAndAddress), message)
    }
}
