/*
 * Drives SelectInstantPayMethodController by hand in the order its screen would. show fetches
 * cards through InstantPayViewModel, passes the newest list to updateDebitCardList and sets
 * showAddNewCard from hasReachedMaxCards. It then requests a model build, idles the main looper
 * and counts the adapter's items.
 */
package com.lordemex.ramen.instantpayout

import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.InstantPayCardAddRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The payout method list as its screen fills it: the title, one row per card, the add button until the card limit. */
@RunWith(RobolectricTestRunner::class)
class SelectInstantPayMethodControllerTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun listsTheCardsAndHidesTheAddButtonAtTheLimit() {
        val api = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(InstantPayApi::class.java)
        val viewModel = InstantPayViewModel(api)
        // The three callbacks are no-ops because only the item count is checked.
        val controller = SelectInstantPayMethodController({}, {}, {}, FirebaseRemoteConfig.getInstance())
        val lists = viewModel.state.debitCards.observable.test()

        fun show(cards: Int): Int {
            // Cards build up at the backend across calls, so the second call's cards are added to
            // those from the first.
            repeat(cards) { api.addCard(InstantPayCardAddRequest.Builder().addressId(it.toLong()).build()).blockingGet() }
            val shown = lists.valueCount()
            viewModel.actions.fetchDebitCards()
            lists.awaitCount(shown + 1)
            val debitCards = lists.values().last()
            controller.updateDebitCardList(debitCards)
            controller.showAddNewCard = !viewModel.actions.hasReachedMaxCards(debitCards.size)
            controller.requestModelBuild()
            // Idling the main looper lets the requested model build reach the adapter before
            // itemCount is read.
            shadowOf(Looper.getMainLooper()).idle()
            return controller.adapter.itemCount
        }
        // One title row, two card rows and the add button.
        assertEquals(1 + 2 + 1, show(2))
        // Adding MAX_CARDS − 2 more brings the total to MAX_CARDS cards. The add button is then
        // gone, leaving only the title alongside the card rows.
        assertEquals(1 + InstantPayViewModel.MAX_CARDS, show(InstantPayViewModel.MAX_CARDS - 2))
    }
}
