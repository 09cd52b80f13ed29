/*
 * Drives OfferPresenter, fetched from Koin, through its interactor's applyOffer and observes its
 * view-state streams. Each offer is made on an item listed through ItemApi at price 20. An offer
 * of 1500 comes back as the offer price result. Offers of 900 and 2000 each come back as an error,
 * whose message ApiException.errorOf reads. With no signed-in user, the presenter asks for sign-up
 * instead.
 */
package offerflux

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** The offer screen's flux against the backend stand-in: the offer is checked there before it goes on. */
@RunWith(RobolectricTestRunner::class)
class OfferPresenterTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /**
     * The reified type lets a call name only the type, as in koin<ItemApi>().
     */
    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get<T>(T::class.java)

    /**
     * Sells a "Desk lamp" at the given price and reads it back through get, so the test works with
     * the item as the backend stored it.
     */
    private fun listed(price: Int) = koin<ItemApi>().let { api ->
        val id = api.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(price).build()).build()).blockingGet().id
        api.get(id).blockingGet().dataSet.items.getValue(id)
    }

    /**
     * User u1 is set in LoginStateSource before the presenter is fetched from Koin.
     */
    private fun signedIn(): OfferPresenter {
        koin<LoginStateSource>().setUser(User.Builder().id("u1").name("Ann").build())
        return koin()
    }

    @Test
    fun anOfferBelowThePriceGoesBackToTheItemScreen() {
        val presenter = signedIn()
        val result = presenter.viewState().offerPriceResult().observe().test()
        presenter.interactor().applyOffer(1500, listed(20), ItemDetail.Builder().build(), emptyList())
        // awaitCount blocks until the backend's answer arrives. The accepted price is also kept as
        // the current offerPrice value.
        assertEquals(listOf(1500), result.awaitCount(1).values())
        assertEquals(1500, presenter.viewState().offerPrice().value())
    }

    @Test
    fun aTooLowOrNotLowerOfferIsRefusedWithItsMessage() {
        val item = listed(20)
        // Each offer gets a fresh presenter and fresh subscriptions. Exactly one error must
        // arrive, carrying the expected message, and no offer result may be emitted.
        for ((offer, message) in listOf(900 to "Your offer is too low", 2000 to "Your offer must be below the price")) {
            val presenter = signedIn()
            val errors = presenter.viewState().error().observe().test()
            val result = presenter.viewState().offerPriceResult().observe().test()
            presenter.interactor().applyOffer(offer, item, ItemDetail.Builder().build(), emptyList())
            val error = errors.awaitCount(1).values().single()
            assertEquals(message, ApiException.errorOf(error).message)
            result.assertNoValues()
        }
    }

    @Test
    fun aGuestSignsUpFirst() {
        koin<LoginStateSource>().setUser(null)
        val presenter = koin<OfferPresenter>()
        val signUp = presenter.viewState().signUpRequired().observe().test()
        presenter.interactor().applyOffer(1500, listed(20), ItemDetail.Builder().build(), emptyList())
        // The sign-up request is read without waiting, so it must already have been emitted when
        // applyOffer returns.
        assertEquals(listOf(true), signUp.values())
    }
}
