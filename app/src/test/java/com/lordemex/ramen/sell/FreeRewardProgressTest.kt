/*
 * Lists one item through the ItemApi from Koin, then opens FreeRewardProgressActivity through its
 * home intent. It checks the guide message, the button label and the reward items list. It also
 * checks that the start listing button closes the screen and starts SellActivity. The backend is
 * started once for the class, in the companion object, not around each test.
 */
package com.lordemex.ramen.sell

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.sell.view.FreeRewardProgressActivity
import com.lordemex.ramen.sell.view.SellActivity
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

/** The free reward progress screen from home: the reward items from the backend, the listings still asked for. */
@RunWith(RobolectricTestRunner::class)
class FreeRewardProgressTest {
    @Test
    fun homeEntryLoadsTheRewardItemsAndAsksForTheListingsLeft() {
        // blockingGet waits for the sale to finish, so the item is stored before the screen loads
        // its reward items.
        KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Blue mug").price(9).build()).build()).blockingGet()
        // With 1 and 3 passed, the guide asks for 2 more items, which is 3 minus 1.
        val intent = FreeRewardProgressActivity.createHomeIntent(RuntimeEnvironment.getApplication(), 1, 3)
        val activity = Robolectric.buildActivity(FreeRewardProgressActivity::class.java, intent).setup().get()
        assertEquals("List 2 more items to earn a free reward", activity.findViewById<TextView>(R.id.free_reward_guide_message).text.toString())
        assertEquals("Continue listing", activity.findViewById<TextView>(R.id.listing_btn_text).text.toString())
        val items = activity.findViewById<RecyclerView>(R.id.reward_items)
        // The reward list is awaited because it fills after setup. One row matches the single item
        // listed above.
        assertTrue(TestBackend.waitFor { items.adapter!!.itemCount == 1 })
        activity.findViewById<android.view.View>(R.id.free_reward_start_listing).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(SellActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
