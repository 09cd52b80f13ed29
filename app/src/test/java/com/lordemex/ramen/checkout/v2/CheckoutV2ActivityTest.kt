/*
 * Tests the cart checkout screen on Robolectric against TestBackend, which is seeded before each
 * test with one coupon and two shipping carriers. open() saves a payment method and lists one
 * item. It then starts the screen for a cart holding that item and waits until the screen's store
 * has both a price display and a payment method. Each test then builds a row action object from a
 * CheckoutItemModel and invokes it. The test reads back the shown total, the store's display items
 * or the dialogs shown.
 */
package com.lordemex.ramen.checkout.v2

import android.widget.TextView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.Coupon
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.PaymentMethodAddRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.ShippingCarrierOption
import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingQuote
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
import pd.CheckoutItem
import pd.CheckoutItemModel
import pd.CheckoutParams
import pd.ShippingSelection
import pd.SingleCheckoutModel

/** The cart's checkout, from DoubleApp's object graph against the backend stand-in, driven by its older list's row actions. */
@RunWith(RobolectricTestRunner::class)
class CheckoutV2ActivityTest {
    /**
     * Builds a carrier option whose class and quote share one id, which ties the quote to that
     * class; fee becomes the quote's total fee.
     */
    private fun carrier(id: Int, name: String, fee: Int) = ShippingCarrierOption.Builder()
        .shippingClass(ShippingClass.Builder().id(id).requestClassDisplayName(name).build())
        .shippingQuote(ShippingQuote.Builder().shippingClassId(id).totalFee(fee).build()).build()

    private val standard = carrier(1, "Standard", 300)
    private val express = carrier(2, "Express", 800)

    @Before
    fun start() {
        TestBackend.start()
        // The coupon's id 3 is what aRowsCouponLowersTheTotal passes as text, and its return value
        // of 200 is the amount the total should drop by.
        TestBackend.backend.coupons = listOf(Coupon.Builder().id(3).name("$2 off").returnValue(200).build())
        TestBackend.backend.carrierOptions = listOf(standard, express)
    }

    @After
    fun stop() = TestBackend.stop()

    private fun open(): Pair<CheckoutV2Activity, Item> {
        val client = KoinJavaComponent.get<ApiClient>(ApiClient::class.java)
        // An empty add request gives the account a payment method, which open() then waits for in
        // the store.
        client.create(PaymentMethodApi::class.java).createPaymentMethod(PaymentMethodAddRequest.Builder().build()).blockingGet()
        val items = client.create(ItemApi::class.java)
        val id = items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(1200).build()).build()).blockingGet().id
        val intent = CheckoutV2Activity.createCartPurchaseIntent(RuntimeEnvironment.getApplication(), SingleCheckoutModel(CheckoutParams(listOf(CheckoutItem(id)))))
        val activity = Robolectric.buildActivity(CheckoutV2Activity::class.java, intent).setup().get()
        // Waiting on both values keeps every test from acting before pricing and payment have
        // loaded.
        assertTrue(TestBackend.waitFor { activity.store.priceDisplayModel.value != null && activity.store.paymentMethod.value != null })
        return activity to items.get(id).blockingGet().dataSet.items.getValue(id)
    }

    /**
     * Builds a row with a quantity of one, the item's price in both price fields and empty strings
     * for the two texts in between; shipping and coupon default to none.
     */
    private fun row(item: Item, shipping: ShippingSelection? = null, coupon: String? = null) =
        CheckoutItemModel(item, item.name, "", "", item.price, item.price, 1, shipping, coupon)

    private fun total(activity: CheckoutV2Activity) = activity.findViewById<TextView>(R.id.total_price).text.toString()

    @Test
    fun aRowsCouponLowersTheTotal() {
        val (activity, item) = open()
        // Before any action, the total of 1,500 equals the 1200 price plus the 300 fee of
        // Standard, the first carrier.
        assertTrue(TestBackend.waitFor { total(activity) == "$1,500" })

        // The action object is built and invoked at once; the coupon id goes in as text.
        CouponAction(activity, row(item, coupon = "3"))()

        // 1,300 is 1,500 less the coupon's 200, and the store records coupon 3 on its single
        // display item.
        assertTrue(TestBackend.waitFor { total(activity) == "$1,300" })
        assertEquals(3L, activity.store.checkoutDisplayItems.value!!.single().appliedCoupon!!.coupon.id)
    }

    @Test
    fun aRowsShippingOptionPricesTheCheckoutWithItsCarrier() {
        val (activity, item) = open()

        ShippingOptionAction(activity, row(item, ShippingSelection(express, "rate-2")))()

        // Choosing Express replaces Standard's 300 fee with its own 800: 1200 + 800 gives 2,000.
        assertTrue(TestBackend.waitFor { total(activity) == "$2,000" })
        assertEquals("Express", activity.store.checkoutDisplayItems.value!!.single().selectedCarrier!!.shippingClass.requestClassDisplayName)
    }

    @Test
    fun aRowsOrderWithoutAnAddressIsRefusedWithItsMessage() {
        val (activity, item) = open()
        val rows = listOf(row(item))
        // The refresher hands the row list to the store first, so the submit below acts on a list
        // the store already holds.
        ItemListRefresher(activity, rows[0], rows)()
        assertTrue(TestBackend.waitFor { activity.store.items.value == rows })

        // open() set no shipping address, so submitting should show a dialog with the
        // address-missing message.
        SubmitOrderAction(activity, rows[0])()
        val message = activity.getString(R.string.checkout_address_missing)
        assertTrue(TestBackend.waitFor { ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message } })

        // isCompleted stays null, so the refused order was not completed.
        assertEquals(null, activity.store.isCompleted.value)
    }
}
