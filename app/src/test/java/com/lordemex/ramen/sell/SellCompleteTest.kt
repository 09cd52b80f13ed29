/*
 * Drives the two listing-completion screens under Robolectric against the test backend, which is
 * started before each test and stopped after it. The first test lists items through the injected
 * ItemApi and opens the older completion activity for the last item. It then waits for the
 * suggestion area and compares the three suggested names after sorting, so the order of the slots
 * doesn't matter. The second test builds listing templates in memory, checks the earnings summed
 * from them and follows the started intent into the sell form.
 */
package com.lordemex.ramen.sell

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.data.api.proto.DraftItem
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.newllister.ListingTemplate
import com.lordemex.ramen.newllister.SellCompleteWithListingTemplateActivity
import com.lordemex.ramen.sell.view.SellActivity
import login.LoginStateSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.java.KoinJavaComponent

/** The listing's completion screens. */
@RunWith(RobolectricTestRunner::class)
class SellCompleteTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    /** The older completion screen: the backend's newest listings in the listed item's category and brand are suggested. */
    @Test
    fun theOlderScreenSuggestsNewListingsLikeTheListedOne() {
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u2").name("Bo").build())
        val api = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        // Each call sells one item in category 1 with the given brand, blocks until the backend
        // answers and returns the new item's id.
        fun list(name: String, brand: Int) =
            api.sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(30).categoryId(1).brandId(brand).build()).build()).blockingGet().id
        // Two of these earlier listings share brand 5 with the listed item, and one has brand 6,
        // so it matches on category only.
        list("Red boots", 5); list("Blue boots", 5); list("Other brand boots", 6)
        val listed = list("Black boots", 5)

        // The intent carries the listed item's id together with category 1 and brand 5, the same
        // values the listings used.
        val intent = com.lordemex.ramen.sell.view.SellCompleteActivity.createIntent(RuntimeEnvironment.getApplication(), listed, 1, 5)
        val screen = Robolectric.buildActivity(com.lordemex.ramen.sell.view.SellCompleteActivity::class.java, intent).setup().get()
        val area = screen.findViewById<View>(R.id.new_listing_suggestion_area)
        // The suggestions load asynchronously, so the test polls until the area is visible, and
        // the assertion fails if it never becomes visible.
        assertTrue(TestBackend.waitFor { area.visibility == View.VISIBLE })
        // After sorting, the three slots hold the three brand 5 items, including the listed one.
        // The brand 6 item is not among them.
        assertEquals(listOf("Black boots", "Blue boots", "Red boots"),
            listOf(R.id.new_listing_item_left, R.id.new_listing_item_center, R.id.new_listing_item_right)
                .map { screen.findViewById<View>(it).findViewById<TextView>(R.id.item_name).text.toString() }.sorted())
    }

    /** The new lister's listings left: what they could still earn; "keep on selling" opens the form on the next one. */
    @Test
    fun listingTemplatesShowTheEarningsLeftAndKeepOnSelling() {
        // Each template pairs a draft with an amount, and 10 + 25 gives the "$35" checked below.
        val templates = arrayListOf(
            ListingTemplate(DraftItem.with { sellItem = SellItem.Builder().name("Lamp").price(10).build() }, 10),
            ListingTemplate(DraftItem.with { sellItem = SellItem.Builder().name("Chair").price(25).build() }, 25)
        )
        val intent = SellCompleteWithListingTemplateActivity.createIntent(RuntimeEnvironment.getApplication(), "m1", templates)
        val activity = Robolectric.buildActivity(SellCompleteWithListingTemplateActivity::class.java, intent).setup().get()
        assertEquals("$35", activity.findViewById<TextView>(R.id.potential_earnings).text.toString())

        // The tap finishes this screen and starts the sell form, and Robolectric records the
        // form's intent as the next started activity.
        activity.findViewById<View>(R.id.keep_on_selling).performClick()
        assertTrue(activity.isFinishing)
        val sell = Robolectric.buildActivity(SellActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The main looper is drained before the name field is read. "Lamp" shows that the form
        // took the first template.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lamp", sell.findViewById<EditText>(R.id.text_input).text.toString())
    }
}
