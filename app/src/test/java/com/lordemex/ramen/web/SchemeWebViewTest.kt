/*
 * Checks that an https link tapped inside SchemeWebView is left for the web view itself to load.
 * The view's WebViewClient returns false and no activity is started.
 */
package com.lordemex.ramen.web

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link tapped in a page of the app's web view. */
@RunWith(RobolectricTestRunner::class)
class SchemeWebViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = SchemeWebView(activity, Robolectric.buildAttributeSet().build())
    /**
     * Robolectric's shadow records the client the view installed when it was built, and the test
     * calls that client directly.
     */
    private val client = shadowOf(webView).webViewClient

    /**
     * Wraps the url in a main-frame GET request with a user gesture and no redirect, as a tap
     * produces.
     */
    private fun tap(url: String) = client.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    @Test
    fun webLinkStaysInThePage() {
        assertFalse(tap("https://web.shop.example/us/help_center/"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
