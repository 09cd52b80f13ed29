/*
 * Tests the single-item checkout view model against a Backend server started for each test
 * instance. An item is listed at 1200 and read back during construction. viewModel builds the
 * model for that item with one of the local Type values and the checkout, payment method,
 * Braintree, transaction, offer and address APIs from one ApiClient. The purchase path runs
 * loadInitialData, then loadCheckout, startPurchase, setDeliverAddress, startPurchase again, and
 * finally purchase with the request the model emitted. The offer path sets a price before
 * loadCheckout and ends by reporting the seller.
 */
package com.lordemex.ramen.checkout

import com.lordemex.backend.Backend
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.AddressApi
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.BraintreeApi
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.OfferApi
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.dashi.data.api.TransactionApi
import com.lordemex.ramen.data.api.proto.DeliverAddress
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.PaymentMethodAddRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pd.CheckoutApi

/** The single-item checkout's state and actions, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckoutViewModelTest {
    private val backend = Backend().start()
    private val client = ApiClient(backend.url, AuthStore())
    private val items = client.create(ItemApi::class.java)
    private val itemId = items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(1200).build()).build()).blockingGet().id
    private val item = items.get(itemId).blockingGet().dataSet.items.getValue(itemId)

    /**
     * This enum's value is handed to the view model as its checkout type.
     */
    private enum class Type { PURCHASE, OFFER }

    private fun viewModel(type: Type) = CheckoutViewModel(itemId, type, client.create(CheckoutApi::class.java), client.create(PaymentMethodApi::class.java),
        client.create(BraintreeApi::class.java), client.create(TransactionApi::class.java), client.create(OfferApi::class.java),
        client.create(AddressApi::class.java))

    @After
    fun stop() = backend.close()

    @Test
    fun withoutAnAddressTheAddressScreenOpensThenTheOrderIsPlaced() {
        client.create(PaymentMethodApi::class.java).createPaymentMethod(PaymentMethodAddRequest.Builder().build()).blockingGet()
        val vm = viewModel(Type.PURCHASE)
        // Both observers subscribe before anything loads, so later emissions from startPurchase
        // are recorded.
        val addressSelection = vm.addressSelection.test()
        val payment = vm.braintreePaymentRequest.test()
        // andThen starts loadCheckout only after loadInitialData completes, and blockingAwait
        // holds the test until both have finished.
        vm.loadInitialData(itemId).andThen(vm.loadCheckout(itemId, "", true)).blockingAwait()
        assertEquals(1200, vm.total.value)
        // A saved card without any address gives MISSING_ADDRESS.
        assertEquals(CheckoutViewModel.PaymentAddressStatus.MISSING_ADDRESS, vm.paymentAddressStatus.value)

        vm.startPurchase(item, "1").blockingAwait()
        // With the address missing, startPurchase emits NEW_ADDRESS on addressSelection instead of
        // a payment request.
        addressSelection.assertValue(CheckoutViewModel.AddressSelection.NEW_ADDRESS)

        vm.setDeliverAddress(DeliverAddress.Builder().id(7).firstName("Ann").familyName("Lee").build())
        assertEquals(CheckoutViewModel.PaymentAddressStatus.VALID, vm.paymentAddressStatus.value)
        // Once the status is VALID, startPurchase emits one payment request, which single() hands
        // to purchase. Payments are accepted before purchase so the charge goes through.
        vm.startPurchase(item, "1").blockingAwait()
        backend.acceptPayments = true
        vm.purchase(item, "device-data", payment.values().single()).blockingAwait()
        assertTrue(vm.isPurchaseCompleted)
        // The sale is confirmed on the server side: the item now reads TRADING.
        assertEquals(Item.Status.TRADING, items.get(itemId).blockingGet().dataSet.items.getValue(itemId).status)
    }

    @Test
    fun anOfferIsSentAtItsPriceAndLeadsToTheSeller() {
        val vm = viewModel(Type.OFFER)
        // The offer price is set before loadCheckout, so the total is 1000 rather than the item's
        // 1200.
        vm.setOfferPrice(1000)
        val created = vm.offerCreated.test()
        vm.loadCheckout(itemId, "", true).blockingAwait()
        assertEquals(1000, vm.total.value)

        backend.acceptPayments = true
        // The nonce wraps an empty PaymentMethod; this offer test saves no card.
        vm.purchase(item, "", nd.PaymentNonce(com.lordemex.ramen.data.api.proto.PaymentMethod.Builder().build())).blockingAwait()
        // A sent offer emits the seller's id on offerCreated, and it does not count as a completed
        // purchase.
        created.assertValue(item.sellerId)
        assertEquals(false, vm.isPurchaseCompleted)
    }
}
