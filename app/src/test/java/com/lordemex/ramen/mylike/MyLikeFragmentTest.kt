/*
 * Restarts TestBackend and sets the signed-in user "u1" before each test. The test lists and likes
 * one item through ItemApi, so HomeActivity, opened on HomeViewId.MY_LIKES, has one liked item to
 * show. It waits until the liked_items adapter holds that row, clicks the row's like button, and
 * waits for the zero state view to show.
 */
package com.lordemex.ramen.mylike

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.home.HomeViewId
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

/** The likes tab: Home opened on the liked items lists the items the user liked; a row's heart unlikes it. */
@RunWith(RobolectricTestRunner::class)
class MyLikeFragmentTest {
    @Before
    fun start() {
        TestBackend.start()
        // The user is set before any screen is built, so HomeActivity finds someone signed in.
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
    }

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theLikesTabListsTheLikedItems() {
        val items = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
        val id = items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(100).build()).build()).blockingGet().id
        items.likeItem(id).blockingGet()

        val home = Robolectric.buildActivity(HomeActivity::class.java,
            HomeActivity.createIntentWithContent(RuntimeEnvironment.getApplication(), HomeViewId.MY_LIKES)).setup().get()
        // Uses safe calls because the list or its adapter may not exist yet while the tab's
        // content loads.
        assertTrue(TestBackend.waitFor { home.findViewById<RecyclerView>(R.id.liked_items)?.adapter?.itemCount == 1 })

        val list = home.findViewById<RecyclerView>(R.id.liked_items)
        // list.findViewById searches only the list's children, so a non-null result means a row
        // has been bound.
        assertTrue(TestBackend.waitFor { list.findViewById<View>(R.id.like_button) != null })
        list.findViewById<View>(R.id.like_button).performClick()
        // Unliking the only item empties the list, which brings up zero_state_view.
        assertTrue(TestBackend.waitFor { home.findViewById<View>(R.id.zero_state_view).visibility == View.VISIBLE })
    }
}
