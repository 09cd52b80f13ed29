/*
 * Exercises the cart's view model, presenter, store and Epoxy controller from the Koin graph
 * without building the cart activity. They are wired as the screen wires them: each display model
 * the store emits goes to the controller and to the checkout button update. The first test adds
 * two items, waits for the totals, binds a row and deletes it through the event listener, then
 * checks the backend cart and the new totals. The second checks that checkout sends a guest to log
 * in and a signed-in user to single checkout. Both clear the view model at the end.
 */
package com.lordemex.ramen.cart

import android.os.Looper
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import viewstate.ViewState

/** The cart, from DoubleApp's object graph against the backend stand-in, joined as the cart screen joins it. */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    private inline fun <reified T> koin(): T = KoinJavaComponent.get<T>(T::class.java)

    /**
     * Wraps TestBackend.waitFor, so a condition still false after five seconds fails the test.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue(TestBackend.waitFor(condition))

    private fun sell(name: String, price: Int): String = koin<ApiClient>().create(ItemApi::class.java)
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(price).build()).build()).blockingGet().id

    @Test
    fun addsItemsShowsTheTotalAndRemovesAnItem() {
        val bike = sell("Road bike", 1200)
        val lamp = sell("Desk lamp", 300)
        koin<CartRepository>().add(bike).blockingGet()
        koin<CartRepository>().add(lamp).blockingGet()

        val cart = koin<CartViewModel>()
        val controller = CartController()
        // Copies each emitted display model into the controller and the checkout button; the
        // subscription is disposed at the end of the test.
        val rows = cart.store.displayModel.observable.subscribe {
            controller.setDisplayModel(it)
            cart.presenter.updateCheckoutButtonDisplayModel(it)
        }
        cart.presenter.load()
        // Two items at 1200 and 300 give a count of 2 and a total of 1500.
        waitFor { cart.store.checkoutButtonDisplayModel.value == CheckoutButtonDisplayModel(2, 1500, true) }
        assertEquals(false, cart.store.showEmptyState.value)

        waitFor { controller.adapter.itemCount == 2 }
        @Suppress("UNCHECKED_CAST")
        val row = CartItem(RuntimeEnvironment.getApplication()).also { (controller.adapter.getModelAtPosition(1) as EpoxyModel<CartItem>).bind(it) }
        assertEquals("Desk lamp", row.findViewById<TextView>(R.id.cart_item_name).text.toString())
        controller.setEventListener(object : CartEventListener {
            override fun onCartItemClicked(dataModel: CartItemModel) = Unit
            override fun onCartItemDeleted(deletedItem: CartItemModel) = cart.presenter.deleteItem(deletedItem, cart.store.displayModel.value!!)
        })
        // The listener is set after the first build, so the models are rebuilt and the row is
        // bound again to pick up the delete handler.
        controller.requestModelBuild()
        // A condition that is already true makes waitFor only idle the main looper once, which
        // lets the rebuild finish.
        waitFor { true }
        (controller.adapter.getModelAtPosition(1) as EpoxyModel<CartItem>).bind(row)
        row.findViewById<TextView>(R.id.cart_item_delete).performClick()

        // Deleting the lamp must leave only the bike in the backend cart, and the store must
        // settle to Completed before the totals are read.
        waitFor { koin<CartRepository>().open().blockingGet().itemIds == listOf(bike) }
        waitFor { cart.store.viewState.value == ViewState.Completed }
        // With only the 1200 item left, the button shows 1 item and 1200.
        assertEquals(CheckoutButtonDisplayModel(1, 1200, true), cart.store.checkoutButtonDisplayModel.value)
        rows.dispose()
        cart.clear()
    }

    @Test
    fun checkoutTakesTheItemsOnSaleAndSendsAGuestToLogIn() {
        val bike = sell("Road bike", 1200)
        koin<CartRepository>().add(bike).blockingGet()
        val cart = koin<CartViewModel>()
        cart.presenter.load()
        waitFor { cart.store.displayModel.value?.items?.size == 1 }
        val display = cart.store.displayModel.value!!
        cart.presenter.updateCheckoutButtonDisplayModel(display)
        val checkouts = cart.store.goToSingleCheckout.observable.test()
        val logIns = cart.store.goToLogIn.observable.test()
        val search = checkoutmodel.CartSearchContext("s1", null, null, null)

        // With no user, checkout emits only a log-in event and no checkout.
        koin<login.LoginStateSource>().setUser(null)
        cart.presenter.checkout(display, cart.store.checkoutButtonDisplayModel.value!!, search)
        assertEquals(1, logIns.valueCount())
        assertEquals(0, checkouts.valueCount())

        koin<login.LoginStateSource>().setUser(com.lordemex.ramen.data.api.proto.User.Builder().id("u1").build())
        cart.presenter.checkout(display, cart.store.checkoutButtonDisplayModel.value!!, search)
        // Once a user is signed in, the same checkout emits one single-checkout event carrying the
        // bike and the search context passed in.
        assertEquals(listOf(bike), checkouts.values().single().items.map { it.itemId })
        assertEquals(search, checkouts.values().single().checkoutParams.searchContext)
        cart.clear()
    }
}
