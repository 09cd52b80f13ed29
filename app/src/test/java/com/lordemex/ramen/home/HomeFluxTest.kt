/*
 * Checks that HomeFlux's cart count and cart reminder follow TestBackend's cart. addToCart lists
 * an item and adds it to the cart through CartRepository, waiting on both calls. The test records
 * each reminder the store emits and fetches the cart and the reminder. It expects a count of 2 and
 * one CartCountReminder for 2 items. After onCartOpened, a second fetch must emit no new reminder.
 */
package com.lordemex.ramen.home

import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.cart.CartRepository
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.view.CartReminderContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** HomeActivity's store: the toolbar's cart count and the cart reminder follow the backend's cart. */
@RunWith(RobolectricTestRunner::class)
class HomeFluxTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    private fun addToCart(name: String) {
        val id = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(500).build()).build()).blockingGet().id
        KoinJavaComponent.get<CartRepository>(CartRepository::class.java).add(id).blockingGet()
    }

    @Test
    fun theCartCountAndReminderFollowTheCartUntilItIsOpened() {
        addToCart("Road bike")
        addToCart("Desk lamp")
        val home = KoinJavaComponent.get<HomeFlux>(HomeFlux::class.java)
        val reminders = mutableListOf<CartReminderContent>()
        // Keeps every emitted reminder, so a repeat after the cart is opened would show up as a
        // second entry.
        home.store.reminder.observe().subscribe { reminders += it }

        home.actionCreator.fetchCart()
        home.actionCreator.fetchReminder()
        // Both conditions must hold together, so the wait covers both fetches finishing.
        assertTrue(TestBackend.waitFor { home.store.cartCount.value == 2 && reminders.size == 1 })
        assertEquals(2, (reminders.single() as CartReminderContent.CartCountReminder).count)

        home.actionCreator.onCartOpened()
        home.actionCreator.fetchReminder()
        // waitFor is expected to return false here: no further reminder arrives during its wait.
        assertFalse(TestBackend.waitFor { reminders.size > 1 })
    }
}
