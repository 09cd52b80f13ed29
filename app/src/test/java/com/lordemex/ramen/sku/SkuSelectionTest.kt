/*
 * Tests the SKU selection screen under Robolectric against a Backend server started for each test,
 * with its URL published under API_URL_PROPERTY. The test seeds the backend's SKU group directly,
 * opens SkuSelectionActivity on it, and checks the browse fragment's rows in order. It then types
 * a keyword into the search fragment, picks a row there and presses done. The pick must show as a
 * preview count and come back in the result intent.
 */
package com.lordemex.ramen.sku

import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.backend.Backend
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SkuItem
import com.lordemex.ramen.di.API_URL_PROPERTY
import com.lordemex.ramen.sku.browse.SkuSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** SKU selection: the group's SKUs are listed, the search narrows them, and the one picked goes back to the caller. */
@RunWith(RobolectricTestRunner::class)
class SkuSelectionTest {
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend().start()
        System.setProperty(API_URL_PROPERTY, backend.url)
    }

    @After
    fun stopBackend() {
        backend.close()
        System.clearProperty(API_URL_PROPERTY)
    }

    /**
     * Waits up to five seconds for the tagged fragment's adapter to hold exactly count items. It
     * then lays the list out at 480 by 1600 pixels so that rows exist, and returns the rows, each
     * expected to be a CheckedTextView.
     */
    private fun rows(activity: SkuSelectionActivity, tag: String, count: Int): List<CheckedTextView> {
        val deadline = System.currentTimeMillis() + 5000
        lateinit var list: RecyclerView
        do {
            shadowOf(Looper.getMainLooper()).idle()
            list = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(R.id.sku_selection_list)
        } while (list.adapter!!.itemCount != count && System.currentTimeMillis() < deadline && Thread.sleep(20) == Unit)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
    }

    @Test
    fun theGroupsSkusAreListedTheSearchNarrowsThemAndThePickedOneGoesBack() {
        // Each SKU's id comes from its index: sku0, sku1 and sku2, in list order.
        backend.skuGroups["sneakers"] = listOf("Air Max 90", "Air Force 1", "Stan Smith").mapIndexed { i, name ->
            SkuItem.with { id("sku$i"); title(name) }
        }
        // The group key passed here must match the one seeded above.
        val intent = SkuSelectionActivity.createIntent(RuntimeEnvironment.getApplication(), "Sneakers", "sneakers", emptyList(), null, null)
        val activity = Robolectric.buildActivity(SkuSelectionActivity::class.java, intent).setup().get()
        assertEquals(listOf("Air Max 90", "Air Force 1", "Stan Smith"), rows(activity, "browse", 3).map { it.text.toString() })

        activity.findViewById<View>(R.id.sku_selection_search).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = activity.supportFragmentManager.findFragmentByTag("search")!!.requireView()
        search.findViewById<EditText>(R.id.sku_selection_keyword).setText("air")
        // Typing air must narrow the three SKUs to two, keeping the backend's order.
        val found = rows(activity, "search", 2)
        assertEquals(listOf("Air Max 90", "Air Force 1"), found.map { it.text.toString() })

        // found[1] is the second match, the SKU at index 1, so sku1 is expected back.
        found[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.selected_skus_preview).visibility)
        assertEquals("1 selected", activity.findViewById<TextView>(R.id.selected_skus_num).text.toString())

        search.findViewById<View>(R.id.sku_selection_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen is expected to finish with result code 2, not RESULT_OK. It must carry the
        // picks as a serialized list under selectedSkus.
        assertEquals(2, shadowOf(activity).resultCode)
        @Suppress("UNCHECKED_CAST")
        val picked = shadowOf(activity).resultIntent.getSerializableExtra("selectedSkus") as List<SkuItem>
        assertEquals(listOf("sku1"), picked.map { it.id })
    }
}
