/*
 * Tests the item screen's view model and sheets through the app's Koin graph, against one
 * TestBackend shared by the class. Items are listed through ItemApi with a description built from
 * their name. A view model for that item id is then taken from Koin, and its completables are
 * awaited in turn, fetching before reading, so each assertion sees loaded state. apiOf builds a
 * separate client and auth store for a second account, used to list or like items as another user.
 * Host gives the like sheet a component holder, and idleUntil polls the main looper until the
 * sheet's list fills.
 */
package com.lordemex.ramen.detail

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.LoginApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.LoginRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.ShareableObject
import com.lordemex.ramen.di.component.ItemDetailComponent
import com.lordemex.ramen.util.ShareIntents
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The item screen's parts through the app's own graph, against the backend stand-in with items stored in it. */
@RunWith(RobolectricTestRunner::class)
class ItemDetailTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    private val itemApi get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)

    /**
     * The description is the name followed by ", barely used", which
     * anItemTheBackendDoesNotHaveFailsToLoad reads back.
     */
    private fun sell(name: String, price: Int) = itemApi
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(price).description("$name, barely used").build()).build())
        .blockingGet().id

    /**
     * The item id is the first Koin parameter, and the other three are passed as null.
     */
    private fun viewModel(itemId: String) =
        KoinJavaComponent.get<ItemDetailViewModel>(ItemDetailViewModel::class.java, null) { parametersOf(itemId, null, null, null) }

    /** Another user's API, signed in to the stand-in. */
    private fun apiOf(email: String, name: String): ItemApi {
        // The account is registered with a fixed password and logged in on a client of its own.
        // The token is saved to that client's auth store, so its calls are made as that user
        // rather than as the test's main session.
        TestBackend.backend.registerAccount(email, "secret", name)
        val store = AuthStore()
        val client = ApiClient(TestBackend.backend.url, store)
        store.save(client.create(LoginApi::class.java).login(LoginRequest.Builder().email(email).password("secret").build()).blockingGet().token)
        return client.create(ItemApi::class.java)
    }

    @Test
    fun theSellersPriceDropIsSaved() {
        val id = sell("Desk lamp", 2000)
        val viewModel = viewModel(id)
        // fetchPriceDrop must complete before the state and the promote price are read; a 2000
        // price gives PROMOTABLE with 1800 offered, and promoting stores 1800.
        viewModel.fetchPriceDrop(id).blockingAwait()
        assertEquals(ItemDetailViewModel.ItemPriceDropViewState.PROMOTABLE, viewModel.priceDropViewState().blockingFirst())
        assertEquals(1800, viewModel.promotePrice().blockingFirst())

        viewModel.promotePriceDrop(id).blockingAwait()
        assertEquals(1800, itemApi.get(id).blockingGet().dataSet.items.getValue(id).price)
    }

    @Test
    fun aPriceThatCanNotDropShowsWhyAndSavesNothing() {
        // A price of 1 can't drop: the state is NOT_PROMOTABLE, the reason is given, promoting
        // fails and the stored price stays 1.
        val id = sell("Sticker", 1)
        val viewModel = viewModel(id)
        viewModel.fetchPriceDrop(id).blockingAwait()
        assertEquals(ItemDetailViewModel.ItemPriceDropViewState.NOT_PROMOTABLE, viewModel.priceDropViewState().blockingFirst())
        assertEquals("This item's price can't drop any further", viewModel.priceDropErrorMessage().blockingFirst())
        // Completable.blockingGet returns the error rather than throwing it, so the is-check tests
        // the failure's type.
        assertTrue(viewModel.promotePriceDrop(id).blockingGet() is ApiException)
        assertEquals(1, itemApi.get(id).blockingGet().dataSet.items.getValue(id).price)
    }

    @Test
    fun anItemTheBackendDoesNotHaveFailsToLoad() {
        val viewModel = viewModel("m-none")
        // The failed fetch leaves nothing to observe, and the same view model then loads a listed
        // item, so a failure does not block later fetches.
        assertTrue(viewModel.fetchItem("m-none").blockingGet() is ApiException)
        assertFalse(viewModel.observeItem().test().values().isNotEmpty())

        val id = sell("Chair", 3000)
        viewModel.fetchItem(id).blockingAwait()
        assertEquals("Chair", viewModel.observeItem().blockingFirst().name)
        assertEquals("Chair, barely used", viewModel.observeItemDetail().blockingFirst().description)
    }

    @Test
    fun anAskingPriceTheBackendTakesGoesToCheckoutAndATooLowOneIsRefused() {
        val id = sell("Lamp", 40)
        val viewModel = viewModel(id)
        viewModel.fetchItem(id).blockingAwait()
        // Subscribed before the submit so the checkout signal is captured; its third value is the
        // offer price.
        val checkout = viewModel.gotoCheckoutWithOfferPrice.test()

        // Validation and submit are chained, so 30 reaches checkout only if validation completes;
        // 10 against the 40 price is refused with an ApiException.
        viewModel.validateAskingPrice(30).andThen(viewModel.submitAskingPrice(30)).blockingAwait()
        assertEquals(30, checkout.values().single().third)
        assertTrue(viewModel.validateAskingPrice(10).blockingGet() is ApiException)
    }

    @Test
    fun likingAndUnlikingChangeTheLikeCountOnTheBackend() {
        val id = sell("Camera", 12000)
        val viewModel = viewModel(id)
        viewModel.fetchItem(id).blockingAwait()
        // isLiked reflects the view model's state after fetchItem; each like call moves both it
        // and the backend count, 0 to 1 and back to 0.
        assertFalse(viewModel.isLiked())

        viewModel.likeItem(id).blockingAwait()
        assertTrue(viewModel.isLiked())
        assertEquals(1, viewModel.observeLikeCount().blockingFirst())
        assertEquals(1, itemApi.get(id).blockingGet().dataSet.items.getValue(id).likes)

        viewModel.unlikeItem(id).blockingAwait()
        assertFalse(viewModel.isLiked())
        assertEquals(0, itemApi.get(id).blockingGet().dataSet.items.getValue(id).likes)
    }

    @Test
    fun shareAndReportTakeTheItemAndItsSeller() {
        // A second account lists the item, so its seller is another user with a name to check.
        val id = apiOf("carl@example.com", "Carl").sell(SellItemRequest.Builder().item(SellItem.Builder().name("Lamp").price(1500).build()).build()).blockingGet().id
        val viewModel = viewModel(id)
        viewModel.fetchItem(id).blockingAwait()
        // All three observers are subscribed before any action, so nothing emitted later is
        // missed.
        val shared = viewModel.observeOpenFireBaseShareLink().test()
        val sharedWithAffiliateLink = viewModel.observeOpenAffiliateShareLink().test()
        val reported = viewModel.reportItemSignal.test()
        viewModel.fetchAffiliateLink(ShareableObject.ObjectType.ITEM).blockingAwait() // the screen's resume, the item loaded
        // Fetching the affiliate link alone opens neither share path.
        assertTrue(shared.values().isEmpty() && sharedWithAffiliateLink.values().isEmpty())

        // shareItem emits one pair of the item and its seller on the share-link stream, and
        // reportItem emits an ItemInfo of the id and that seller.
        viewModel.shareItem(id).blockingAwait()
        viewModel.reportItem().blockingAwait()

        val (item, seller) = shared.values().single()
        assertEquals("Carl", seller.name)
        assertEquals(ItemDetailViewModel.ItemInfo(id, seller), reported.values().single())
        // The share intent wraps the inner intent in EXTRA_INTENT, and that inner intent's text
        // starts with the item name and ends with the item's path.
        val text = ShareIntents.createShareIntent(org.robolectric.RuntimeEnvironment.getApplication(), item, false)
            .getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("Lamp ") && text.endsWith("item/$id/"))
    }

    /** A screen of the item that hands its component to the sheets it opens, as the item screen does. */
    class Host : FragmentActivity(), ItemDetailComponent.ComponentHolder {
        /**
         * Builds a new ItemDetailComponent on each call from the itemId extra; the !! requires the
         * activity to be started with that extra.
         */
        override fun component() = ItemDetailComponent(KoinJavaComponent.getKoin(), intent.getStringExtra("itemId")!!)
    }

    @Test
    fun theLikeSheetListsWhoLikedTheItem() {
        val id = sell("Bike", 9000)
        // Two other accounts each like the item, so the sheet should list exactly two users.
        apiOf("ann@example.com", "Ann").likeItem(id).blockingGet()
        apiOf("bob@example.com", "Bob").likeItem(id).blockingGet()

        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Host::class.java).putExtra("itemId", id)
        val host = Robolectric.buildActivity(Host::class.java, intent).setup().get()
        LikeDetailDialogFragment.newInstance(id).show(host.supportFragmentManager, "likes")
        // Idling runs the pending fragment transaction, so the tagged fragment can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val list = (host.supportFragmentManager.findFragmentByTag("likes") as LikeDetailDialogFragment).likedUserList
        // The list is polled until its adapter holds both users.
        idleUntil { list.adapter!!.itemCount == 2 }
        // An explicit measure and layout at 480 by 1600 gives the list room to create a child view
        // for each row before the names are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        assertEquals(setOf("Ann", "Bob"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }.toSet())
    }

    /**
     * Idles the main looper, then stops once done holds or 5 seconds have passed. Thread.sleep
     * returns Unit, so the last check sleeps 20 ms between rounds and is always true. Past the
     * deadline the helper just returns, and the caller's next assertion reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < deadline && Thread.sleep(20) == Unit)
    }
}
