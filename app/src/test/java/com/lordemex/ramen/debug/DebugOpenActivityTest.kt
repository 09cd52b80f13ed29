/*
 * Tests the debug screen reached through DebugPageStrategy. The strategy runs against a plain host
 * activity, and the intent it starts is used to build the debug screen. Text typed into the
 * request-size field must reach NetworkSettings at once, and the clear-catalog button must start
 * ImageCatalogActivity.
 */
package com.lordemex.ramen.debug

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.lordemex.ramen.R
import com.lordemex.ramen.debug.imagecatalog.ImageCatalogActivity
import debug.DebugPageStrategy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.NetworkSettings

/** The debug menu's debug page, from DoubleApp's start: it keeps a typed setting and opens a screen. */
@RunWith(RobolectricTestRunner::class)
class DebugOpenActivityTest {
    @Test
    fun theDebugPageKeepsATypedSettingAndOpensAScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // a is called as it stands; the test only reads the intent it leaves on the host.
        DebugPageStrategy().a(host)
        val screen = Robolectric.buildActivity(DebugOpenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        screen.findViewById<EditText>(R.id.request_component_size).setText("50")
        // The setting reads back 50 rather than the 30 passed as the default, with no save step,
        // so the field writes to NetworkSettings as its text changes.
        assertEquals("50", KoinJavaComponent.get<NetworkSettings>(NetworkSettings::class.java).getRequestComponentSize("30"))

        screen.findViewById<View>(R.id.debug_clear_image_catalog).performClick()
        assertEquals(ImageCatalogActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
