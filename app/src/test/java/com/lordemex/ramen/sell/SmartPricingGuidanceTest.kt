/*
 * Opens smart pricing's guidance and turn-off activities from their own intents and checks how
 * each one closes. The turn-off test opens two separate instances, one cancelled and one
 * confirmed, so both result codes can be read. It then reads the opening counter from the
 * "lordemex" shared preferences file, expecting it to rise once per opening whichever button is
 * pressed.
 */
package com.lordemex.ramen.sell

import android.widget.ImageView
import com.lordemex.ramen.R
import com.lordemex.ramen.sell.smartpricing.SmartPricingGuidanceActivity
import android.app.Activity
import com.lordemex.ramen.sell.smartpricing.TurnOffSmartPricingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Smart pricing's guidance and turn-off screens, as the smart pricing screen opens them. */
@RunWith(RobolectricTestRunner::class)
class SmartPricingGuidanceTest {
    @Test
    fun backClosesTheGuidance() {
        val intent = SmartPricingGuidanceActivity.newIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(SmartPricingGuidanceActivity::class.java, intent).setup().get()
        // The back image alone finishes the guidance screen. No result code is checked.
        activity.findViewById<ImageView>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }

    /** Only the turn-off button answers OK; each opening is counted in the app's preferences. */
    @Test
    fun turnOffAnswersOkAndCountsTheOpenings() {
        val app = RuntimeEnvironment.getApplication()
        // This first instance is closed with cancel and must answer RESULT_CANCELED.
        val cancelled = Robolectric.buildActivity(TurnOffSmartPricingActivity::class.java, TurnOffSmartPricingActivity.newIntent(app)).setup().get()
        cancelled.findViewById<android.view.View>(R.id.cancel_button).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        val confirmed = Robolectric.buildActivity(TurnOffSmartPricingActivity::class.java, TurnOffSmartPricingActivity.newIntent(app)).setup().get()
        confirmed.findViewById<android.view.View>(R.id.turn_off_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(confirmed).resultCode)
        // Two openings give 2 even though only one answered OK. Mode 0 is MODE_PRIVATE, and the
        // default of 0 would show if nothing had been counted.
        assertEquals(2, app.getSharedPreferences("lordemex", 0).getInt("smart_pricing_turn_off_dialog_count", 0))
    }
}
