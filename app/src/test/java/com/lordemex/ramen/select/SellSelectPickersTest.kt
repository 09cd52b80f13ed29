/*
 * Starts SellSelectBrandActivity and SellSelectCategoryActivity through their createIntent,
 * passing a token, and walks each through its fragments. The brand picker first shows a
 * BrandConfirmFragment above the BrandListFragment. The test clicks its back button and idles the
 * main looper before reading the list. In the category picker, clicking a top category in
 * R.id.list brings up a second fragment whose own list holds the children. Unlike the older
 * pickers, both return Activity.RESULT_OK, with the picked object under the brand or category
 * extra.
 */
package com.lordemex.ramen.select

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.MasterSet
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

/** The newer pickers (nothing opens them: started directly) answer the brand and the category picked through their steps. */
@RunWith(RobolectricTestRunner::class)
class SellSelectPickersTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theBrandPickedFromTheListIsAnswered() {
        TestBackend.backend.masterSet = MasterSet.Builder()
            .itemBrands(listOf(ItemBrand.with { id(7); name("Acme") }, ItemBrand.with { id(8); name("Zeta") })).build()
        val picker = Robolectric.buildActivity(SellSelectBrandActivity::class.java,
            SellSelectBrandActivity.createIntent(RuntimeEnvironment.getApplication(), "Road bike", 3, null, "token")).setup().get()

        // The confirmation opens over the list; "back" there shows the list.
        val confirm = picker.supportFragmentManager.fragments.last { it is BrandConfirmFragment }
        confirm.requireView().findViewById<View>(R.id.back).performClick()
        // Idling the main looper runs the pending fragment change, so the check below sees the
        // confirmation gone.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(picker.supportFragmentManager.fragments.none { it is BrandConfirmFragment })

        // The !! makes a missing BrandListFragment tag fail right here, not at a later lookup.
        val list = picker.supportFragmentManager.findFragmentByTag("BrandListFragment")!!.requireView().findViewById<ListView>(R.id.selection_list)
        assertTrue(TestBackend.waitFor { list.adapter.count == 2 })
        shadowOf(list).populateItems()
        val row = list.getChildAt(1)
        assertEquals("Zeta", row.findViewById<TextView>(R.id.label).text.toString())
        row.performClick()

        assertTrue(picker.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(8, (shadowOf(picker).resultIntent.getSerializableExtra("brand") as ItemBrand).id)
    }

    @Test
    fun theSubcategoryPickedUnderATopCategoryIsAnswered() {
        TestBackend.backend.masterSet = MasterSet.Builder().itemCategories(listOf(
            ItemCategory.with { id(1); name("Men") }, ItemCategory.with { id(11); name("Shoes"); parentId(1) })).build()
        val picker = Robolectric.buildActivity(SellSelectCategoryActivity::class.java,
            SellSelectCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), "", null, "token")).setup().get()

        val top = picker.findViewById<RecyclerView>(R.id.list)
        // Men, the only top category, appears at position 1, after whatever row takes position 0.
        // That is why position 1 is the one awaited.
        assertTrue(TestBackend.waitFor { top.findViewHolderForAdapterPosition(1) != null })
        val men = top.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Men", men.findViewById<TextView>(R.id.title).text.toString())
        men.performClick()
        // The idle lets the click's fragment change complete before the child fragment is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The children of Men are read from the fragment tagged Men1. Its R.id.list is separate
        // from the top list read above.
        val rows = picker.supportFragmentManager.findFragmentByTag("Men1")!!.requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue(TestBackend.waitFor { rows.findViewHolderForAdapterPosition(1) != null })
        // As in the top list, the first child, Shoes, sits at position 1. Its label view is
        // category_label rather than title.
        assertEquals("Shoes", rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.category_label).text.toString())
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertTrue(picker.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(11, (shadowOf(picker).resultIntent.getSerializableExtra("category") as ItemCategory).id)
    }
}
