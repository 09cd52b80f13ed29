/*
 * Hosts ForYouFragment in a bare FragmentActivity through the open helper. The test checks the
 * list once items exist on the backend, and what the edit callback starts for the user's own item
 * and for another seller's. The own-item case compares the item with the signed-in user's id from
 * LoginStateSource, while the other uses a seller id that differs from it. The backend is started
 * and stopped around each test.
 */
package com.lordemex.ramen.foryou

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import login.LoginStateSource
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The heart screen's for-you tab: the items picked for the user, then the caught-up message. */
@RunWith(RobolectricTestRunner::class)
class ForYouFragmentTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun listsTheItemsPickedForTheUser() {
        // Two items, named Item 0 and Item 1, are sold before the fragment opens, so its first
        // load can include them.
        repeat(2) {
            KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
                .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Item $it").price(100).build()).build()).blockingGet()
        }
        val fragment = open()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Polls by hand for up to five seconds, idling the main looper between 20 ms sleeps so
        // that backend responses and posted UI work can both land.
        val deadline = System.currentTimeMillis() + 5000
        // The empty row, two items and the caught-up message.
        while (list.adapter!!.itemCount < 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The count must be exactly 4, so the list must show exactly the two sold items between
        // the empty row and the caught-up message.
        assertEquals(4, list.adapter!!.itemCount)
        // The empty-state title stays hidden once items are present.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.empty_title).visibility)
    }

    @Test
    fun editingTheUsersOwnItemOpensItsListing() {
        TestBackend.signIn("kai@example.com")
        val fragment = open()
        val me = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!.id
        // The item is built in memory and never sent to the backend, so only its seller id decides
        // the path taken.
        fragment.onItemEditClicked(Item.with { id("m1"); sellerId(me) })
        // For the user's own item, the started intent carries the item's id as editItemId.
        assertEquals("m1", shadowOf(fragment.requireActivity()).nextStartedActivity.getStringExtra("editItemId"))
    }

    @Test
    fun editingSomeoneElsesItemOpensTheSellFormFilledFromIt() {
        TestBackend.signIn("kai@example.com")
        val fragment = open()
        fragment.onItemEditClicked(Item.with { id("m1"); sellerId("someone-else"); name("Desk lamp") })
        // For another seller's item, the intent carries a SellItem under similarItem whose name
        // matches the item's.
        assertEquals("Desk lamp", (shadowOf(fragment.requireActivity()).nextStartedActivity.getSerializableExtra("similarItem") as SellItem).name)
    }

    /** The for-you tab, added to a plain activity. */
    private fun open() = ForYouFragment.newInstance().also {
        // also returns the fragment itself after commitNow has attached it, so requireView works
        // at once.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }
}
