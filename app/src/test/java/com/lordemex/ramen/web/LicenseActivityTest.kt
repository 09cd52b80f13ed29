package com.lordemex.ramen.web

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.lordemex.ramen.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The licences screen a React scene opens: its bound web view shows the licences, and its label closes it. */
@RunWith(RobolectricTestRunner::class)
class LicenseActivityTest {
    @Test
    fun theLicencesAreShownAndTheLabelCloses() {
        val screen = Robolectric.buildActivity(LicenseActivity::class.java,
            LicenseActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        assertTrue(shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadData.data.contains("Apache License 2.0"))

        screen.findViewById<View>(R.id.label).performClick()
        shadowOf(Looper.getMainLooper()).idle() // ButterKnife's debounced clicks are enabled again on the main looper
        assertTrue(screen.isFinishing)
    }
}
