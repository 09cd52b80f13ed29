/*
 * Checks PunchCardItemsListView, built with an empty attribute set, by reading the text colour of
 * punch_card_text in each of its four item views. A card counts as highlighted when that colour
 * equals palette_white. Two listings light the first two cards, and nine light all four. A fresh
 * view also numbers its third card "3".
 */
package com.lordemex.ramen.goal

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PunchCardTest {
    /** The listing goal's punch card numbers its four cards and highlights one per listing, at most four. */
    @Test
    fun highlightsOneCardPerListing() {
        val context = RuntimeEnvironment.getApplication()
        val white = context.getColor(R.color.palette_white)
        // Builds a new view for each count, so one call's state cannot carry into the next.
        fun colours(listed: Int): List<Boolean> {
            val card = PunchCardItemsListView(context, Robolectric.buildAttributeSet().build())
            card.setItemsListed(listed)
            return listOf(R.id.punch_card_item_view_1, R.id.punch_card_item_view_2, R.id.punch_card_item_view_3, R.id.punch_card_item_view_4)
                .map { card.findViewById<PunchCardItemView>(it).findViewById<TextView>(R.id.punch_card_text).currentTextColor == white }
        }
        assertEquals(listOf(true, true, false, false), colours(2))
        // Nine is more than the four cards, so all four are lit and no more exist to light.
        assertEquals(listOf(true, true, true, true), colours(9))
        val card = PunchCardItemsListView(context, Robolectric.buildAttributeSet().build())
        assertEquals("3", card.findViewById<PunchCardItemView>(R.id.punch_card_item_view_3).findViewById<TextView>(R.id.punch_card_text).text.toString())
    }
}
