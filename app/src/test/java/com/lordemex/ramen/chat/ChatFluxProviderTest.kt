/*
 * Drives the chat flux layer with no view: a ChatStore and ChatActions are built through
 * ChatModule's factory and ChatFluxProviderHolder, actions are fired, and the store's observable
 * values are polled until TestBackend answers. The backend starts once for the class and stops
 * after it, so both tests share its state. Each test signs in and lists an item first. One test
 * sends a message once the chat data has loaded. The other opens the chat of an unknown item id
 * and reads the backend's error code from the error the store emits.
 */
package com.lordemex.ramen.chat

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.chat.model.ChatContext
import com.lordemex.ramen.chat.model.ChatMessage
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.di.module.chat.ChatModule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** The chat thread's flux layer as ChatFragment gets it (ChatModule's factory, the holder), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatFluxProviderTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /**
     * Each call builds a fresh provider for user "bob" and the given item, with the module's last
     * three arguments null. The casts require the provider to hand out the concrete ChatStore and
     * ChatActions types.
     */
    private fun chat(itemId: String): Pair<ChatStore, ChatActions> {
        val provider = ChatModule("bob", itemId, null, null, null).get().create(ChatFluxProviderHolder::class.java).fluxProvider
        return provider.store() as ChatStore to provider.actions() as ChatActions
    }

    /**
     * Signs in first because the sell request goes through the Koin-provided ItemApi under whoever
     * is signed in. Returns the new item's id.
     */
    private fun signInAndSell(): String {
        TestBackend.signIn("ann@example.com", "Ann")
        return KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(20).build()).build()).blockingGet().id
    }

    @Test
    fun theSellerOpensTheChatAndASentMessageIsListed() {
        val itemId = signInAndSell()
        val (store, actions) = chat(itemId)
        actions.openChat()
        // sendMessage needs the sales fees and the item's details and item from the loaded data
        // set, so the chat must be opened and loaded first. getValue throws if the data set lacks
        // the item id.
        assertTrue(TestBackend.waitFor { store.chatData.value?.response != null })
        val dataSet = store.chatData.value!!.response!!.dataSet
        actions.sendMessage("Still for sale", store.salesFees.value!!, dataSet.itemDetails.getValue(itemId), dataSet.items.getValue(itemId), false)
        assertTrue(TestBackend.waitFor { store.chatData.value?.messages.orEmpty().any { (it as? ChatMessage.Chat)?.message == "Still for sale" } })
        assertEquals(ChatContext.SELLER, store.chatData.value!!.chatContext)
    }

    @Test
    fun theChatOfAnItemThatIsGoneGivesTheBackendsError() {
        signInAndSell()
        val (store, actions) = chat("gone")
        // The test observer is attached before openChat, so an error emitted while opening is
        // recorded rather than missed.
        val errors = store.receivedError.observe().test()
        actions.openChat()
        assertTrue(TestBackend.waitFor { errors.values().isNotEmpty() })
        assertEquals(Error.Code.ITEM_NOT_FOUND, ApiException.errorOf(errors.values()[0]).code)
    }
}
