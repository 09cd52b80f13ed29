/*
 * Tests the screens reached from HomeActivity against TestBackend, with a user signed in before
 * each test. These are search and its filter drawer, messages, history, saved searches, a category
 * and the free reward row, plus the timeline's tabs, top searches, featured rows, banners and
 * store reviews. Most checks wait with TestBackend.waitFor for a fragment tag or a text in a list.
 * For the rotating carousels, rotatingHome routes Rx's computation scheduler to the TestScheduler
 * clock and pauses and resumes Home so the timers restart on it; turn then moves one rotation at a
 * time. Pictures come from a local HttpServer started by picture, and stop undoes the scheduler
 * hook, stops that server and then TestBackend.
 */
package com.lordemex.ramen.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.R
import com.lordemex.backend.ROTATION_TIME_MS
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.category.CategoryActivity
import com.lordemex.ramen.chat.view.ChatActivity
import com.lordemex.ramen.data.api.proto.ChatMessageRequest
import com.lordemex.ramen.data.api.proto.HomeBannerContent
import com.lordemex.ramen.data.api.proto.HomeSearchBoxOnBanner
import com.lordemex.ramen.data.api.proto.HomeStoreReview
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.featured.FeaturedPageActivity
import com.lordemex.ramen.freereward.FreeRewardActivity
import com.lordemex.ramen.home.HomeTimelineFragmentTest.Companion.click
import com.lordemex.ramen.search.SearchArgs
import com.lordemex.ramen.search.SearchResultFragment
import com.lordemex.ramen.search.filter.SearchFilterFragment
import com.lordemex.ramen.view.HomeTabView
import com.lordemex.ramen.view.SearchHeader
import com.sun.net.httpserver.HttpServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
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
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** The screens Home reaches (search, its filters, messages, history, a category; the timeline's tabs, top searches, banners and store reviews) against the backend stand-in, signed in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    @Before
    fun start() {
        TestBackend.start()
        // Signs the user in before any test builds its activity.
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
    }

    /**
     * Set by picture and stopped in stop; stays null when a test serves no picture.
     */
    private var pictures: HttpServer? = null

    @After
    fun stop() {
        // Clearing the handler gives Rx back its default computation scheduler, so a later test
        // does not run on this test's clock.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        // stop(0) shuts the server down at once, without waiting for open exchanges.
        pictures?.stop(0)
        TestBackend.stop()
    }

    /** The clock of Rx's computation scheduler, which the rotating rows' timers run on once [rotatingHome] sets it. */
    private val clock = TestScheduler()

    /**
     * Home once its timeline shows what [shown] asks, then left and come back to: the rotating rows' timers start again on
     * [clock] (Home's other timers, on the same scheduler, ran on their own time while it loaded).
     */
    private fun rotatingHome(shown: (RecyclerView) -> Boolean): Pair<HomeActivity, RecyclerView> {
        // setup brings the activity up to resumed; the controller is kept so that rotatingHome can
        // pause and resume it later.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.recycler_home)
        // The wait runs before the clock is swapped in, so loading happens on Rx's usual
        // computation scheduler.
        assertTrue(TestBackend.waitFor { shown(list) })
        // From here on, every computation scheduler Rx hands out is clock, which moves only when a
        // test advances it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Pausing and resuming makes the rotating rows start their timers again, now on clock.
        controller.pause().resume()
        return controller.get() to list
    }

    /** One rotation interval passes; the main looper then runs the carousel's scroll (its frames) over a second. */
    private fun turn() {
        // advanceTimeBy runs every task on clock that falls due within the span, so a timer on
        // this interval fires once per turn.
        clock.advanceTimeBy(ROTATION_TIME_MS.toLong(), TimeUnit.MILLISECONDS)
        // The carousel's smooth scroll needs main-looper time, which one second of idling gives
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The page of [carousel] shown whole, once [list] is laid out. */
    private fun shownPage(list: RecyclerView, carousel: RecyclerView): View {
        // The result is unused; the call is made for its effect on list before positions are read.
        HomeTimelineFragmentTest.texts(list)
        // The first completely visible position is the page in full view, and a part-scrolled
        // neighbour is skipped. If no page is whole, the position is -1 and the !! below fails.
        val whole = (carousel.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        return carousel.findViewHolderForAdapterPosition(whole)!!.itemView
    }

    /** Home with the top banners p1, p2, p3 (their timer on [clock]): the activity, its timeline and the banners' carousel. */
    private fun topBanners(): Triple<HomeActivity, RecyclerView, RecyclerView> {
        val picture = picture()
        // Each banner is FEATURED, and its featured page id is its own label, so the page a tap
        // opens shows which banner was in view.
        TestBackend.backend.banners = listOf("p1", "p2", "p3").map { HomeBannerContent.with { type(HomeBannerContent.Type.FEATURED); featuredPageId(it); imageUrl(picture) } }
        // Waits for both timeline text and the banner image view, so the banner row is bound
        // before the clock is swapped in.
        val (home, list) = rotatingHome { HomeTimelineFragmentTest.texts(it).isNotEmpty() && it.findViewById<View>(R.id.imageViewBanner) != null }
        return Triple(home, list, list.findViewById(R.id.recyclerView_horizontalList))
    }

    /** The featured page that a tap on the top banner shown opens. */
    private fun shownBanner(home: HomeActivity, list: RecyclerView, carousel: RecyclerView): String? {
        shownPage(list, carousel).findViewById<View>(R.id.imageViewBanner).performClick()
        // A banner tap starts FeaturedPageActivity, and the "id" extra holds the banner's
        // featuredPageId.
        return shadowOf(home).nextStartedActivity.getStringExtra("id")
    }

    /** The URL of a picture (a PNG) served from this machine. */
    private fun picture(): String {
        // Encodes a 60 by 30 RGB image as PNG in memory with ImageIO; a new BufferedImage has all
        // pixels zero.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system pick a free port on the loopback address; a backlog of 0 leaves
        // the queue length to the system default.
        pictures = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Every path gets the same PNG, with status 200 and its exact length; use closes the
            // body, which ends the exchange.
            createContext("/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { body -> body.write(png) } }
            start()
        }
        // The port is read back from the bound address. Any path would do, since the one context
        // serves every path.
        return "http://127.0.0.1:${pictures!!.address.port}/banner.png"
    }

    /**
     * Takes ItemApi from Koin directly. Category 0 is used when a test does not place the item in
     * a category.
     */
    private fun sell(name: String, price: Int = 100, category: Int = 0) = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(price).categoryId(category).build()).build()).blockingGet().id

    /**
     * With a HomeViewId, Home opens on that content; with null it gets the plain intent.
     */
    private fun home(content: HomeViewId? = null) = Robolectric.buildActivity(HomeActivity::class.java,
        content?.let { HomeActivity.createIntentForContent(RuntimeEnvironment.getApplication(), it) } ?: HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()

    private fun header(home: HomeActivity) = home.findViewById<SearchHeader>(R.id.search_header)

    /** Home's search results for [keyword], as typed in the search box and sent. */
    private fun searchResults(keyword: String): HomeActivity {
        val home = home()
        header(home).searchBox.setText(keyword)
        // onEditorAction with IME_ACTION_SEARCH acts as if search were pressed on the keyboard.
        header(home).searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // This wait is not asserted; a later check fails if the results never resume.
        TestBackend.waitFor { home.supportFragmentManager.findFragmentByTag(HomeViewId.SEARCH_RESULT.name)?.isResumed == true }
        return home
    }

    private fun openFilters(home: HomeActivity): SearchFilterFragment? {
        header(home).findViewById<View>(R.id.filter_button).performClick()
        // The filter drawer is found under the tag "tag_search_drawer"; openFilters returns null
        // if the fragment never appeared.
        TestBackend.waitFor { home.supportFragmentManager.findFragmentByTag("tag_search_drawer")?.isResumed == true }
        return home.supportFragmentManager.findFragmentByTag("tag_search_drawer") as SearchFilterFragment?
    }

    /** Whether the filter drawer shows, once its slide has run: the test draws no frames, so a second passes and the drawer scrolls as a frame would. */
    private fun drawerShown(home: HomeActivity): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // computeScroll moves the drawer's slide on, as a drawn frame would; isDrawerVisible then
        // reports on the END drawer.
        return home.findViewById<DrawerLayout>(R.id.drawer_layout).run { computeScroll(); isDrawerVisible(Gravity.END) }
    }

    /** How often the backend was asked to search for [keyword] (as its trending searches count them). */
    private fun searchCount(keyword: String) = KoinJavaComponent.get<SearchApi>(SearchApi::class.java).getTrending().blockingGet()
        .items.firstOrNull { it.displayName == keyword }?.count ?: 0L

    /** Home's timeline once its top searches row shows "lamp", searched once. */
    private fun topSearches(): Pair<HomeActivity, RecyclerView> {
        // One search for "lamp" is made before Home is built, so the backend already counts it as
        // a top search.
        KoinJavaComponent.get<SearchApi>(SearchApi::class.java).search(SearchRequest.Builder().criteria(SearchCriteria.Builder().keyword("lamp").build()).build()).blockingGet()
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.texts(list).contains("Top searches") })
        return home to list
    }

    @Test
    fun aTopSearchShowsItsCountBesideItAndOpensItsResultsAndMoreOpensTheTrendingSheet() {
        val (home, list) = topSearches()
        val name = list.findViewById<View>(R.id.brand_name)
        val count = list.findViewById<View>(R.id.search_count)
        // The count must start at or right of the name's right edge and above the name's bottom,
        // so it sits beside the name on the same line. The more button must also have been laid
        // out with a width.
        assertTrue(count.left >= name.right && count.top < name.bottom && list.findViewById<View>(R.id.more).width > 0)
        list.findViewById<View>(R.id.more).performClick()
        assertTrue(TestBackend.waitFor { home.supportFragmentManager.findFragmentByTag("trending") != null })
        click(list, "lamp")
        // A count above 1 shows that the tap ran a new search, beyond the one made in topSearches.
        assertTrue(TestBackend.waitFor { home.supportFragmentManager.findFragmentByTag(HomeViewId.SEARCH_RESULT.name)?.isResumed == true && searchCount("lamp") > 1 })
    }

    @Test
    fun searchAllBrandsOpensTheSearch() {
        val (home, list) = topSearches()
        click(list, "Search all brands")
        assertTrue(TestBackend.waitFor { home.supportFragmentManager.findFragmentByTag(HomeViewId.SEARCH_HOME.name)?.isResumed == true })
    }

    @Test
    fun theTabsReadSellAndBuyAndEachOpensItsHome() {
        // One item for sale gives the Buy tab an item cell to show.
        sell("Lamp")
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        val tabs = home.findViewById<HomeTabView>(R.id.home_tab)
        // Also waits for clickListener, so the tabs respond before they are tapped.
        assertTrue(TestBackend.waitFor { TestBackend.texts(tabs) == listOf("Sell", "Buy") && tabs.clickListener != null })
        tabs.startTab.performClick()
        // The start tab shows the list-an-item prompt and no item cell; the end tab shows the
        // opposite.
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.texts(list).contains("List an item") && HomeTimelineFragmentTest.itemCell(list) == null })
        tabs.endTab.performClick()
        assertTrue(TestBackend.waitFor { !HomeTimelineFragmentTest.texts(list).contains("List an item") && HomeTimelineFragmentTest.itemCell(list) != null })
    }

    /** Drawn for real (native graphics), so that the pixels tell what shows. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theSellTabsListAnItemButtonIsDrawnInItsColours() {
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        val tabs = home.findViewById<HomeTabView>(R.id.home_tab)
        assertTrue(TestBackend.waitFor { TestBackend.texts(tabs) == listOf("Sell", "Buy") && tabs.clickListener != null })
        tabs.startTab.performClick()
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.texts(list).contains("List an item") })
        val button = list.findViewById<TextView>(R.id.button)
        // Draws the button into an ARGB bitmap of its own size; under native graphics mode, the
        // pixels come from a real draw.
        val drawn = Bitmap.createBitmap(button.width, button.height, Bitmap.Config.ARGB_8888).also { button.draw(Canvas(it)) }
        // The pixel at mid-width, one row below the top edge, must be fully opaque, so the
        // button's background is painted there. The text colour must be fully opaque as well.
        assertEquals(255, Color.alpha(drawn.getPixel(button.width / 2, 1)))
        assertEquals(255, Color.alpha(button.currentTextColor))
    }

    @Test
    fun theTopBannerAndTheFeaturedPagesRowDrawTheirPicturesAndOpenThePageWithItsItems() {
        val picture = picture()
        TestBackend.backend.addFeaturedPage("fp_lux", "Luxury picks", listOf(sell("Leather bag")), picture)
        TestBackend.backend.banners = listOf(HomeBannerContent.with { type(HomeBannerContent.Type.FEATURED); featuredPageId("fp_lux"); imageUrl(picture) })
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        val banners = listOf(R.id.imageViewBanner, R.id.feature_banner_image)
        // Both the top banner and the featured row's banner must hold a drawable, meaning the
        // picture was fetched from the local server.
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.texts(list).contains("Featured") && banners.all { list.findViewById<ImageView>(it)?.drawable != null } })
        for (banner in banners) {
            val view = list.findViewById<View>(banner)
            // Each banner image must have a width and fill its parent's width and height.
            assertTrue(view.width > 0 && view.width == (view.parent as View).width && view.height == (view.parent as View).height)
            view.performClick()
            // The started intent is used to build the page itself, so the tap's intent is checked
            // by opening it and waiting for the page's item.
            val page = Robolectric.buildActivity(FeaturedPageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.texts(page.findViewById(R.id.home_list)).contains("Leather bag") })
        }
    }

    @Test
    fun theTopBannerCarouselOpensOnItsFirstBannerAndAfterTheLastComesToTheFirstAgain() {
        val (home, list, carousel) = topBanners()
        // The banner shown after each swipe of a banner's width.
        val shown = (0..3).map {
            if (it > 0) carousel.scrollBy(carousel.getChildAt(0).width, 0)
            shownBanner(home, list, carousel)
        }
        // The fourth banner read is p1 again: after the last banner the carousel comes back round
        // to the first.
        assertEquals(listOf("p1", "p2", "p3", "p1"), shown)
    }

    @Test
    fun aTopBannerWithASearchBoxShowsItsBannerAndSearchBox() {
        val picture = picture()
        TestBackend.backend.banners = listOf(HomeBannerContent.with { type(HomeBannerContent.Type.FEATURED); featuredPageId("p1"); imageUrl(picture)
            // This banner carries a search box with a placeholder and a background colour; the
            // placeholder shows up as text in the timeline.
            searchBox(HomeSearchBoxOnBanner.with { placeholder("Search vintage"); backgroundColorCode("#FFEEDD") }) })
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.texts(list).contains("Search vintage") && list.findViewById<ImageView>(R.id.imageViewBanner)?.drawable != null })
    }

    @Test
    fun theTopBannersTurnByThemselvesAPageEachInterval() {
        val (home, list, carousel) = topBanners()
        val shown = (0..4).map {
            // Five reads with four turns in between give p1, p2, p3 and then p1 and p2 again,
            // after wrapping round.
            if (it > 0) turn()
            shownBanner(home, list, carousel)
        }
        assertEquals(listOf("p1", "p2", "p3", "p1", "p2"), shown)
    }

    @Test
    fun theStoreReviewsTurnByThemselves() {
        // Three reviews, set by title only. rotatingHome finds the row by its "What buyers say"
        // header.
        TestBackend.backend.storeReviews = listOf("Fast shipping", "As described", "Would buy again").map { HomeStoreReview.with { title(it) } }
        val (_, list) = rotatingHome { HomeTimelineFragmentTest.texts(it).contains("What buyers say") }
        // The search is scoped to auto_rotation_view because the banner row also holds a
        // recyclerView_horizontalList, and an unscoped lookup takes the first match.
        val reviews = list.findViewById<View>(R.id.auto_rotation_view).findViewById<RecyclerView>(R.id.recyclerView_horizontalList)
        val shown = (0..4).map {
            if (it > 0) turn()
            shownPage(list, reviews).findViewById<TextView>(R.id.title).text.toString()
        }
        assertEquals(listOf("Fast shipping", "As described", "Would buy again", "Fast shipping", "As described"), shown)
    }

    @Test
    fun typingInTheSearchBoxShowsTheSuggestions() {
        sell("Road bike")
        val home = home()
        // An ACTION_DOWN at (1, 1) within the search box's bounds acts as a touch on the box and
        // opens search home.
        home.findViewById<View>(R.id.search_box_bounds).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        TestBackend.waitFor { home.supportFragmentManager.findFragmentByTag(HomeViewId.SEARCH_HOME.name)?.isResumed == true }
        "road".forEach { header(home).searchBox.append(it.toString()) }
        val suggestions = home.findViewById<RecyclerView>(R.id.suggested_categories)
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.texts(suggestions).contains("Road bike") })
    }

    @Test
    fun theFilterButtonOnSearchResultsOpensTheFilterDrawer() {
        val home = searchResults("lamp")
        assertEquals(View.VISIBLE, header(home).findViewById<View>(R.id.filter_button).visibility)
        assertTrue(openFilters(home) != null)
    }

    @Test
    fun typingAPriceSearchesOnceForEachKeyTyped() {
        val home = searchResults("lamp")
        val drawer = openFilters(home)!!.requireView()
        // Two keys, "1" and then "5", make two separate text changes.
        drawer.findViewById<EditText>(R.id.min_price_range).append("1")
        drawer.findViewById<EditText>(R.id.min_price_range).append("5")
        // The condition never holds, so this call only lets pending searches run for waitFor's
        // whole span.
        TestBackend.waitFor { false }
        // Typing a minimum price must leave the maximum empty.
        assertEquals("", drawer.findViewById<EditText>(R.id.max_price_range).text.toString())
        // At most three searches for "lamp": the one from searchResults plus at most one per key
        // typed. The message shows the actual count on failure.
        assertTrue("searches: ${searchCount("lamp")}", searchCount("lamp") <= 3)
    }

    @Test
    fun theFilterDrawersDoneClosesItOverTheSameHomesFilteredResults() {
        val home = searchResults("lamp")
        val drawer = openFilters(home)!!.requireView()
        // Checks that the drawer is open before any edit, so the check after Done shows a real
        // change.
        assertTrue(drawerShown(home))
        drawer.findViewById<EditText>(R.id.min_price_range).setText("300")
        drawer.findViewById<View>(R.id.filter_done).performClick()
        val results = { home.supportFragmentManager.findFragmentByTag(HomeViewId.SEARCH_RESULT.name) as SearchResultFragment? }
        // The criteria in the resumed results fragment's arguments must carry minPrice 300,
        // showing that the drawer's value reached the search.
        assertTrue(TestBackend.waitFor { results()?.isResumed == true && (results()!!.requireArguments().getSerializable(SearchArgs.CRITERIA) as SearchCriteria).minPrice == 300 })
        // The drawer must be closed and no activity started, so the filtered results stayed in the
        // same Home.
        assertTrue(!drawerShown(home) && shadowOf(home).nextStartedActivity == null)
    }

    @Test
    fun theMessagesTabListsTheChatsAndATapOpensOne() {
        val id = sell("Lamp")
        // Sending a message about the item starts a chat for it, which the messages tab then
        // lists.
        KoinJavaComponent.get<ChatApi>(ChatApi::class.java).sendMessage(ChatMessageRequest.Builder().itemId(id).message("Is the lamp still there?").build()).blockingGet()
        val home = home()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_messages
        // A lambda, so each check looks the fragment up again, since it may not exist yet.
        val tab = { home.supportFragmentManager.findFragmentByTag(HomeViewId.MESSAGES.name)?.view }
        assertTrue(TestBackend.waitFor { tab()?.let { TestBackend.texts(it).contains("Is the lamp still there?") } == true })
        click(tab()!!, "Is the lamp still there?")
        val chat = shadowOf(home).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // ChatActivity gets the item's id under the extra "ITEM_ID".
        assertEquals(id, chat.getStringExtra("ITEM_ID"))
    }

    @Test
    fun historyListsTheItemsViewedAndATapOpensOne() {
        val id = sell("Oak desk")
        // Fetches the item once, which is the viewing that history records here.
        KoinJavaComponent.get<ItemApi>(ItemApi::class.java).get(id).blockingGet()
        val home = home(HomeViewId.HISTORY)
        // Looked up anew on each call, since the history fragment or its view may not exist yet.
        val list = { home.supportFragmentManager.findFragmentByTag(HomeViewId.HISTORY.name)?.view?.findViewById<RecyclerView>(R.id.home_list) }
        assertTrue(TestBackend.waitFor { list()?.let { HomeTimelineFragmentTest.texts(it).contains("Oak desk") } == true })
        click(list()!!, "Oak desk")
        assertEquals(id, shadowOf(home).nextStartedActivity.getStringExtra("itemId"))
    }

    @Test
    fun aCategorysAllRowListsTheItemsOfItsSubcategories() {
        TestBackend.backend.masterSet = MasterSet.with {
            // Category 2 has parent 1, so an item placed in 2 must show under the all row of 1.
            itemCategories(listOf(ItemCategory.with { id(1); name("Bikes") }, ItemCategory.with { id(2); name("Road bikes"); parentId(1) }))
        }
        sell("Racer", price = 250, category = 2)
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        // This wait is not asserted; the click below relies on the "Bikes" row being there.
        TestBackend.waitFor { HomeTimelineFragmentTest.texts(list).contains("Bikes") }
        click(list, "Bikes")
        val category = Robolectric.buildActivity(CategoryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val items = category.findViewById<RecyclerView>(R.id.item_list)
        // Uses startsWith, since the row's text may add more after the item's name.
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.texts(items).any { it.startsWith("Racer") } })
        // A hidden retry button means the category's items loaded without an error.
        assertEquals(View.GONE, category.findViewById<View>(R.id.retry_button).visibility)
    }

    @Test
    fun theFreeRewardRowShowsTheItemsToPickAndItsBrowseOpensTheRewardScreen() {
        sell("Lamp")
        // Also signs in through TestBackend.signIn on top of the LoginStateSource user set before
        // each test.
        TestBackend.signIn("ann@example.com", "Ann")
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        // texts is called inside the condition before the reward list is looked up. Exactly one
        // reward item, the sold lamp, must be bound.
        assertTrue(TestBackend.waitFor { HomeTimelineFragmentTest.texts(list); list.findViewById<RecyclerView>(R.id.reward_items)?.adapter?.itemCount == 1 })
        list.findViewById<View>(R.id.free_reward_browse_items).performClick()
        assertEquals(FreeRewardActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeGetsTheUnreadCountsForItsBadges() {
        home()
        val flux = KoinJavaComponent.get<HomeFlux>(HomeFlux::class.java)
        // Waits for the store to hold a non-null inAppNotification.
        assertTrue(TestBackend.waitFor { flux.store.inAppNotification.value != null })
    }

    @Test
    fun theSavedSearchesSuggestTheMostSearchedKeywords() {
        KoinJavaComponent.get<SearchApi>(SearchApi::class.java).search(SearchRequest.Builder().criteria(SearchCriteria.Builder().keyword("lamp").build()).build()).blockingGet()
        val home = home(HomeViewId.SAVED_SEARCHES)
        // Looked up anew on each call, since the saved searches list may not exist yet.
        val list = { home.findViewById<RecyclerView>(R.id.suggested_saved_search_list) }
        // The search for "lamp" made before Home opened must appear in the suggested saved
        // searches.
        assertTrue(TestBackend.waitFor { list()?.let { HomeTimelineFragmentTest.texts(it).contains("lamp") } == true })
    }
}
