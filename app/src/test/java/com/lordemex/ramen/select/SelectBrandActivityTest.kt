/*
 * Opens SelectBrandActivity through its createIntent, with brands set on TestBackend's master set,
 * and inspects the ListView R.id.selection_list. One test taps the second row. It then checks that
 * the picker is finishing, that the code is RESULT_BRAND_SELECTED and that the ItemBrand under the
 * brand extra is the tapped one. The other test loads 101 brands and builds the last row through
 * the adapter, to show the list is not cut short at a hundred.
 */
package com.lordemex.ramen.select

import android.widget.ListView
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.ItemBrand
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

/** The sell form's brand picker lists the master data's brands and answers the tapped one. */
@RunWith(RobolectricTestRunner::class)
class SelectBrandActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun aTappedBrandIsAnswered() {
        TestBackend.backend.masterSet = MasterSet.Builder()
            .itemBrands(listOf(ItemBrand.with { id(7); name("Acme") }, ItemBrand.with { id(8); name("Zeta") })).build()

        val picker = Robolectric.buildActivity(SelectBrandActivity::class.java,
            SelectBrandActivity.createIntent(RuntimeEnvironment.getApplication(), "Road bike", 3, null, null)).setup().get()
        val list = picker.findViewById<ListView>(R.id.selection_list)
        // The adapter count is awaited before rows are read. populateItems then has Robolectric
        // create the row views, so getChildAt can return them.
        assertTrue(TestBackend.waitFor { list.adapter.count == 2 })
        shadowOf(list).populateItems()
        val row = list.getChildAt(1)
        assertEquals("Zeta", row.findViewById<TextView>(R.id.label).text.toString())

        row.performClick()
        assertTrue(picker.isFinishing)
        assertEquals(SelectBrandActivity.RESULT_BRAND_SELECTED, shadowOf(picker).resultCode)
        // Zeta, tapped at position 1, has id 8, so that id must be the one returned.
        assertEquals(8, (shadowOf(picker).resultIntent.getSerializableExtra("brand") as ItemBrand).id)
    }

    @Test
    fun overAHundredBrandsAreListedToTheLast() {
        // The range 0..100 is inclusive, giving 101 brands: Brand000 to Brand100, with ids 1 to
        // 101. The format %03d pads each number to three digits.
        TestBackend.backend.masterSet = MasterSet.Builder()
            .itemBrands((0..100).map { i -> ItemBrand.with { id(i + 1); name("Brand%03d".format(i)) } }).build()

        val picker = Robolectric.buildActivity(SelectBrandActivity::class.java,
            SelectBrandActivity.createIntent(RuntimeEnvironment.getApplication(), "Road bike", 3, null, null)).setup().get()
        val list = picker.findViewById<ListView>(R.id.selection_list)
        assertTrue(TestBackend.waitFor { list.adapter.count > 100 })
        // getView asks the adapter directly for position 100, so no scrolling or layout is needed
        // to reach a row beyond the first screen.
        val last = list.adapter.getView(list.adapter.count - 1, null, list)
        assertEquals("Brand100", last.findViewById<TextView>(R.id.label).text.toString())
    }
}
