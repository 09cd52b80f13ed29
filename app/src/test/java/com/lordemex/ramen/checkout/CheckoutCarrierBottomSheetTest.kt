/*
 * Checks that choosing a carrier in the bottom sheet and saving it changes the carrier shown on
 * the checkout screen. Before each test the backend gets two carrier options: "Standard" with
 * class id 1 and "Express" with class id 2. The test lists an item, opens checkout and waits for
 * the first option to appear. It then opens the sheet for the same item id with the purchase type
 * and taps the second row. The screen's carrier changes only after Save.
 */
package com.lordemex.ramen.checkout

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.ShippingCarrierOption
import com.lordemex.ramen.data.api.proto.ShippingClass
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

/** The carrier sheet over the single-item checkout, from DoubleApp's object graph: the carrier saved there is the screen's. */
@RunWith(RobolectricTestRunner::class)
class CheckoutCarrierBottomSheetTest {
    @Before
    fun start() {
        TestBackend.start()
        // Set right after start and before any activity exists, so the checkout loads exactly
        // these two options; mapIndexed gives i of 0 and 1, and i + 1 gives class ids 1 and 2.
        TestBackend.backend.carrierOptions = listOf("Standard", "Express").mapIndexed { i, name ->
            ShippingCarrierOption.Builder().shippingClass(ShippingClass.Builder().id(i + 1).requestClassDisplayName(name).build()).build()
        }
    }

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theCarrierSavedInTheSheetIsTheCheckoutsCarrier() {
        val items = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
        val id = items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(1200).build()).build()).blockingGet().id
        val dataSet = items.get(id).blockingGet().dataSet
        val intent = CheckoutActivity.createIntent(RuntimeEnvironment.getApplication(), dataSet.items.getValue(id), dataSet.itemDetails.getValue(id))
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        val carrier = activity.findViewById<TextView>(R.id.carrier_name)
        assertTrue(TestBackend.waitFor { carrier.text.toString() == "Standard" })

        val sheet = CheckoutCarrierBottomSheet.create(id, CheckoutActivity.CheckoutType.PURCHASE)
        sheet.show(activity.supportFragmentManager, "carriers")
        // show() only queues a fragment transaction, and executing it here makes sheet.dialog
        // non-null for the next line.
        activity.supportFragmentManager.executePendingTransactions()
        val rows = sheet.dialog!!.findViewById<LinearLayout>(R.id.carriers_list)
        // The rows are filled asynchronously from the two options, hence the wait for two
        // children.
        assertTrue(TestBackend.waitFor { rows.childCount == 2 })
        TestBackend.enableClicks()
        // Index 1 is the second row, "Express"; the next assertion shows that tapping it alone
        // leaves the screen at "Standard".
        rows.getChildAt(1).findViewById<View>(R.id.tap_area).performClick()
        assertEquals("Standard", carrier.text.toString())
        sheet.dialog!!.findViewById<View>(R.id.save_button).performClick()

        // Only the save click carries the choice back, and the label changes asynchronously, hence
        // waitFor.
        assertTrue(TestBackend.waitFor { carrier.text.toString() == "Express" })
    }
}
