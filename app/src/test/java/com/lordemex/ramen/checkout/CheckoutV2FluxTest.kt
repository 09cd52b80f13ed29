/*
 * Exercises the checkout store and its action creator without any UI. A Backend server is started
 * for each test instance, and an ApiClient points at its url. The actions are built over the store
 * with the checkout, Braintree, payment method and address APIs. The screen field replays what a
 * view does: when the store emits a Braintree token it calls checkoutWithDeviceData with the
 * store's current values, and each executeRequest emission goes to submitCheckout. Tests call open
 * to load the item, select the saved card and refresh prices, then call checkout and read the
 * results from store values and the recorded error stream.
 */
package com.lordemex.ramen.checkout

import com.lordemex.backend.Backend
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.AddressApi
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.BraintreeApi
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Coupon
import com.lordemex.ramen.data.api.proto.DeliverAddress
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.PaymentMethodAddRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pd.CheckoutApi
import pd.CheckoutException
import pd.CheckoutItem
import pd.CheckoutParams
import pd.CheckoutV2ActionCreator
import pd.CheckoutV2Store
import se.ViewState

/** The checkout screen's store and actions, joined as the app's object graph joins them, against the backend stand-in. */
class CheckoutV2FluxTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, store and
     * listed item, and stop closes them.
     */
    private val backend = Backend().start()
    private val client = ApiClient(backend.url, AuthStore())
    private val store = CheckoutV2Store()
    private val actions = CheckoutV2ActionCreator(store, client.create(CheckoutApi::class.java), client.create(BraintreeApi::class.java),
        client.create(PaymentMethodApi::class.java), client.create(AddressApi::class.java), "checkout-1")
    /**
     * The item is listed during construction at a price of 1200, which the totals below are
     * checked against.
     */
    private val itemId = client.create(ItemApi::class.java)
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(1200).build()).build()).blockingGet().id

    /** What the screen does with the store's signals: device data for the Braintree token, then the order is sent. */
    private val screen = listOf(
        store.braintreeToken.observable.subscribe {
            // Every store value is read when the token arrives, so the !! reads rely on open
            // having filled the checksum, sales tax, line item, price model and display items. The
            // two zeros match the ones checkout passes.
            actions.checkoutWithDeviceData(store.checksum.value!!, store.salesTax.value!!, store.paymentMethod.value, store.deliveryAddress.value?.address,
                store.priceDisplayModel.value!!.totalPrice, store.lineItem.value!!, "device-data", store.checkoutOpenResponse.value,
                store.checkoutDisplayItems.value!!, 0, 0, CheckoutParams(listOf(CheckoutItem(itemId))))
        },
        store.executeRequest.observable.subscribe(actions::submitCheckout)
    )
    /**
     * test() subscribes during construction, so every error the store emits during a test is kept
     * in order.
     */
    private val errors = store.error.observable.test()

    @After
    fun stop() {
        // Both subscriptions are disposed before the server closes, so no later emission calls the
        // actions.
        screen.forEach { it.dispose() }
        backend.close()
    }

    /**
     * Polls every 20 ms for up to 5000 ms, then asserts once more, so a timeout fails the test
     * instead of returning quietly.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(condition())
    }

    private fun open() {
        // A payment method is created first so that initialize has a card to put in the billing
        // display model.
        client.create(PaymentMethodApi::class.java).createPaymentMethod(PaymentMethodAddRequest.Builder().build()).blockingGet()
        actions.initialize(CheckoutParams(listOf(CheckoutItem(itemId))))
        // The delivery address value is a holder whose address can still be absent, and the first
        // checkout in the test depends on that.
        waitFor { store.cardBillingDisplayModel.value != null && store.deliveryAddress.value != null }
        // Selects the card shown in the billing model as the payment method.
        actions.updatePaymentMethod(pd.SingleCheckoutModel(CheckoutParams(listOf(CheckoutItem(itemId)))), null, null, emptyList(),
            store.cardBillingDisplayModel.value!!.paymentMethod, null, null)
        actions.refresh(CheckoutActivityType.CART_PURCHASE, 1)
        // Totals and checkout both read the price model, so open waits for refresh to fill it.
        waitFor { store.priceDisplayModel.value != null }
    }

    private fun checkout() {
        // Uses !! reads, so checkout may only be called after open has filled these values.
        val price = store.priceDisplayModel.value!!
        actions.checkout(store.paymentMethod.value, store.checksum.value!!, store.salesTax.value!!, store.deliveryAddress.value?.address,
            price.totalPrice, store.lineItem.value!!, store.checkoutOpenResponse.value, store.checkoutDisplayItems.value!!, 0, 0, null)
    }

    @Test
    fun refusesAMissingAddressThenTheDeclineThenPlacesTheAcceptedOrder() {
        open()
        assertEquals(1200, store.priceDisplayModel.value!!.totalPrice)

        checkout()
        // With no address, exactly one CheckoutException is recorded; single() fails on zero
        // errors or on more than one.
        assertEquals(R.string.checkout_address_missing, (errors.values().single() as CheckoutException).messageResId)

        actions.updateDeliveryAddress(DeliverAddress.Builder().id(7).firstName("Ann").familyName("Lee").build())
        checkout()
        // With an address but acceptPayments not yet set, the order ends in Failure carrying the
        // server's decline message, and isCompleted stays null rather than false.
        waitFor { store.viewState.value is ViewState.Failure }
        assertEquals("Your card was declined", ((store.viewState.value as ViewState.Failure).error as ApiException).message)
        assertEquals(null, store.isCompleted.value)

        // With payments accepted, this third checkout goes through the token path in screen.
        // Completion lists the item as succeeded and the item moves to TRADING.
        backend.acceptPayments = true
        checkout()
        waitFor { store.isCompleted.value == true }
        assertEquals(listOf(itemId), store.checkoutExecutionItemsDetails.value!!.successfulItemIds)
        assertEquals(Item.Status.TRADING, client.create(ItemApi::class.java).get(itemId).blockingGet().dataSet.items.getValue(itemId).status)
    }

    @Test
    fun aCouponLowersTheTotal() {
        open()
        val line = store.checkoutDisplayItems.value!!.single()
        // A coupon with returnValue 200 on the only line gives 1200 - 200 = 1000, which is read at
        // once without waitFor.
        actions.applyCoupon(line.item, Coupon.Builder().id(3).returnValue(200).build(), store.checkoutDisplayItems.value!!, store.priceDisplayModel.value!!)
        assertEquals(1000, store.priceDisplayModel.value!!.totalPrice)
    }

    /**
     * Passed to refresh; one value is all these tests use.
     */
    private enum class CheckoutActivityType { CART_PURCHASE }
}
