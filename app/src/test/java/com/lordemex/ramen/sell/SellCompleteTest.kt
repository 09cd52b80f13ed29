package com.lordemex.ramen.sell

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.DraftItem
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.newllister.ListingTemplate
import com.lordemex.ramen.newllister.SellCompleteWithListingTemplateActivity
import com.lordemex.ramen.sell.view.SellActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The listing's completion screens. */
@RunWith(RobolectricTestRunner::class)
class SellCompleteTest {
    /** The new lister's listings left: what they could still earn; "keep on selling" opens the form on the next one. */
    @Test
    fun listingTemplatesShowTheEarningsLeftAndKeepOnSelling() {
        val templates = arrayListOf(
            ListingTemplate(DraftItem.with { sellItem = SellItem.Builder().name("Lamp").price(10).build() }, 10),
            ListingTemplate(DraftItem.with { sellItem = SellItem.Builder().name("Chair").price(25).build() }, 25)
        )
        val intent = SellCompleteWithListingTemplateActivity.createIntent(RuntimeEnvironment.getApplication(), "m1", templates)
        val activity = Robolectric.buildActivity(SellCompleteWithListingTemplateActivity::class.java, intent).setup().get()
        assertEquals("$35", activity.findViewById<TextView>(R.id.potential_earnings).text.toString())

        activity.findViewById<View>(R.id.keep_on_selling).performClick()
        assertTrue(activity.isFinishing)
        val sell = Robolectric.buildActivity(SellActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lamp", sell.findViewById<EditText>(R.id.text_input).text.toString())
    }
}
