/*
 * Tests the home feed and HomeFlux against TestBackend. homeFeed adds a HomeFragment to a bare
 * FragmentActivity and asks TimelineFlux to refresh the BUY tab. It then drives the main looper
 * until the list has rows or the empty view shows, and lays the fragment out at 480 by 1600 so
 * rows bind. One test sells 25 items, expects a first page of 20, then expects scrolling past the
 * last row to bring in the other five. A second test expects the empty state when nothing is sold.
 * The last follows HomeFlux's signUpRequired and profileHeader as a user signs in.
 */
package com.lordemex.ramen.home

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.HomeTab
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import login.LoginStateSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home feed (HomeFragment on TimelineFlux, as HomeActivity refreshes it) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    /**
     * repeat passes the index, so the items are named "Item 0" to "Item n-1" and priced from 100
     * upward; each sell is awaited before the next one starts.
     */
    private fun sell(count: Int) = repeat(count) {
        KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Item $it").price(100 + it).build()).build()).blockingGet()
    }

    /**
     * Always idles the looper at least once. The loop goes on while done is false and less than
     * 5000 ms have passed. Thread.sleep returns Unit, so the last comparison is always true. It
     * only adds a 20 ms pause, and only after the first two checks pass. A timeout ends the loop
     * silently.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < deadline && Thread.sleep(20) == Unit)
    }

    /** The home screen's feed, laid out, once its first page is in. */
    private fun homeFeed(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HomeFragment.newInstance()
        // commitNow runs the transaction at once, so the fragment's view exists for the refresh
        // and for requireView below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        KoinJavaComponent.get<TimelineFlux>(TimelineFlux::class.java).actionCreator.refresh(HomeTab.BUY)
        val view = fragment.requireView()
        // Stops on either outcome, so one helper serves both the full feed and the empty feed.
        idleUntil { list(view).adapter!!.itemCount > 0 || view.findViewById<View>(R.id.home_empty).visibility == View.VISIBLE }
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 1600)
        return view
    }

    private fun list(view: View) = view.findViewById<RecyclerView>(R.id.home_list)

    @Test
    fun theFeedShowsTheStoredItemsAndThenNextPageOnScroll() {
        sell(25)
        val view = homeFeed()
        // With 25 items stored, 20 rows are in after the first load, so one page holds 20 items
        // here.
        assertEquals(20, list(view).adapter!!.itemCount)
        assertEquals(View.GONE, view.findViewById<View>(R.id.home_empty).visibility)

        // Jumps to the last row of the first page and then scrolls 100 px further, which is what
        // asks for the next page.
        list(view).scrollToPosition(19)
        list(view).scrollBy(0, 100)
        // idleUntil does not fail on timeout, so the assertion below is what reports a next page
        // that never came.
        idleUntil { list(view).adapter!!.itemCount == 25 }

        assertEquals(25, list(view).adapter!!.itemCount)
        // Compared as sets, so the order in which the store holds the items does not matter.
        val names = (0 until 25).map { KoinJavaComponent.get<TimelineFlux>(TimelineFlux::class.java).store.items.value!![it].name }
        assertEquals((0 until 25).map { "Item $it" }.toSet(), names.toSet())
    }

    @Test
    fun anEmptyFeedShowsTheEmptyState() {
        val view = homeFeed()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.home_empty).visibility)
        assertEquals(0, list(view).adapter!!.itemCount)
    }

    @Test
    fun signUpIsRequiredWhileNoUserIsSignedIn() {
        val flux = KoinJavaComponent.get<HomeFlux>(HomeFlux::class.java)
        val login = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java)
        // Calls start before checkSignInState; with no user signed in yet, sign-up is required.
        flux.actionCreator.start()
        flux.actionCreator.checkSignInState()
        assertEquals(true, flux.store.signUpRequired.value)

        login.setUser(User.Builder().id("u1").name("Ann").build())

        // The store is read right after setUser, with no wait, so the test expects both values to
        // update within that call.
        assertEquals(false, flux.store.signUpRequired.value)
        assertEquals("Ann", flux.store.profileHeader.value!!.userInfo.name)
    }
}
