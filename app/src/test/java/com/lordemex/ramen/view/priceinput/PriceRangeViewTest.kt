/*
 * Checks that PriceRangeView shows its minimum and maximum as dollar prices with thousands
 * separators, and reads them back as a PriceRange. This is checked both for a range set in code
 * and for digits typed into a field.
 */
package com.lordemex.ramen.view.priceinput

import android.app.Activity
import com.lordemex.ramen.R
import ji.PriceRange
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PriceRangeViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
    /**
     * The view becomes the content of a themed, running activity, so the min and max getters find
     * the inflated PriceInputViews.
     */
    private val view = PriceRangeView(activity, Robolectric.buildAttributeSet().build()).also { activity.setContentView(it) }
    private val min get() = view.findViewById<PriceInputView>(R.id.min_price_range)
    private val max get() = view.findViewById<PriceInputView>(R.id.max_price_range)

    @Test
    fun showsARangeFormattedInItsFieldsAndReadsItBack() {
        view.priceRange = PriceRange(10, 1500)
        assertEquals("$10", min.text.toString())
        assertEquals("$1,500", max.text.toString())
        assertEquals(PriceRange(10, 1500), view.priceRange)
    }

    @Test
    fun typedDigitsAreFormattedAsAPrice() {
        max.setText("2500")
        // The typed text is formatted on the main looper, so the looper is idled before the field
        // is read.
        ShadowLooper.idleMainLooper()
        assertEquals("$2,500", max.text.toString())
        assertEquals(PriceRange(0, 2500), view.priceRange)
        // an emptied field is no bound
        max.setText("")
        // The emptied maximum reads back as 0, and the untouched minimum is 0 as well.
        assertEquals(PriceRange(0, 0), view.priceRange)
    }
}
