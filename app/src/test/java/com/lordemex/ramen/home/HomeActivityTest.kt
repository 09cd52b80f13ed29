/*
 * Runs HomeActivity under Robolectric against TestBackend, with a user signed in through
 * LoginStateSource before each test. sell lists an item through ItemApi and returns its id. home
 * builds the activity from an intent, the plain one by default. The tests check three things: the
 * feed shows a sold item and choosing the heart tab adds HeartFragment under the HEART tag;
 * tapping an item cell starts ItemDetailActivity with the item's id; and an intent carrying a
 * featured-page link starts FeaturedPageActivity with the link's id.
 */
package com.lordemex.ramen.home

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.featured.FeaturedPageActivity
import com.lordemex.ramen.heart.HeartFragment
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

/** The hub: Home's feed, a tab switch, an item tap and a deep link, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Before
    fun start() {
        TestBackend.start()
        // Signs the user in after TestBackend.start and before any activity is built, so every
        // screen opens for a signed-in user.
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
    }

    @After
    fun stop() = TestBackend.stop()

    private fun sell(name: String) = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(100).build()).build()).blockingGet().id

    /**
     * The default argument lets a test pass its own intent, as the deep-link test does.
     */
    private fun home(intent: Intent = HomeActivity.createIntent(RuntimeEnvironment.getApplication())) =
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()

    @Test
    fun homeShowsTheFeedAndATabSwitchShowsItsScreen() {
        sell("Road bike")
        val home = home()
        // HomeTimelineFragmentTest.itemCell is awaited until it is non-null, meaning the sold
        // item's cell is in the list.
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.itemCell(home.findViewById(R.id.recycler_home)) != null })

        // Setting selectedItemId acts as a tap on the tab. The tab's screen is then found under
        // its HomeViewId name, used as the fragment tag.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_heart
        assertTrue(TestBackend.waitFor { home.supportFragmentManager.findFragmentByTag(HomeViewId.HEART.name) is HeartFragment })
    }

    @Test
    fun tappingAnItemOpensItsScreen() {
        val id = sell("Road bike")
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.itemCell(list) != null })
        HomeTimelineFragmentTest.itemCell(list)!!.performClick()
        // nextStartedActivity takes the intent that the tap started off the shadow's queue.
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ItemDetailActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getStringExtra("itemId"))
    }

    @Test
    fun aFeaturedPageLinkOpensThePage() {
        val home = home(HomeActivity.createIntentWithUri(RuntimeEnvironment.getApplication(), Uri.parse("zalnodex://app/openFeaturedPage?id=fp_1")))
        // The link is handled after setup, so the test waits with peek, which leaves the intent
        // queued for the next line to take.
        TestBackend.waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val next = shadowOf(home).nextStartedActivity
        assertEquals(FeaturedPageActivity::class.java.name, next.component!!.className)
        // The id from the link's query arrives under the extra "id".
        assertEquals("fp_1", next.getStringExtra("id"))
    }
}
