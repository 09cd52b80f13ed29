/*
 * Opens SelectCategoryActivity over the two-level master set that openPicker builds, and works it
 * as a user would. The first test sends touch events to the images of the top list and reads the
 * texts under list_container. It then clicks a child row in R.id.list and checks the returned
 * category. The second test sets the search box twice in quick succession. It then waits for the
 * fragment tagged serach to show results for the final word only.
 */
package com.lordemex.ramen.select

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.MasterSet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /** A finger's tap on [view] where the screen shows it: the view on top there gets it. */
    private fun touch(activity: android.app.Activity, view: View) {
        // getLocationInWindow fills at with the view's left and top in window coordinates. Adding
        // half the width and half the height aims at the view's centre, in the same coordinates
        // the decor view dispatches on.
        val at = IntArray(2).also(view::getLocationInWindow)
        // A DOWN and then an UP at the same point make one tap. Both events carry time 0 and meta
        // state 0.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
    }

    /** The picker opened on two top categories, Men with Shoes and Women with Bags. */
    private fun openPicker(): SelectCategoryActivity {
        // parentId links a child to a top category's id: 11 sits under 1, and 21 under 2. These
        // child ids are the ones a returned category is checked against.
        TestBackend.backend.masterSet = MasterSet.Builder().itemCategories(listOf(ItemCategory.with { id(1); name("Men") }, ItemCategory.with { id(2); name("Women") },
            ItemCategory.with { id(11); name("Shoes"); parentId(1) }, ItemCategory.with { id(21); name("Bags"); parentId(2) })).build()
        return Robolectric.buildActivity(SelectCategoryActivity::class.java,
            SelectCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), "", null, null)).setup().get()
    }

    @Test
    fun aTappedSubcategoryIsAnswered() {
        val picker = openPicker()
        val top = picker.findViewById<RecyclerView>(R.id.category_l0_list)
        val shown = { TestBackend.texts(picker.findViewById(R.id.list_container)) }
        assertTrue(TestBackend.waitFor { top.findViewHolderForAdapterPosition(1) != null })
        // a finger reaches each top category beside the child list, the first as the second
        touch(picker, top.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.category_image))
        // The child list starts with an All row for the chosen top category. That puts the first
        // child at position 1, the row clicked below.
        assertTrue(TestBackend.waitFor { shown() == listOf("All Women", "Bags") })
        touch(picker, top.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.category_image))
        assertTrue(TestBackend.waitFor { shown() == listOf("All Men", "Shoes") })
        assertFalse(picker.isFinishing)
        picker.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertTrue(picker.isFinishing)
        assertEquals(SelectCategoryActivity.resultCode, shadowOf(picker).resultCode)
        // Id 11 is Shoes, the child under Men, which sat at position 1 when clicked.
        assertEquals(11, (shadowOf(picker).resultIntent.getSerializableExtra("category") as ItemCategory).id)
    }

    @Test
    fun aWordTypedQuicklyIsSearchedWhole() {
        val picker = openPicker()
        val box = picker.findViewById<EditText>(R.id.search_box)
        // The two setText calls run with no looper idle between them. The test expects the search
        // to run on the final text Shoes, not on S.
        box.setText("S")
        box.setText("Shoes")
        val results = { picker.supportFragmentManager.findFragmentByTag("serach")?.view?.let { TestBackend.texts(it) } }
        // The expected texts are the matching category's name followed by its parent's name.
        assertTrue(TestBackend.waitFor { results() == listOf("Shoes", "Men") })
    }
}
