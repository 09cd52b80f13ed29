/*
 * Tests MultiPriceDropActivity and PriceDropNudgeActivity. Each test sells two listings through
 * the ItemApi, opens the screen, lays out its list and taps, then polls the backend until the
 * chosen listing's price changes. In both tests the listing priced 2000 is expected to end at
 * 1800. The helpers read the stored price by id and return a list's laid-out rows once enough
 * adapter items have arrived.
 */
package com.lordemex.ramen.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.home.multipricedrop.MultiPriceDropActivity
import com.lordemex.ramen.home.pricedropnudge.PriceDropNudgeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The price-drop screens send the seller's drops to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PriceDropScreensTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    /**
     * A getter, so the ItemApi is fetched from Koin on each use, which is always after
     * TestBackend.start.
     */
    private val itemApi get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)

    private fun sell(name: String, price: Int) =
        itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(price).build()).build()).blockingGet().id

    /**
     * getValue throws NoSuchElementException if the response's items map has no entry for the id.
     */
    private fun price(id: String) = itemApi.get(id).blockingGet().dataSet.items.getValue(id).price

    /** The list's rows once laid out, after [rows] of them have come. */
    private fun rows(list: RecyclerView, rows: Int): List<View> {
        // Waits until the adapter holds at least [rows] items, lays the list out at 480x1600 so
        // those rows get views, and returns the attached children in position order.
        assertTrue(TestBackend.waitFor { list.adapter!!.itemCount >= rows })
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theMultiPriceDropDropsThePickedListings() {
        val lamp = sell("Desk lamp", 2000)
        val chair = sell("Chair", 5000)
        val activity = Robolectric.buildActivity(MultiPriceDropActivity::class.java,
            MultiPriceDropActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        val rows = rows(activity.findViewById(R.id.recycler_view), 3)
        // The first row is skipped and the rest are read as listing names; sorting them makes the
        // check independent of their order.
        val names = rows.drop(1).map { it.findViewById<TextView>(R.id.multi_price_drop_item_name).text.toString() }
        assertEquals(listOf("Chair", "Desk lamp"), names.sorted())

        // Adding 1 turns an index into names back into a row index, because names skipped row 0.
        // The asserts below expect only the lamp to change, so this tap leaves Chair out of the
        // drop.
        rows[1 + names.indexOf("Chair")].performClick()
        activity.findViewById<View>(R.id.update_now_button).performClick()

        // 2000 becomes 1800, which is 200 less, while Chair must stay at 5000.
        assertTrue(TestBackend.waitFor { price(lamp) == 1800 })
        assertEquals(5000, price(chair))
    }

    @Test
    fun theNudgeDropsTheListingsPrice() {
        val lamp = sell("Desk lamp", 2000)
        sell("Chair", 5000)
        val activity = Robolectric.buildActivity(PriceDropNudgeActivity::class.java,
            PriceDropNudgeActivity.createIntent(RuntimeEnvironment.getApplication(), lamp)).setup().get()
        // Four rows are awaited: the skipped first row, then the lamp, the "Your other listings"
        // heading, and Chair; each row is identified by its first text.
        val rows = rows(activity.findViewById(R.id.recycler_view), 4)
        assertEquals(listOf("Desk lamp", "Your other listings", "Chair"), rows.drop(1).map { TestBackend.texts(it).first() })

        rows[1].findViewById<View>(R.id.price_drop_nudge_drop_button).performClick()

        assertTrue(TestBackend.waitFor { price(lamp) == 1800 })
        // rows() is called again on each poll so the list is laid out afresh; price 1800 is
        // expected to show as "$1,800".
        assertTrue(TestBackend.waitFor { (rows(activity.findViewById(R.id.recycler_view), 4)[1].findViewById<TextView>(R.id.price_drop_nudge_item_price)).text == "$1,800" })
    }
}
