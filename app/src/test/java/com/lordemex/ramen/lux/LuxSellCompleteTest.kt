/*
 * Builds LuxSellCompleteActivity from createIntent with criteria that carry only a listing text,
 * for item "m1". It checks that the subtitle shows that text, then clicks "sell another" and
 * checks that the screen finishes and opens SellActivity.
 */
package com.lordemex.ramen.lux

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria
import com.lordemex.ramen.sell.view.SellActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A luxury listing's completion: the criteria's listing text, and "sell another" opens the sell form. */
@RunWith(RobolectricTestRunner::class)
class LuxSellCompleteTest {
    @Test
    fun showsTheListingTextAndSellsAnother() {
        // Only listingCompleteText is set, so the subtitle can only have come from it.
        val criteria = AuthenticItemCriteria.with { listingCompleteText = "We will check your item before it ships." }
        val intent = LuxSellCompleteActivity.createIntent(RuntimeEnvironment.getApplication(), criteria, "m1")
        val activity = Robolectric.buildActivity(LuxSellCompleteActivity::class.java, intent).setup().get()
        assertEquals("We will check your item before it ships.", activity.findViewById<TextView>(R.id.subtitle).text.toString())
        activity.findViewById<View>(R.id.sell_another_item_button).performClick()
        // Idles so that click work posted to the main looper has run before the finish and the
        // started activity are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(SellActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
