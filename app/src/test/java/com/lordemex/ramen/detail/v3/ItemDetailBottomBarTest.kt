/*
 * Builds ItemDetailBottomBarView directly, in an AppTheme-wrapped context from a bare Activity,
 * and feeds it display models from the model helper. Listeners on the bar record what each tap
 * reports, and the assertions read button visibility and text by id. JUnit makes a new instance
 * per test, so each test gets its own activity and bar.
 */
package com.lordemex.ramen.detail.v3

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import bottombarmodel.ItemDetailBottomBarModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.detail.v3.bottombar.ItemDetailBottomBarView
import com.lordemex.ramen.detail.v3.components.ItemDetailComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The newer item screen's bottom bar: which button each call to action takes, and the save-search switch. */
@RunWith(RobolectricTestRunner::class)
class ItemDetailBottomBarTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val bar = ItemDetailBottomBarView(ContextThemeWrapper(activity, R.style.AppTheme), null)
    private val criteria = SearchCriteria.Builder().keyword("lamp").build()

    /**
     * Only the button types and the saved state vary between models. The three true flags and the
     * lamp criteria are the same every time.
     */
    private fun model(types: List<ItemDetailCtaButtonType>, saved: Boolean) = ItemDetailBottomBarModel(
        true, true, ItemDetailComponent.Buttons(types), true, ItemDetailBottomBarModel.SaveSearchState(saved, criteria)
    )

    private fun button(id: Int) = bar.findViewById<Button>(id)

    @Test
    fun eachCallToActionShowsOnItsButtonAndATapReportsTheLastTypeShownThere() {
        val tapped = mutableListOf<ItemDetailCtaButtonType>()
        bar.setCtaListener { tapped += it }
        // A first model with edit and promote is replaced by one without them. The visibility
        // check then shows those two buttons are hidden again.
        bar.setDisplayModel(model(listOf(ItemDetailCtaButtonType.EDIT_ITEM, ItemDetailCtaButtonType.PROMOTE), false))
        bar.setDisplayModel(model(listOf(ItemDetailCtaButtonType.OFFER, ItemDetailCtaButtonType.ADD_TO_CART, ItemDetailCtaButtonType.BUY_NOW), false))

        // Three types land on two buttons: offer goes on the offer button, while add to cart and
        // buy now both go on add_to_cart. The later buy now takes that button's text.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), listOf(R.id.offer, R.id.add_to_cart, R.id.promote, R.id.edit).map { button(it).visibility })
        assertEquals("Make an offer", button(R.id.offer).text.toString())
        assertEquals("Buy now", button(R.id.add_to_cart).text.toString())
        // Tapping add_to_cart reports BUY_NOW, the last type set on it, and then the offer tap
        // reports OFFER.
        button(R.id.add_to_cart).performClick()
        button(R.id.offer).performClick()
        assertEquals(listOf(ItemDetailCtaButtonType.BUY_NOW, ItemDetailCtaButtonType.OFFER), tapped)
    }

    @Test
    fun theSaveSearchSwitchAsksForTheOppositeOfTheSavedState() {
        val asked = mutableListOf<Pair<Boolean, SearchCriteria>>()
        bar.setSaveSearchSwitchListener { saved, criteria -> asked += saved to criteria }
        bar.setDisplayModel(model(emptyList(), true))
        // With saved true, the switch click asks for false together with the model's criteria.
        bar.findViewById<View>(R.id.switch_save_state).performClick()
        assertEquals(listOf(false to criteria), asked)
    }
}
