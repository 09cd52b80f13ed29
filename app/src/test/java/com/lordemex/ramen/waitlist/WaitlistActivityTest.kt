/*
 * Runs WaitlistActivity against TestBackend and reads the screen's lists after a measured layout.
 * Items are seeded through the real ItemApi and TransactionApi obtained from Koin. Each test
 * starts a fresh backend and stops it afterwards. Items are created before the screen opens, and
 * waitFor then polls until the adapter holds the expected count. Rows are compared by the first
 * two texts of each child: the item name and the waiting count.
 */
package com.lordemex.ramen.waitlist

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.TransactionApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.TransactionItem
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.TransactionRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.sell.view.SellActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The waitlist: the sold items buyers liked, sorted from the sort sheet; "List it" opens the sell form for one like it. */
@RunWith(RobolectricTestRunner::class)
class WaitlistActivityTest {
    @Before
    fun start() {
        TestBackend.start()
        // This must be set before item() runs, because item() posts a transaction for every item
        // not left on sale.
        TestBackend.backend.acceptPayments = true // the sold items' orders are paid
    }

    @After
    fun stop() = TestBackend.stop()

    /**
     * The getter looks up the ApiClient in Koin on each use. That happens after start() has run,
     * not when JUnit creates the test instance.
     */
    private val client get() = KoinJavaComponent.get<ApiClient>(ApiClient::class.java)

    /** A stored item with [likers] likes, sold unless [onSale]. */
    private fun item(name: String, likers: Int, onSale: Boolean = false, category: Int = 3) {
        // Sells the item at a fixed price of 1000 in the given category. It then adds one like per
        // liker, each from a distinct user id such as "Lamp-liker0", and unless onSale is set,
        // posts a transaction so the item counts as sold.
        val id = client.create(ItemApi::class.java).sell(SellItemRequest.Builder()
            .item(SellItem.Builder().name(name).price(1000).categoryId(category).build()).build()).blockingGet().id
        repeat(likers) { TestBackend.backend.addLike(id, User.Builder().id("$name-liker$it").build()) }
        if (!onSale) client.create(TransactionApi::class.java).post(TransactionRequest.Builder().item(TransactionItem.Builder().id(id).build()).build()).blockingGet()
    }

    /**
     * Measures and lays out the list at exactly 480 wide and the given height. Rows and scrolling
     * are read only after this pass.
     */
    private fun lay(list: RecyclerView, height: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, height)
    }

    private fun rows(list: RecyclerView): List<String> {
        // A 1600 pixel height is used so the short lists here fit. Only attached children are
        // read, so any row beyond the laid-out height would be missing from the result.
        lay(list, 1600)
        return (0 until list.childCount).map { TestBackend.texts(list.getChildAt(it)).take(2).joinToString(" / ") }
    }

    /**
     * Opens the screen through its own intent factory, and setup() takes the activity through to
     * resumed.
     */
    private fun open() = Robolectric.buildActivity(WaitlistActivity::class.java,
        WaitlistActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup()

    @Test
    fun theSoldLikedItemsAreListedSortedAndListItOpensTheSellForm() {
        item("Camera", 1)
        item("Lamp", 3)
        // Chair stays on sale, so only the sold Camera and Lamp are listed. The first order is
        // compared as a set, because only the fewest-first order is asserted.
        item("Chair", 2, onSale = true)
        val screen = open().get()
        val list = screen.findViewById<RecyclerView>(R.id.content)

        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(setOf("Lamp / 3 people waiting", "Camera / 1 person waiting"), rows(list).toSet())

        // The sort button shows a bottom sheet fragment tagged "bottom_sheet". Its root's children
        // are the text options, and the one reading "Fewest waiting" is tapped.
        screen.findViewById<View>(R.id.sort_button).performClick()
        TestBackend.waitFor { screen.supportFragmentManager.findFragmentByTag("bottom_sheet") != null }
        val sheet = (screen.supportFragmentManager.findFragmentByTag("bottom_sheet") as DialogFragment).requireView() as android.view.ViewGroup
        (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }.first { it.text == "Fewest waiting" }.performClick()
        val fewestFirst = listOf("Camera / 1 person waiting", "Lamp / 3 people waiting")
        // The reordered rows arrive asynchronously, so the list is polled until Camera, with one
        // like, comes first.
        TestBackend.waitFor { rows(list) == fewestFirst }
        assertEquals(fewestFirst, rows(list))

        // "List it" on the first row starts SellActivity, carrying that row's item, here Camera,
        // as the serializable "similarItem" extra.
        list.getChildAt(0).findViewById<View>(R.id.waitlist_list_it).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SellActivity::class.java.name, next.component?.className)
        assertEquals("Camera", (next.getSerializableExtra("similarItem") as SellItem).name)
    }

    @Test
    fun aCategoryListsItsItemsTheNextPageComesOnScrollAndAClosedReminderStaysClosed() {
        // The master set supplies the chips' category names. Ids 3 and 4 match the categories the
        // items are sold in.
        TestBackend.backend.masterSet = MasterSet.Builder().itemCategories(listOf(
            ItemCategory.Builder().id(3).name("Cameras").build(), ItemCategory.Builder().id(4).name("Lamps").build())).build()
        // 25 cameras and one lamp make 26 items, of which the first page shows 20. The list is
        // laid out at 400 high, scrolled to row 19, laid out again and scrolled 100 more pixels.
        // That reaches the end, and the remaining 6 items load.
        repeat(25) { item("Camera $it", 1) }
        item("Lamp", 1, category = 4)
        val controller = open()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.content)
        TestBackend.waitFor { list.adapter!!.itemCount == 20 }
        lay(list, 400)
        list.scrollToPosition(19)
        lay(list, 400)
        list.scrollBy(0, 100)
        assertEquals(true, TestBackend.waitFor { list.adapter!!.itemCount == 26 })

        val chips = screen.findViewById<RecyclerView>(R.id.category_options)
        // rows() is called only to lay out the chip list so its children can be read.
        rows(chips)
        assertEquals(listOf("All", "Cameras", "Lamps"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })
        // Chip index 2 is "Lamps". Filtering to category 4 leaves only the one lamp.
        chips.getChildAt(2).performClick()
        assertEquals(true, TestBackend.waitFor { list.adapter!!.itemCount == 1 })
        assertEquals(listOf("Lamp / 1 person waiting"), rows(list))

        val reminder = screen.findViewById<View>(R.id.reminder)
        assertEquals(true, TestBackend.waitFor { reminder.visibility == View.VISIBLE })
        // Closing the reminder must persist: the screen is destroyed and opened again, and once
        // the new list has loaded, its reminder is still gone.
        screen.findViewById<View>(R.id.close_reminder).performClick()
        assertEquals(true, TestBackend.waitFor { reminder.visibility == View.GONE })
        controller.pause().stop().destroy()
        val again = open().get()
        TestBackend.waitFor { again.findViewById<RecyclerView>(R.id.content).adapter!!.itemCount > 0 }
        assertEquals(View.GONE, again.findViewById<View>(R.id.reminder).visibility)
    }
}
