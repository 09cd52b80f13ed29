/*
 * Lists one item on the test backend through an ItemApi created from the injected ApiClient. It
 * then runs the home refresh intent service once and reads the injected TimelineFlux store. The
 * store's items should then hold just that item, with BUY as the selected tab.
 */
package com.lordemex.ramen.service.home

import android.content.Intent
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.HomeTab
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.home.TimelineFlux
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeRefreshIntentServiceTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theServiceLoadsTheShownTabsTimelineAgain() {
        KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Fresh item").price(500).build()).build()).blockingGet()
        val timeline = KoinJavaComponent.get<TimelineFlux>(TimelineFlux::class.java)

        // handleIntent runs the service's intent handling on the test thread for an empty intent.
        Robolectric.buildIntentService(HomeRefreshIntentService::class.java, Intent()).create().handleIntent()

        // The load may finish later, so the test waits for the items to be non-null. The wait's
        // result isn't asserted, so a timeout shows up as the !! below failing.
        TestBackend.waitFor { timeline.store.items.value != null }
        assertEquals(listOf("Fresh item"), timeline.store.items.value!!.map { it.name })
        assertEquals(HomeTab.BUY, timeline.store.selectedContent.value!!.content.tab)
    }
}
