package com.lordemex.ramen.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.itemcell.ItemCellView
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
import org.robolectric.Shadows.shadowOf

/**
 * The older home timeline: nothing of the first commit shows HomeTimelineFragment (Home shows HomeFragment), so it runs
 * in Home (its injector) directly, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTimelineFragmentTest {
    @Before
    fun start() {
        TestBackend.start()
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
    }

    @After
    fun stop() = TestBackend.stop()

    private fun sell(name: String) = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(100).build()).build()).blockingGet().id

    private fun itemCell(list: RecyclerView): View? = (0 until list.childCount).map(list::getChildAt).firstOrNull { it is ItemCellView }

    @Test
    fun theTimelineShowsTheStoredItemsAndATapOpensTheItem() {
        val id = sell("Road bike")
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val fragment = HomeTimelineFragment.newInstance()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_home)
        assertTrue("rows: ${list.adapter?.itemCount} ${(0 until list.childCount).map { list.getChildAt(it).javaClass.simpleName }}",
            TestBackend.waitFor { itemCell(list) != null })

        itemCell(list)!!.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ItemDetailActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getStringExtra("itemId"))
    }
}
