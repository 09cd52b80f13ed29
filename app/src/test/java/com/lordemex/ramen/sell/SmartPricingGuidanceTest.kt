package com.lordemex.ramen.sell

import android.widget.ImageView
import com.lordemex.ramen.R
import com.lordemex.ramen.sell.smartpricing.SmartPricingGuidanceActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The smart pricing guidance screen, as the smart pricing screen opens it: its back button closes it. */
@RunWith(RobolectricTestRunner::class)
class SmartPricingGuidanceTest {
    @Test
    fun backClosesTheGuidance() {
        val intent = SmartPricingGuidanceActivity.newIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(SmartPricingGuidanceActivity::class.java, intent).setup().get()
        activity.findViewById<ImageView>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
