/*
 * Robolectric tests that sell items through the ItemApi, open HomeActivity and read the Epoxy
 * models behind its recycler_home list. Every test starts TestBackend and signs in user u1 first,
 * then stops TestBackend afterwards. The first test checks paging: 25 items are sold, 20 item
 * cells load first, and scrolling to the end brings the other 5 in below them. The second test
 * pulls the HomeTimelineAdapter out of the Epoxy adapter by reflection, hooks its
 * viewAttachedToWindow callback, and checks which component kind is reported for the last item
 * cell.
 */
package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.HomeComponent
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import le.ItemCellModel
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

/** HomeTimelineAdapter's rows as Home's timeline shows them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTimelineAdapterTest {
    @Before
    fun start() {
        TestBackend.start()
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
    }

    @After
    fun stop() = TestBackend.stop()

    /**
     * Reads the adapter's model list rather than the laid-out views, so cells count even when off
     * screen; only ItemCellModel entries are kept, as item ids in display order.
     */
    private fun cells(list: RecyclerView) =
        (list.adapter as EpoxyControllerAdapter).copyOfModels.filterIsInstance<ItemCellModel>().map { it.item().id }

    @Test
    fun theNextPagesCellsComeBelowTheFirstPages() {
        val api = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
        // 25 is more than one page of 20, as the waits below expect; the ids are kept so the final
        // set can be compared.
        val ids = (0 until 25).map { api.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Item $it").price(100).build()).build()).blockingGet().id }
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        assertTrue(TestBackend.waitFor { cells(list).size == 20 })
        val firstPage = cells(list)

        // Jumping to row 19 and then scrolling 100px further pushes the list past its last loaded
        // cell, which is what should bring in the next page.
        list.scrollToPosition(19)
        list.scrollBy(0, 100)
        assertTrue(TestBackend.waitFor { cells(list).size == 25 })

        // The first 20 ids must be unchanged and in the same order, so the new page is appended
        // below rather than replacing or reordering the first.
        assertEquals(firstPage, cells(list).take(20))
        // With 25 cells and a set equal to the 25 sold ids, no id is missing or duplicated.
        assertEquals(ids.toSet(), cells(list).toSet())
    }

    @Test
    fun aRowFarDownTheGridIsReportedAsTheGridsComponentWhenItComesIntoView() {
        val api = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
        repeat(20) { api.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Item $it").price(100).build()).build()).blockingGet() }
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        assertTrue(TestBackend.waitFor { cells(list).size == 20 })
        // EpoxyControllerAdapter keeps its controller in the private field epoxyController, so
        // reflection is used to reach it and cast it to HomeTimelineAdapter.
        val timeline = EpoxyControllerAdapter::class.java.getDeclaredField("epoxyController").run { isAccessible = true; get(list.adapter) } as HomeTimelineAdapter
        val reported = mutableMapOf<Int, HomeComponent.Kind>()
        // The hook is set after the first page is on screen, so only attachments from here on are
        // recorded; later reports for the same position overwrite earlier ones.
        timeline.viewAttachedToWindow = { component, position -> reported[position] = component.kind }

        // This index counts every model, not only the cells, so it is an adapter position and can
        // be passed to scrollToPosition.
        val lastCell = (list.adapter as EpoxyControllerAdapter).copyOfModels.indexOfLast { it is ItemCellModel }
        list.scrollToPosition(lastCell)
        // The result of waitFor is not asserted here; if it times out, reported[lastCell] is null
        // and the assertion below fails.
        TestBackend.waitFor { lastCell in reported }

        assertEquals(HomeComponent.Kind.ITEM_LIST, reported[lastCell])
    }
}
