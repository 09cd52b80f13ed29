/*
 * Tests the item screen on Robolectric against one TestBackend that all tests in the class share,
 * started once before them and stopped once after. Most tests list an item through the item API
 * and open the screen on its id. They then poll with TestBackend.waitFor until the view or the
 * backend reaches the expected state, and read the backend again to confirm what the screen sent.
 * open() first sets a user through LoginStateSource before listing. The price-drop test instead
 * signs in through TestBackend before listing its item.
 */
package com.lordemex.ramen.detail

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import java.time.Duration
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.CustomItemValue
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsResponse.ValueWithNextField
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.home.HomeActivity
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CopyOnWriteArrayList
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The item screen on a stored item: it shows the item, its like buttons like and unlike it on the backend, its seller's price-drop sheet saves the drop, an item the backend lacks closes it, the home button at the list's end goes home; a buyer sees the top banners only once they apply, a photo tap opens the gallery, and the item's custom field shows its listed value. */
@RunWith(RobolectricTestRunner::class)
class ItemDetailActivityTest {
    companion object {
        /**
         * The backend lives for the whole class, so items from one test stay stored for the next;
         * each test lists its own item and reads only that id.
         */
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /**
     * The getter looks ItemApi up in Koin on each use rather than holding one instance.
     */
    private val api get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)

