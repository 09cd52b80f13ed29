/*
 * Walks the promotion to likers with a seller put straight into the session and one liker added on
 * the backend. Opening the screen shows a dialog with the liker count, and choosing the private
 * option reveals the price form. Applying 1500 opens a confirmation dialog with the formatted
 * price, and sending it ends on the completion view. The test then reads the offer that the
 * backend recorded for the item.
 */
package com.lordemex.ramen.promote

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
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
import org.robolectric.shadows.ShadowDialog

/** The promotion to likers against the backend stand-in: the typed price is checked, confirmed and sent to the item's likers. */
@RunWith(RobolectricTestRunner::class)
class PromoteItemActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /**
     * Looks only in the latest dialog and only while it is showing, so a dismissed earlier dialog
     * yields null and the polls keep waiting.
     */
    private fun dialogView(id: Int): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(id)

    @Test
    fun theLikersGetTheOfferedPrice() {
        // Sets the session user directly instead of signing up, so the item below is sold as that
        // user.
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("seller").build())
        val itemApi = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        val id = itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(2000).build()).build()).blockingGet().id
        // A single liker on the backend gives the singular texts checked below.
        TestBackend.backend.addLike(id, User.Builder().id("liker").name("Ann").build())
        val intent = PromoteItemActivity.createIntentForItemId(RuntimeEnvironment.getApplication(), id)
        val activity = Robolectric.buildActivity(PromoteItemActivity::class.java, intent).setup().get()

        assertTrue(TestBackend.waitFor { dialogView(R.id.promote_private) != null })
        assertEquals("1 person liked this item", (dialogView(R.id.liked_users_count) as TextView).text.toString())
        dialogView(R.id.promote_private)!!.performClick()
        assertTrue(TestBackend.waitFor { activity.findViewById<View>(R.id.private_offer_view).visibility == View.VISIBLE })
        activity.findViewById<EditText>(R.id.price_input).setText("1500")
        activity.findViewById<View>(R.id.apply_offer_button).performClick()
        assertTrue(TestBackend.waitFor { dialogView(R.id.send_offer_button) != null })
        // The typed 1500 is shown as "$1,500", with a dollar sign and a thousands separator.
        assertEquals("$1,500", (dialogView(R.id.offer_price) as TextView).text.toString())
        dialogView(R.id.send_offer_button)!!.performClick()

        assertTrue(TestBackend.waitFor { activity.findViewById<View>(R.id.promote_private_complete).visibility == View.VISIBLE })
        assertEquals("Your offer was sent to 1 liker", activity.findViewById<TextView>(R.id.complete_description).text.toString())
        // The backend holds the sent price as a plain integer.
        assertEquals(1500, TestBackend.backend.likerOfferOf(id))
    }
}
