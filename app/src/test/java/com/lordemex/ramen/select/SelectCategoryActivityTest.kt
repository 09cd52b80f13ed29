package com.lordemex.ramen.select

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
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

/** The sell form's category picker: a top category opens its children, and the tapped child is answered. */
@RunWith(RobolectricTestRunner::class)
class SelectCategoryActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun aTappedSubcategoryIsAnswered() {
        TestBackend.backend.masterSet = MasterSet.Builder().itemCategories(listOf(
            ItemCategory.with { id(1); name("Men") }, ItemCategory.with { id(11); name("Shoes"); parentId(1) })).build()

        val picker = Robolectric.buildActivity(SelectCategoryActivity::class.java,
            SelectCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), "", null, null)).setup().get()
        val top = picker.findViewById<RecyclerView>(R.id.category_l0_list)
        assertTrue(TestBackend.waitFor { top.findViewHolderForAdapterPosition(0) != null })
        top.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.category_image).performClick()

        assertTrue(TestBackend.waitFor { picker.findViewById<RecyclerView>(R.id.list)?.findViewHolderForAdapterPosition(1) != null })
        val rows = picker.findViewById<RecyclerView>(R.id.list)
        assertEquals("All Men", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.category_label).text.toString())
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertTrue(picker.isFinishing)
        assertEquals(SelectCategoryActivity.resultCode, shadowOf(picker).resultCode)
        assertEquals(11, (shadowOf(picker).resultIntent.getSerializableExtra("category") as ItemCategory).id)
    }
}
