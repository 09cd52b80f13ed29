/*
 * Runs PromoteItemViewModel's promotion actions against a backend started once for the class.
 * likedItem() creates an item priced 2000 with one liker and initialises the view model with its
 * id. Each test then calls an action and checks the state that action should emit. Test observers
 * subscribe to a state before the action that feeds it, and awaitCount holds the test until that
 * emission has arrived.
 */
package rf

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** The promotion to likers, as PromoteItemActivity joins it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PromoteItemViewModelTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /** A listed item with a liker, loaded by id, as the screen starts it. */
    private fun likedItem(): Pair<PromoteItemViewModel, String> {
        // The view model comes from Koin and is reset with destroyState before use, so the test
        // starts from empty state.
        val viewModel = KoinJavaComponent.get<PromoteItemViewModel>(PromoteItemViewModel::class.java).apply { destroyState() }
        val id = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(2000).build()).build()).blockingGet().id
        TestBackend.backend.addLike(id, User.Builder().id("liker").name("Ann").build())
        // The observer is subscribed before initializeWithItemId, so the selection emission that
        // the initialisation triggers is recorded and can be awaited.
        val selection = viewModel.state.showPromoteSelectionState.observe.test()
        viewModel.actions.initializeWithItemId(id)
        selection.awaitCount(1)
        return viewModel to id
    }

    @Test
    fun theLikersGetTheOfferedPrice() {
        val (viewModel, id) = likedItem()
        val state = viewModel.state
        assertEquals(listOf("Ann"), state.usersState.value!!.map { it.name })
        val offerView = state.showPrivateOfferState.observe.test()
        // The requested private offer goes to the user list loaded for the item, and its view
        // state is awaited before the price is applied.
        viewModel.actions.requestPrivateOffer(state.usersState.value!!, id)
        offerView.awaitCount(1)
        val confirmation = state.showOfferConfirmationState.observe.test()
        viewModel.actions.applyOffer(state.itemState.value!!, state.itemDetailState.value!!, 1500)
        confirmation.awaitCount(1)
        // An offer of 1500 is under the 2000 price, so it is accepted. After confirmOffer the
        // quantity sent is 1, which matches the single liker added in likedItem.
        assertEquals(1500, confirmation.values().last().offerPrice)
        val sent = state.stopRetrievingPromoteState.observe.test()
        viewModel.actions.confirmOffer()
        sent.awaitCount(1)
        assertEquals(1, sent.values().last().quantity)
        assertEquals(1500, TestBackend.backend.likerOfferOf(id))
    }

    @Test
    fun anOfferNotBelowThePriceIsRefused() {
        val (viewModel, id) = likedItem()
        val errors = viewModel.state.offerErrorState.observe.test()
        // 2000 equals the price rather than being below it, so the error state fires. No
        // confirmation is set and the backend stores no offer.
        viewModel.actions.applyOffer(viewModel.state.itemState.value!!, viewModel.state.itemDetailState.value!!, 2000)
        errors.awaitCount(1)
        assertEquals("The offer must be lower than the price", ApiException.errorOf(errors.values().last()).message)
        assertNull(viewModel.state.showOfferConfirmationState.value)
        assertNull(TestBackend.backend.likerOfferOf(id))
    }
}