    private fun open(name: String, price: Int, photos: List<String> = emptyList()): Pair<String, ItemDetailActivity> {
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u2").name("Bo").build())
        val id = api.sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(price).photos(photos).build()).build()).blockingGet().id
        val intent = ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)
        return id to Robolectric.buildActivity(ItemDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun anItemOpensWithItsNameAndTheLikeButtonsLikeAndUnlikeIt() {
        val (id, screen) = open("Desk lamp", 20)
        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.name).text.toString() == "Desk lamp" })
        screen.findViewById<View>(R.id.like_button_experiment).performClick()
        // The like is checked against the backend's stored count, not only on the screen.
        assertTrue(TestBackend.waitFor { api.get(id).blockingGet().dataSet.items.getValue(id).likes == 1 })
        // the screen shows the like before the tap that takes it back
        val liked = screen.getDrawable(R.drawable.ic_heart_filled)!!.constantState
        assertTrue(TestBackend.waitFor { screen.findViewById<ImageView>(R.id.like_button_on_action_bar).drawable?.constantState == liked })
        // The second tap uses the action bar's button, so both like buttons act on the same item,
        // and the count goes back to 0.
        screen.findViewById<View>(R.id.like_button_on_action_bar).performClick()
        assertTrue(TestBackend.waitFor { api.get(id).blockingGet().dataSet.items.getValue(id).likes == 0 })
    }

    @Test
    fun anItemTheBackendDoesNotHaveClosesTheScreen() {
        // No item was ever listed with this id, so the load fails and the screen finishes itself.
        val screen = Robolectric.buildActivity(ItemDetailActivity::class.java,
            ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "m-none")).setup().get()
        assertTrue(TestBackend.waitFor { screen.isFinishing })
    }

    @Test
    fun theItemsCustomFieldShowsTheValueItWasListedWith() {
        // Category 5 gets one custom field, and that field gets two values; the item below is
        // listed in category 5 with the iron value.
        TestBackend.backend.categoryFields[5] = listOf(CustomItemField.Builder().id("material").name("Material").build())
        TestBackend.backend.customItemFields["material"] = listOf("iron" to "Cast iron", "clay" to "Clay").map { (id, name) ->
            ValueWithNextField.Builder().value(CustomItemValue.Builder().id(id).name(name).build()).build()
        }
        val id = api.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Teapot").price(30).categoryId(5).metadataValueId("iron").build()).build()).blockingGet().id
        val screen = Robolectric.buildActivity(ItemDetailActivity::class.java, ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get()
        // The list must show the field's name with the chosen value's name, and must not show the
        // other value's name.
        assertTrue(TestBackend.waitFor { TestBackend.texts(screen.findViewById(R.id.contents_view)).containsAll(listOf("Material", "Cast iron")) })
        assertTrue("Clay" !in TestBackend.texts(screen.findViewById(R.id.contents_view)))
    }

    @Test
    fun theSellersPriceDropSheetSavesTheDrop() {
        TestBackend.signIn("cy@example.com", "Cy")
        val id = api.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Reading chair").price(2000).build()).build()).blockingGet().id
        val screen = Robolectric.buildActivity(ItemDetailActivity::class.java, ItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get()
        // The price-drop sheet is a fragment tagged promote; the buyer test below expects no
        // fragment with that tag.
        assertTrue(TestBackend.waitFor { screen.supportFragmentManager.findFragmentByTag("promote") != null })
        val sheet = screen.supportFragmentManager.findFragmentByTag("promote") as ItemPriceDropFragment
        assertTrue(TestBackend.waitFor { sheet.promoteButton.isShown })
        TestBackend.enableClicks()
        sheet.promoteButton.performClick()
        // The test expects 1800 after the drop from 2000, the same pair ItemDetailTest checks
        // through the view model.
        assertTrue(TestBackend.waitFor { api.get(id).blockingGet().dataSet.items.getValue(id).price == 1800 })
    }

    @Test
    fun aBuyerSeesTheCartBannerOnlyOnceTheItemIsAddedAndNoPriceDropSheet() {
        val (_, screen) = open("Desk lamp", 20)
        assertTrue(TestBackend.waitFor { screen.findViewById<View>(R.id.cart_button_tap_area)?.isShown == true })
        val banners = listOf(R.id.my_like_notification, R.id.cart_notification).map { screen.findViewById<View>(it) }
        // Each banner starts moved up by at least its own height, which places it wholly above its
        // top edge.
        assertTrue(banners.all { it.translationY + it.layoutParams.height <= 0 })
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("promote"))

        screen.findViewById<View>(R.id.cart_button_tap_area).performClick()
        // Each poll advances the main looper by a second so the banner can move; the cart banner
        // ends at translation 0 while the like banner stays above.
        assertTrue(TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); banners[1].translationY == 0f })
        assertTrue(banners[0].translationY < 0)
    }

    @Test
    fun aTapOnAPhotoOpensTheGallery() {
        // The photo URLs only need to be carried through to the gallery, which must get them in
        // the same order under the urls extra.
        val photos = listOf("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg")
        val (_, screen) = open("Desk lamp", 20, photos)
        val pager = screen.findViewById<ViewPager>(R.id.item_photos)
        assertTrue(TestBackend.waitFor { pager.findViewById<View>(R.id.item_image) != null })
        TestBackend.enableClicks()
        // The first image view found in the pager is tapped.
        pager.findViewById<View>(R.id.item_image).performClick()
        val gallery = shadowOf(screen).nextStartedActivity
        assertEquals(ItemGalleryActivity::class.java.name, gallery.component?.className)
        assertEquals(photos, gallery.getStringArrayListExtra("urls"))
    }

    @Test
    fun theHomeButtonAtTheListsEndOpensHome() {
        val (_, screen) = open("Lamp shade", 30)
        val list = screen.findViewById<RecyclerView>(R.id.contents_view)
        // The list must have more than one row before the test scrolls to its last row, where the
        // home button sits.
        assertTrue(TestBackend.waitFor { (list.adapter?.itemCount ?: 0) > 1 })
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(TestBackend.waitFor { screen.findViewById<View>(R.id.item_detail_home) != null })
        screen.findViewById<View>(R.id.item_detail_home).performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun askingForAuthenticationShowsTheConfirmationOnTheScreenWithoutAnError() {
        val errors = CopyOnWriteArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            val (_, screen) = open("Leather bag", 300)
            screen.onRequestAuthenticationClick()
            // Errors routed to RxJavaPlugins are collected, and the wait also ends when one
            // arrives, so a failure shows as a non-empty list rather than a timeout.
            assertTrue(TestBackend.waitFor { errors.isNotEmpty() || screen.findViewById<View>(R.id.confirmation_toast).visibility == View.VISIBLE })
            assertEquals(emptyList<Throwable>(), errors.toList())
        } finally {
            // The global handler is reset in finally so it doesn't carry into other tests run in
            // the same process.
            RxJavaPlugins.setErrorHandler(null)
        }
    }
}
