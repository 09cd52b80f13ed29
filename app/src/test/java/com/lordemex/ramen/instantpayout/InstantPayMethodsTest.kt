/*
 * Tests InstantPayViewModel against a real Backend and ApiClient, with no UI. Cards are added
 * through InstantPayApi, and the view model's debitCards, isShowLoading and signalShowError
 * streams are watched with test observers. Each test instance starts its own backend when it is
 * constructed and closes it in stop. after records how many lists have been emitted, runs an
 * action and waits for the next one.
 */
package com.lordemex.ramen.instantpayout

import com.lordemex.backend.Backend
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.ramen.data.api.proto.InstantPayCardAddRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InstantPayMethodsTest {
    private val backend = Backend().start()
    private val api = ApiClient(backend.url, AuthStore()).create(InstantPayApi::class.java)
    private val viewModel = InstantPayViewModel(api)

    @After
    fun stop() = backend.close()

    /**
     * Subscribed at construction, before any test action, so the lists each action causes are
     * recorded and valueCount can serve as an index into values().
     */
    private val lists = viewModel.state.debitCards.observable.test()

    /** The list the screen shows after an action's answer. */
    private fun after(action: () -> Unit): List<Pair<com.lordemex.ramen.data.api.proto.InstantPayCard, com.lordemex.ramen.data.api.proto.BillingAddress>> {
        val count = lists.valueCount()
        action()
        lists.awaitCount(count + 1)
        // Returns the list at the old count, which is the first emission after the action rather
        // than the latest one.
        return lists.values()[count]
    }

    @Test
    fun listsThePayoutCardsWithTheirAddressesAndChangesThem() {
        api.addCard(InstantPayCardAddRequest.Builder().addressId(7).build()).blockingGet()
        api.addCard(InstantPayCardAddRequest.Builder().addressId(8).build()).blockingGet()
        val loading = viewModel.state.isShowLoading.observable.test()

        val cards = after { viewModel.actions.fetchDebitCards() }
        assertEquals(listOf(7L, 8L), cards.map { it.second.id })
        // The first card added comes back as the default.
        assertEquals(listOf(true, false), cards.map { it.first.isDefault })
        loading.awaitCount(3)
        // Three values are awaited: the one held when the observer subscribed before the fetch,
        // true while fetching, and false after the answer.
        assertEquals(listOf(false, true, false), loading.values())
        assertFalse(viewModel.actions.hasReachedMaxCards(cards.size))
        // A count equal to MAX_CARDS counts as reached, while two cards do not.
        assertTrue(viewModel.actions.hasReachedMaxCards(InstantPayViewModel.MAX_CARDS))

        assertEquals(listOf(false, true), after { viewModel.actions.setDefaultCard(cards[1].first) }.map { it.first.isDefault })

        // Deleting the first card leaves only the second, which is matched by its cardSequenceNo.
        assertEquals(listOf(cards[1].first.cardSequenceNo), after { viewModel.actions.deleteCard(cards[0].first) }.map { it.first.cardSequenceNo })
    }

    @Test
    fun aFailedFetchSignalsTheError() {
        val errors = viewModel.state.signalShowError.observable.test()
        // Closing the backend before the fetch makes the request fail, and exactly one error
        // signal must follow.
        backend.close()
        viewModel.actions.fetchDebitCards()
        errors.awaitCount(1)
        assertEquals(1, errors.valueCount())
    }
}
