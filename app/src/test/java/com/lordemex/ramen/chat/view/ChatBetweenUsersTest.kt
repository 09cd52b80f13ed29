/*
 * Checks what each side of an item chat sees. Messages typed on the buyer's ChatActivity must
 * appear in the seller's chat with that buyer, with the older one higher on screen. A buyer
 * writing to two sellers about their items must leave each seller with only the message about that
 * seller's item. This holds both in the Messages list and in the chat opened from it. Accounts are
 * switched by signing in again, and the backend keeps its data across those switches for the whole
 * class.
 */
package com.lordemex.ramen.chat.view

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.home.HomeTimelineFragmentTest
import com.lordemex.ramen.home.HomeTimelineFragmentTest.Companion.click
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A chat between a buyer and a seller about an item: what one sends the other sees, oldest above newest. */
@RunWith(RobolectricTestRunner::class)
class ChatBetweenUsersTest {
    private fun signIn(email: String, register: Boolean = true) = TestBackend.signIn(email, email.substringBefore('@').takeIf { register })

    /**
     * Builds and sets up a fresh ChatActivity for the chat with guestId about itemId.
     */
    private fun chat(guestId: String, itemId: String) = Robolectric.buildActivity(ChatActivity::class.java,
        ChatActivity.createIntent(RuntimeEnvironment.getApplication(), guestId, itemId)).setup().get()

    private fun sell(name: String) = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(20).build()).build()).blockingGet().id

    /** The signed-in buyer's chat on the item named [name], once it shows the item, with each of [texts] sent in turn. */
    private fun write(itemId: String, name: String, vararg texts: String) {
        // The buyer opens the chat with their own user id as the guest.
        val buyer = chat(KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!.id, itemId)
        assertTrue(TestBackend.waitFor { name in TestBackend.texts(buyer.findViewById(R.id.header_chat_view)) })
        for (text in texts) {
            buyer.findViewById<EditText>(R.id.message_input).setText(text)
            buyer.findViewById<View>(R.id.send).performClick()
            // Each text must clear the input before the next one is typed, so messages are sent
            // one at a time and in order.
            assertTrue(TestBackend.waitFor { buyer.findViewById<EditText>(R.id.message_input).text.isEmpty() })
        }
    }

    @Test
    fun theBuyersMessagesShowToTheSellerOldestAbove() {
        signIn("sal@example.com")
        val itemId = sell("Desk lamp")
        signIn("bea@example.com")
        val buyerId = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!.id
        write(itemId, "Desk lamp", "Is it still for sale?", "Can you ship it?")

        signIn("sal@example.com", register = false)
        val list = chat(buyerId, itemId).findViewById<RecyclerView>(R.id.recyclerview)
        // Returns the first laid-out row whose texts include the given text, or null if no row
        // does.
        fun rowOf(text: String) = (0 until list.childCount).map(list::getChildAt).firstOrNull { text in TestBackend.texts(it) }
        // Each poll measures the list and lays it out at 480 by 1600 so rows exist as children.
        // Only the newer message is waited for, and the older one's row is then read for the
        // comparison below.
        assertTrue(TestBackend.waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 1600)
            rowOf("Can you ship it?") != null
        })
        // Tops grow downward, so a smaller top for the first message means it sits above the
        // second.
        assertTrue(rowOf("Is it still for sale?")!!.top < rowOf("Can you ship it?")!!.top)
    }

    @Test
    fun aBuyerWritingTwoSellersAboutTwoItemsHasAChatWithEach() {
        val sellers = listOf("kim@example.com" to "Kettle", "ole@example.com" to "Bread board")
        // Each seller signs in, registering, and lists one item. itemIds keeps the sellers' order,
        // so index i pairs a seller, an item and a text.
        val itemIds = sellers.map { (seller, name) -> signIn(seller); sell(name) }
        val texts = sellers.map { "Is the ${it.second} still for sale?" }
        signIn("pia@example.com")
        // The buyer writes once on each item, sending the i-th text to the i-th item.
        sellers.forEachIndexed { i, (_, name) -> write(itemIds[i], name, texts[i]) }

        sellers.forEachIndexed { i, (seller, _) ->
            signIn(seller, register = false)
            // MessagesFragment is hosted in the content view of a bare AppCompatActivity.
            val messages = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            messages.supportFragmentManager.beginTransaction().add(android.R.id.content, MessagesFragment.newInstance(MessagesFilter.ALL)).commitNow()
            val tab = messages.findViewById<ViewGroup>(android.R.id.content)
            assertTrue(seller, TestBackend.waitFor { texts[i] in TestBackend.texts(tab) })
            // Of both texts, only the i-th seller's may appear in that seller's Messages list.
            assertEquals(listOf(texts[i]), texts.filter { it in TestBackend.texts(tab) })
            click(tab, texts[i])
            // Clicking the row starts ChatActivity. The started intent is taken from the shadow
            // and built into a real activity.
            val list = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(messages).nextStartedActivity).setup().get().findViewById<RecyclerView>(R.id.recyclerview)
            // The opened chat must show that seller's text and not the other seller's.
            assertTrue(TestBackend.waitFor { texts[i] in HomeTimelineFragmentTest.texts(list) })
            assertEquals(listOf(texts[i]), texts.filter { it in HomeTimelineFragmentTest.texts(list) })
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
