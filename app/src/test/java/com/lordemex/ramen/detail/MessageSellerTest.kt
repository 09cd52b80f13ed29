/*
 * A seller lists an item from a session of their own. The item screen is then opened either with
 * the app signed in as a buyer, or after LaunchActivity has run with nobody signed in. For each
 * button under test, the loop waits for it to be visible, taps it, and polls the screen's shadow
 * for the expected started activity. The backend is started once for the class and shared by both
 * tests.
 */
package com.lordemex.ramen.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.LoginApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.chat.view.ChatActivity
import com.lordemex.ramen.data.api.proto.LoginRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.launch.LaunchActivity
import com.lordemex.ramen.signup.view.SignUpSelectActivity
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

/** The item screen's Message and "Ask the seller for more details" open the buyer's chat with the seller on the item; a guest's Message asks them to sign up. */
@RunWith(RobolectricTestRunner::class)
class MessageSellerTest {
    /** Sam lists a desk lamp from his own session; gives its id. */
    private fun samsLamp(): String {
        // A local AuthStore and ApiClient keep the seller's token out of the app's sign-in state,
        // so the item screen later sees a different user or none.
        TestBackend.backend.registerAccount("sam@example.com", "secret-1", "Sam")
        val store = AuthStore()
        val client = ApiClient(TestBackend.backend.url, store)
        store.save(client.create(LoginApi::class.java).login(LoginRequest.Builder().email("sam@example.com").password("secret-1").build()).blockingGet().token)
        return client.create(ItemApi::class.java).sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(20).build()).build()).blockingGet().id
    }

    /** The item screen on [itemId], once it shows its seller. */
    private fun itemScreen(itemId: String): ItemDetailActivity {
        val screen = Robolectric.buildActivity(ItemDetailActivity::class.java,
            ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), itemId)).setup().get()
        // Waiting for the seller's name makes sure the header is bound before any button is looked
        // up. The assertion fails if the name never appears.
        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.seller_name)?.text?.toString() == "Sam" })
        return screen
    }

    @Test
    fun messageAndAskTheSellerOpenTheBuyersChatOnTheItem() {
        val itemId = samsLamp()
        // The app signs in as the buyer after the item is sold. The buyer id read from
        // LoginStateSource is what the chat intent must carry.
        TestBackend.signIn("bea@example.com", "Bea")
        val buyerId = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!.id
        val screen = itemScreen(itemId)

        // Both buttons are expected to give the same chat intent, so the same checks run for each.
        for (button in listOf(R.id.message_seller, R.id.ask_more_description)) {
            assertTrue(TestBackend.waitFor { screen.findViewById<View>(button).visibility == View.VISIBLE })
            screen.findViewById<View>(button).performClick()
            assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity()?.component?.className == ChatActivity::class.java.name })
            // Taking the intent with nextStartedActivity removes it, so the second button's poll
            // cannot pass on the first button's intent.
            val chat: Intent = shadowOf(screen).nextStartedActivity
            // The buyer goes in as GUEST_ID and the item as ITEM_ID.
            assertEquals(buyerId, chat.getStringExtra("GUEST_ID"))
            assertEquals(itemId, chat.getStringExtra("ITEM_ID"))
        }
    }

    @Test
    fun aGuestsMessageAndBuyNowAskThemToSignUpFirst() {
        val itemId = samsLamp()
        // Waiting until LaunchActivity finishes brings the app up without signing anyone in, which
        // gives the guest case.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertTrue(TestBackend.waitFor { launch.isFinishing })
        val screen = itemScreen(itemId)
        for (button in listOf(R.id.message_seller, R.id.buy_button_tap_area)) {
            assertTrue(TestBackend.waitFor { screen.findViewById<View>(button).visibility == View.VISIBLE })
            // Started intents are cleared before each tap, so an intent left from the previous tap
            // or from the launch cannot satisfy the peek.
            shadowOf(screen).clearNextStartedActivities()
            screen.findViewById<View>(button).performClick()
            assertTrue(TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity()?.component?.className == SignUpSelectActivity::class.java.name })
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
