/*
 * Checks the inbox's messages tab after real API calls made through the Koin-provided clients.
 * Each test signs in with TestBackend.signIn and creates a chat message or an offer through
 * ChatApi, OfferApi or ItemApi. It then mounts MessagesFragment in a bare activity through
 * messagesTab and asserts on every text under the content view. The backend starts once for the
 * class in startBackend and stops in stopBackend, so all tests share its state, and each test uses
 * its own accounts and item.
 */
package com.lordemex.ramen.inbox

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.OfferApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.TestBackend.signIn
import com.lordemex.ramen.data.api.proto.ChatMessageRequest
import com.lordemex.ramen.data.api.proto.CreateOfferRequest
import com.lordemex.ramen.data.api.proto.CreateOfferToLikersRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.TransactionItem
import com.lordemex.ramen.data.api.proto.TransactionRequest
import com.lordemex.ramen.inbox.messages.MessagesFilter
import com.lordemex.ramen.inbox.messages.MessagesFragment
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The inbox's messages tab, from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessagesFragmentTest {

    /**
     * Builds a fresh activity on every call and attaches the fragment synchronously with
     * commitNow. After the wait, the texts are read again, so the returned list is whatever the
     * view tree shows at that moment, an empty-state pair included.
     */
    private fun messagesTab(filter: MessagesFilter): List<String> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MessagesFragment.newInstance(filter)).commitNow()
        val list = activity.findViewById<ViewGroup>(android.R.id.content)
        // Polling is needed because the list fills from an asynchronous backend call; without it
        // the texts could be read before any row is bound.
        TestBackend.waitFor { TestBackend.texts(list).isNotEmpty() }
        return TestBackend.texts(list)
    }

    @Test
    fun aSentMessageIsListedInTheChatsRow() {
        signIn("ann@example.com", "Ann")
        // blockingGet lets the send finish before the tab is opened, so the fragment's first load
        // already sees the chat.
        KoinJavaComponent.get<ChatApi>(ChatApi::class.java)
            .sendMessage(ChatMessageRequest.Builder().itemId("m1").message("Is the lamp still there?").build()).blockingGet()

        val row = messagesTab(MessagesFilter.ALL)
        assertTrue(row.toString(), row.containsAll(listOf("Is the lamp still there?", "Ann")))
        // Ann is the chat's guest: it is one of her buying chats, none of her selling ones.
        assertTrue(messagesTab(MessagesFilter.BUYING).contains("Is the lamp still there?"))
        // The selling tab shows only its empty state: one line and then the discover button.
        assertEquals(listOf("No messages yet", "Discover items"), messagesTab(MessagesFilter.SELLING))
    }

    @Test
    fun anOfferIsListedWithItsPriceAndTimeLeft() {
        signIn("bob@example.com", "Bob")
        val item = TransactionItem.Builder().id("m2").price(40).build()
        // Turns payment acceptance on at the shared backend before the offer is made. The flag is
        // never reset, so later tests in this class also run with it on.
        backend.acceptPayments = true
        KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(OfferApi::class.java)
            .offer(CreateOfferRequest.Builder().transactionRequest(TransactionRequest.Builder().item(item).build()).build()).blockingGet()

        val row = messagesTab(MessagesFilter.ALL)
        // The pattern accepts 23 or 24 hours left, so the row still matches if the count shown has
        // dropped by an hour by the time it is read.
        assertTrue(row.toString(), row.containsAll(listOf("Offer: $40", "Bob")) && row.any { it.matches(Regex("2[34] h left")) })
    }

    @Test
    fun aSellersOfferToLikersIsListedAtItsPrice() {
        signIn("cal@example.com", "Cal")
        // Keeps the first account's user so it can be added as a liker of the second account's
        // item.
        val liker = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!
        signIn("dot@example.com", "Dot")
        val items = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        val itemId = items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Teapot").price(64).build()).build()).blockingGet().id
        // addLike writes straight to the backend rather than going through the app, so no switch
        // of sign-in is needed before it.
        backend.addLike(itemId, liker)
        items.postOfferToLikers(CreateOfferToLikersRequest.Builder().itemId(itemId).offerPrice(39).build()).blockingGet()
        // Signs back in as the liker, passing null as the name. The row must then show the
        // seller's name and the offer price of 39, not the listed price of 64.
        signIn("cal@example.com", null)

        val row = messagesTab(MessagesFilter.ALL)
        assertTrue(row.toString(), row.containsAll(listOf("Offer: $39", "Dot")))
    }

    companion object {
        /**
         * A getter, so each read fetches TestBackend.backend as it is at that moment, after start
         * has run.
         */
        private val backend get() = TestBackend.backend

        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
