/*
 * Before each test, the backend starts and a user is set on LoginStateSource directly, without a
 * login call. The test sells two items through Koin's ApiClient and opens FreeRewardActivity with
 * a keyword in its search criteria. It polls until the result list has two rows, then looks for
 * the matching name among the list's texts.
 */
package com.lordemex.ramen.freereward

import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import login.LoginStateSource
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The free reward items' search: the screen opened with criteria lists the matching items. */
@RunWith(RobolectricTestRunner::class)
class FreeRewardActivityTest {
    @Before
    fun start() {
        TestBackend.start()
        // The user is set on LoginStateSource rather than signed in through the backend, so the
        // screen sees a user without any login request.
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
    }

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theSearchListsTheMatchingItems() {
        val items = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
        // Only one of the two names contains bike, so the search has a single match to find.
        items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(100).build()).build()).blockingGet()
        items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(20).build()).build()).blockingGet()

        val screen = Robolectric.buildActivity(FreeRewardActivity::class.java, FreeRewardActivity.createIntent(
            RuntimeEnvironment.getApplication(), SearchCriteria.Builder().keyword("bike").build())).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.search_result_view)
        // the bike and the sell button after it
        assertTrue(TestBackend.waitFor { list.adapter?.itemCount == 2 })
        // texts collects the strings shown under the list, so the check doesn't depend on which
        // row holds the name.
        assertTrue("Road bike" in TestBackend.texts(list))
    }
}
