/*
 * Drives ChatActivity through Robolectric against TestBackend. Each screen test signs in, lists a
 * lamp through ItemApi, opens the chat for a user and item, and acts on the screen's views. It
 * then checks what the backend stored, or which activity the screen started and with what extras.
 * The backend lives for the whole class, so the tests sign in with different accounts to keep
 * their items and chats apart. The last test uses neither the screen nor the backend: it gives
 * ChatController one offer message and binds the model it builds to an inflated row.
 */
package com.lordemex.ramen.chat.view

import android.content.DialogInterface
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.chat.model.ChatContext
import com.lordemex.ramen.chat.model.ChatMessage
import com.lordemex.ramen.chat.view.offer.OfferStatusModel
import com.lordemex.ramen.data.api.proto.ChatMessage as ChatMessageProto
import com.lordemex.ramen.data.api.proto.ChatMessageAttributes
import com.lordemex.ramen.data.api.proto.ChatOfferAttributes
import com.lordemex.ramen.data.api.proto.CreateOfferToLikersRequest
import com.lordemex.ramen.data.api.proto.Offer
import com.lordemex.ramen.data.api.proto.User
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
import com.lordemex.ramen.checkout.CheckoutActivity
import login.LoginStateSource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The chat about an item as its seller opens it with a buyer, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /**
     * The display name is the part of the email before '@'. With register false the name passed is
     * null, which is used when signing back in to an account the test created earlier.
     */
    private fun signIn(email: String, register: Boolean = true) = TestBackend.signIn(email, email.substringBefore('@').takeIf { register })

    private fun sellLamp() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(20).build()).build()).blockingGet().id

    /** The chat with [userId] about [itemId], once its header shows the lamp. */
    private fun openChat(userId: String, itemId: String): ChatActivity {
        val intent = ChatActivity.createIntent(RuntimeEnvironment.getApplication(), userId, itemId)
        val screen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        // Waiting for the header to show the item's name means later clicks act on a chat whose
        // data has loaded.
        assertTrue(TestBackend.waitFor { "Desk lamp" in TestBackend.texts(screen.findViewById(R.id.header_chat_view)) })
        return screen
    }

    @Test
    fun theChatShowsTheItemAndSendsATypedMessage() {
        signIn("ann@example.com")
        val itemId = sellLamp()

        val screen = openChat("bob", itemId)

        screen.findViewById<EditText>(R.id.message_input).setText("Still for sale")
        screen.findViewById<View>(R.id.send).performClick()
        // The cleared input is the signal that the send finished, before the backend is queried
        // for the stored messages.
        assertTrue(TestBackend.waitFor { screen.findViewById<EditText>(R.id.message_input).text.isEmpty() })
        val chat = KoinJavaComponent.get<ChatApi>(ChatApi::class.java).getMessages("bob", itemId, "").blockingGet()
        assertEquals(listOf("Still for sale"), chat.messages.map { it.message })
    }

    @Test
    fun unblockingTheBuyerTakesTheBlockedBarAway() {
        signIn("gus@example.com")
        val itemId = sellLamp()
        val screen = openChat("bob", itemId)
        val bar = screen.findViewById<View>(R.id.chat_status_bar)

        // Clicks the menu item, idles the main looper so the confirmation dialog is shown, then
        // presses its positive button. The cast fails if the latest dialog is not an AlertDialog.
        fun confirm(menuItem: Int) {
            shadowOf(screen).clickMenuItem(menuItem)
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        confirm(R.id.block_user)
        // Blocking must show the status bar. Unblocking must both re-enable the input and hide the
        // bar again.
        assertTrue(TestBackend.waitFor { bar.visibility == View.VISIBLE })
        confirm(R.id.unblock_user)
        assertTrue(TestBackend.waitFor { screen.findViewById<EditText>(R.id.message_input).isEnabled })
        assertTrue(TestBackend.waitFor { bar.visibility == View.GONE })
    }

    @Test
    fun theBuyersOfferFromTheChatGoesToCheckoutAtItsPrice() {
        signIn("cy@example.com")
        val itemId = sellLamp()
        signIn("dee@example.com")
        // The buyer is the signed-in user here, and the chat is opened with that user's own id
        // together with the seller's item.
        val buyerId = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!.id
        val screen = openChat(buyerId, itemId)

        screen.findViewById<View>(R.id.offer_button).performClick()
        assertTrue(TestBackend.waitFor { screen.findViewById<View>(R.id.offer_price_view).visibility == View.VISIBLE })
        screen.findViewById<EditText>(R.id.offer_price).setText("15")
        screen.findViewById<View>(R.id.apply_offer_button).performClick()
        // Applying an offer of 15 must start CheckoutActivity with offer_price 15 as an int extra.
        assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity() != null })
        val checkout = shadowOf(screen).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, checkout.component!!.className)
        assertEquals(15, checkout.getIntExtra("offer_price", 0))
    }

    @Test
    fun theSellersOfferToLikersShowsInTheBuyersChatAndItsAcceptGoesToCheckout() {
        signIn("fay@example.com")
        val buyer = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!
        signIn("eve@example.com")
        val itemId = sellLamp()
        // addLike makes the buyer a liker of the item before the seller, still signed in, posts
        // the offer to likers at 15.
        TestBackend.backend.addLike(itemId, buyer)
        KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
            .postOfferToLikers(CreateOfferToLikersRequest.Builder().itemId(itemId).offerPrice(15).build()).blockingGet()
        signIn("fay@example.com", register = false)

        val intent = ChatActivity.createIntent(RuntimeEnvironment.getApplication(), buyer.id, itemId)
        val screen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // Each poll measures the list and lays it out at 480 by 1600 so its adapter's rows become
        // child views. The first child must be an OfferToLikerChatView.
        assertTrue(TestBackend.waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 1600)
            list.getChildAt(0) is OfferToLikerChatView
        })
        val row = list.getChildAt(0) as OfferToLikerChatView
        // The offer price 15 must read "$15", with no decimals.
        assertEquals("$15", row.price.text.toString())
        row.acceptOffer.performClick()
        assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity() != null })
        val checkout = shadowOf(screen).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, checkout.component!!.className)
        assertEquals(15, checkout.getIntExtra("offer_price", 0))
    }

    @Test
    fun theUsersOwnOfferWhosePurchaseFailedSaysItFailed() {
        // Every callback is a no-op, because only the models the controller builds are checked.
        val controller = ChatController({}, {}, {}, {}, {}, {}, { _, _ -> }, {}, {}, {}, {}, {}, {}, {})
        // The message is the user's own (self true), and its offer attributes carry the status
        // OFFER_TRANSACTION_ERROR.
        val offer = ChatMessageProto.with { self(true)
            attributes(ChatMessageAttributes.with { offer(ChatOfferAttributes.with { status(Offer.Status.OFFER_TRANSACTION_ERROR) }) }) }
        controller.setData(listOf(ChatMessage.Offer(offer, 2000)), User.with { name("Kai") }, ChatContext.BUYER)
        // The main looper is idled after setData and before the adapter's models are read.
        shadowOf(Looper.getMainLooper()).idle()
        val row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.model_chat_row, null)
        (controller.adapter.copyOfModels.single() as OfferStatusModel).bind(row)
        assertEquals("The transaction failed", row.findViewById<TextView>(R.id.row_text).text.toString())
    }
}
