/*
 * Tests SellerReminderFragment shown over HomeActivity for two listings, each sold at 1000 and
 * then read back as an Item. Tapping yes on the first page should move the pager to index 1 and
 * leave the lamp with status STOP at the backend. Tapping no on the next page should move the
 * pager to index 2 and leave the chair ON_SALE. Statuses are fetched from the backend again after
 * each tap, not taken from the Items held at the start.
 */
package com.lordemex.ramen.home

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import login.LoginStateSource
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

/** The old listings' reminder on Home: "yes" takes a listing off sale at the backend, "no" keeps it; each moves to the next page. */
@RunWith(RobolectricTestRunner::class)
class SellerReminderFragmentTest {
    @Before
    fun start() {
        TestBackend.start()
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
    }

    @After
    fun stop() = TestBackend.stop()

    private val itemApi get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)

    /**
     * getValue throws NoSuchElementException if the response lacks the id.
     */
    private fun item(id: String) = itemApi.get(id).blockingGet().dataSet.items.getValue(id)

    private fun sell(name: String) =
        item(itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(1000).build()).build()).blockingGet().id)

    @Test
    fun yesTakesTheListingOffSaleAndNoKeepsIt() {
        val lamp = sell("Desk lamp")
        val chair = sell("Chair")
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        TestBackend.enableClicks()
        // The list order sets the page order: the lamp's model, carrying null, is page 0, and the
        // chair's, carrying 3, is page 1.
        val reminder = SellerReminderFragment.newInstance(listOf(ReminderModalDisplayModel(lamp, null), ReminderModalDisplayModel(chair, 3)), ReminderType.OLD_LISTING)
        reminder.show(home.supportFragmentManager, "reminder")
        // The wait is not asserted; if the view is still null, requireView below throws
        // IllegalStateException.
        TestBackend.waitFor { reminder.view != null }
        val pager = reminder.requireView().findViewById<ViewPager>(R.id.viewPager)

        // The test treats the pager's first child as the lamp's page and its second child as the
        // chair's.
        pager.getChildAt(0).findViewById<View>(R.id.yes).performClick()
        assertTrue(TestBackend.waitFor { pager.currentItem == 1 })
        assertEquals(Item.Status.STOP, item(lamp.id).status)

        // enableClicks is called before each tap, just as before the first one.
        TestBackend.enableClicks()
        pager.getChildAt(1).findViewById<View>(R.id.no).performClick()
        assertTrue(TestBackend.waitFor { pager.currentItem == 2 })
        assertEquals(Item.Status.ON_SALE, item(chair.id).status)
    }
}
