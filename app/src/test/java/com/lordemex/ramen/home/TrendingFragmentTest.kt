/*
 * Seeds the backend with searches for "Desk" once and "Sneakers" twice, then opens HomeActivity
 * and shows TrendingFragment as a sheet over it. The test waits for two rows, expects "Sneakers"
 * first, and taps that row's search button. It then reads what HomeFlux's store published as
 * Home's content: a SEARCH_RESULT view whose arguments carry the tapped row's criteria.
 */
package com.lordemex.ramen.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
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

/** The trending sheet on Home: the backend's most searched keywords, a row's search opens Home's search for it. */
@RunWith(RobolectricTestRunner::class)
class TrendingFragmentTest {
    @Before
    fun start() {
        TestBackend.start()
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
    }

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theMostSearchedKeywordsShowAndASearchOpensIt() {
        // The SearchApi is created from the ApiClient held in Koin.
        val searchApi = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(SearchApi::class.java)
        // Two distinct keywords should give two rows, and "Sneakers", searched twice, should come
        // before "Desk", searched once.
        listOf("Desk", "Sneakers", "Sneakers").forEach {
            searchApi.search(SearchRequest.Builder().criteria(SearchCriteria.Builder().keyword(it).build()).build()).blockingGet()
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val sheet = TrendingFragment.newInstance()
        sheet.show(home.supportFragmentManager, "trending")

        // dialog and the list are null until the sheet is shown; the safe calls turn that into a
        // false check rather than an exception.
        assertTrue(TestBackend.waitFor { sheet.dialog?.findViewById<RecyclerView>(R.id.trending_list)?.childCount == 2 })
        val row = sheet.dialog!!.findViewById<RecyclerView>(R.id.trending_list).getChildAt(0)
        assertEquals("Sneakers", row.findViewById<TextView>(R.id.title).text.toString())

        row.findViewById<View>(R.id.search).performClick()
        // The store is read right after the click; the !! fails the test if nothing was published.
        val shown = KoinJavaComponent.get<HomeFlux>(HomeFlux::class.java).store.homeMetaContent.value!!
        assertEquals(HomeViewId.SEARCH_RESULT, shown.viewId)
        // The criteria travel in the arguments bundle as a Serializable under the key
        // "search_criteria".
        assertEquals("Sneakers", (shown.args.getSerializable("search_criteria") as SearchCriteria).keyword)
    }
}
