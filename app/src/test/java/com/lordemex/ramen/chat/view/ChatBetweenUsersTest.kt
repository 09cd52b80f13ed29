package com.lordemex.ramen.chat.view

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A chat between a buyer and a seller: what one sends the other sees, oldest above newest. */
@RunWith(RobolectricTestRunner::class)
class ChatBetweenUsersTest {
    private fun signIn(email: String, register: Boolean = true) = TestBackend.signIn(email, email.substringBefore('@').takeIf { register })

    private fun chat(guestId: String, itemId: String) = Robolectric.buildActivity(ChatActivity::class.java,
        ChatActivity.createIntent(RuntimeEnvironment.getApplication(), guestId, itemId)).setup().get()

    @Test
    fun theBuyersMessagesShowToTheSellerOldestAbove() {
        signIn("sal@example.com")
        val itemId = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(20).build()).build()).blockingGet().id
        signIn("bea@example.com")
        val buyerId = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!.id
        val buyer = chat(buyerId, itemId)
        assertTrue(TestBackend.waitFor { "Desk lamp" in TestBackend.texts(buyer.findViewById(R.id.header_chat_view)) })
        for (text in listOf("Is it still for sale?", "Can you ship it?")) {
            buyer.findViewById<EditText>(R.id.message_input).setText(text)
            buyer.findViewById<View>(R.id.send).performClick()
            assertTrue(TestBackend.waitFor { buyer.findViewById<EditText>(R.id.message_input).text.isEmpty() })
        }

        signIn("sal@example.com", register = false)
        val list = chat(buyerId, itemId).findViewById<RecyclerView>(R.id.recyclerview)
        fun rowOf(text: String) = (0 until list.childCount).map(list::getChildAt).firstOrNull { text in TestBackend.texts(it) }
        assertTrue(TestBackend.waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 1600)
            rowOf("Can you ship it?") != null
        })
        assertTrue(rowOf("Is it still for sale?")!!.top < rowOf("Can you ship it?")!!.top)
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
