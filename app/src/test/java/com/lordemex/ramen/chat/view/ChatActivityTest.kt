package com.lordemex.ramen.chat.view

import android.view.View
import android.widget.EditText
import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.robolectric.RuntimeEnvironment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import store.CarouselModel

/** The chat about an item as its seller opens it with a buyer, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @Test
    fun theChatShowsTheItemAndSendsATypedMessage() {
        TestBackend.backend.registerAccount("ann@example.com", "secret-1", "Ann")
        val login = KoinJavaComponent.get<CarouselModel>(CarouselModel::class.java)
        login.updateEmail("ann@example.com").andThen(login.updatePassword("secret-1")).andThen(login.loginWithEmail("")).blockingAwait()
        val itemId = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(20).build()).build()).blockingGet().id

        val intent = ChatActivity.createIntent(RuntimeEnvironment.getApplication(), "bob", itemId)
        val screen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        assertTrue(TestBackend.waitFor { "Desk lamp" in TestBackend.texts(screen.findViewById(R.id.header_chat_view)) })

        screen.findViewById<EditText>(R.id.message_input).setText("Still for sale")
        screen.findViewById<View>(R.id.send).performClick()
        assertTrue(TestBackend.waitFor { screen.findViewById<EditText>(R.id.message_input).text.isEmpty() })
        val chat = KoinJavaComponent.get<ChatApi>(ChatApi::class.java).getMessages("bob", itemId, "").blockingGet()
        assertEquals(listOf("Still for sale"), chat.messages.map { it.message })
    }
}
