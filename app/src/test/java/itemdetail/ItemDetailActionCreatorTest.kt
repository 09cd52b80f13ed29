/*
 * Runs the action creator of ItemDetailPresenterViewModel against TestBackend. The ItemApi and
 * CartRepository it is given are fetched from Koin. Results are read from the view model's store:
 * current values for item state, and event values for one-off signals such as finish or
 * addedToCart. The backend is started once for the whole class. Items are sold through the real
 * API first, so loads, likes, cart additions and deletes act on stored data. Every action is
 * followed by idleUntil before the store is read.
 */
package itemdetail

import android.os.Looper
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.cart.CartRepository
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The newer item screen's actions against the backend stand-in, through the view model the app's graph makes. */
@RunWith(RobolectricTestRunner::class)
class ItemDetailActionCreatorTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    private val itemApi get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
    private val cartRepository get() = KoinJavaComponent.get<CartRepository>(CartRepository::class.java)
    /**
     * The view model is built per test instance, so each test starts with an empty store.
     */
    private val viewModel = ItemDetailPresenterViewModel(itemApi, cartRepository)
    private val store get() = viewModel.store

    private fun sell(name: String) = itemApi
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(1500).description("$name, as new").build()).build())
        .blockingGet().id

    /** The backend answers on OkHttp's threads: runs the main looper until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        // Polls every 20 ms for up to 5 seconds. On timeout it returns without failing, and the
        // assertions that follow report the failure.
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aStoredItemLoadsAndItsLikeAndCartReachTheBackend() {
        val id = sell("Tea pot")
        viewModel.actionCreator.loadItem(id)
        idleUntil { store.item.current != null }
        assertEquals("Tea pot", store.item.current?.name)
        assertTrue(store.itemDetail.current != null)
        assertFalse(store.isEmptyViewVisible.current!!)

        // toggleFavorite(true) must raise the likes to 1 in two places: in the backend, read back
        // through itemApi, and in the stored item.
        viewModel.actionCreator.toggleFavorite(true, id) { emptyList() }
        idleUntil { store.item.current?.likes == 1 }
        assertEquals(1, itemApi.get(id).blockingGet().dataSet.items.getValue(id).likes)
        assertEquals(1, store.item.current?.likes)

        // addToCart must put the item's id into the open cart and emit Unit on addedToCart.
        viewModel.actionCreator.addToCart(store.item.current!!) { emptyList() }
        idleUntil { store.addedToCart.events.value != null }
        assertTrue(id in cartRepository.open().blockingGet().itemIds)
        assertEquals(Unit, store.addedToCart.events.value)
    }

    @Test
    fun anUnknownItemShowsTheEmptyViewAndADeletedOneClosesTheScreen() {
        // "m0" is expected to be unknown to the backend. The load then shows the empty view and
        // emits an error event.
        viewModel.actionCreator.loadItem("m0")
        idleUntil { store.isEmptyViewVisible.current != null }
        assertTrue(store.isEmptyViewVisible.current!!)
        assertTrue(store.error.events.value != null)

        val id = sell("Old chair")
        // Deleting a stored item emits Unit on finish, which closes the screen.
        viewModel.actionCreator.deleteItem(id)
        idleUntil { store.finish.events.value != null }
        assertEquals(Unit, store.finish.events.value)
    }
}
