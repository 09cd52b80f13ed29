/*
 * Starts the developer-support screen from the intent that DevSupportStrategy's a method starts on
 * a bare host Activity. The test flips the staging switch and checks the value in Koin's
 * SharedPreferences. It then takes that screen down and builds a second one from the same intent,
 * to see the switch read back as checked.
 */
package com.lordemex.ramen.devsupport

import android.app.Activity
import android.content.SharedPreferences
import android.os.Looper
import android.widget.CompoundButton
import com.lordemex.ramen.R
import debug.DevSupportStrategy
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The debug menu's developer-support screen, from DoubleApp's start. */
@RunWith(RobolectricTestRunner::class)
class DevSupportActivityTest {
    @Test
    fun debugMenuOpensTheScreenAndItsStagingSwitchIsKept() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DevSupportStrategy().a(host)
        val intent = shadowOf(host).nextStartedActivity

        val screen = Robolectric.buildActivity(DevSupportActivity::class.java, intent).setup()
        screen.get().findViewById<CompoundButton>(R.id.staging_toggle).performClick()
        // Idling runs any work posted by the click before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle()
        val settings = KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java)
        // The key is OfferModel.USE_STAGING, and false is the default if nothing was written.
        assertTrue(settings.getBoolean(OfferModel.USE_STAGING, false))
        // The first screen is fully torn down before the second is built, so the second can only
        // get the checked state from the kept setting.
        screen.pause().stop().destroy()

        val again = Robolectric.buildActivity(DevSupportActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.findViewById<CompoundButton>(R.id.staging_toggle).isChecked)
    }
}
