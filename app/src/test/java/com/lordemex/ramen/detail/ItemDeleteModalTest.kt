/*
 * Tests ItemDeleteModal as a plain view built on the application context. The view starts hidden,
 * and setState chooses the title and which actions show. The default deleted state shows
 * continue-shopping and hides manage-listing, while the owner's deleted state hides
 * continue-shopping and shows list-new-item. Clicks on the close control are counted through
 * closeDeleteModalClicks.
 */
package com.lordemex.ramen.detail

import android.view.View
import android.widget.TextView
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ItemDeleteModalTest {

    @Test
    fun aGoneItemShowsItsStateWithTheActionsForBuyerOrOwner() {
        val modal = ItemDeleteModal(RuntimeEnvironment.getApplication(), null)
        val root = modal.findViewById<View>(R.id.root)
        assertEquals(View.GONE, root.visibility)
        // Subscribing before any state change makes the later close click the only value recorded.
        val closes = modal.closeDeleteModalClicks().test()

        modal.setState(ItemDeleteModal.DeleteState.DEFAULT_DELETED)
        assertEquals(View.VISIBLE, root.visibility)
        assertEquals("Item no longer available", modal.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, modal.findViewById<View>(R.id.continue_shopping).visibility)
        assertEquals(View.GONE, modal.findViewById<View>(R.id.manage_listing).visibility)

        // The second state is set on the same view, so this also checks that the first state's
        // actions are switched off.
        modal.setState(ItemDeleteModal.DeleteState.DELETED_BY_OWNER)
        assertEquals("Listing deleted", modal.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.GONE, modal.findViewById<View>(R.id.continue_shopping).visibility)
        assertEquals(View.VISIBLE, modal.findViewById<View>(R.id.list_new_item).visibility)

        modal.findViewById<View>(R.id.close_delete_modal).performClick()
        closes.assertValueCount(1)
    }
}
