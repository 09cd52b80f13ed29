/*
 * Opens WebActivity on a url and checks what its web view does. An app-scheme link in the page is
 * handed to the app's own package as a VIEW intent. The stored access token is sent as a bearer
 * Authorization header only for a page on the app's site. load() waits until the web view has
 * recorded the url before anything is checked.
 */
package com.lordemex.ramen.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Token
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun pageOpensAndAnAppLinkInItOpensTheAppsScreen() {
        val activity = load("https://web.shop.example/us/help_center/")
        val webView = activity.findViewById<WebView>(R.id.webView)

        val link = Uri.parse("zalnodex://app/openFeaturedPage?id=fp_1.json")
        // Returning true means the web view does not load the link itself. Instead the activity
        // starts an ACTION_VIEW intent with the same uri, limited to the app's package.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(link, started.data)
        assertEquals(activity.packageName, started.`package`)
    }

    @Test
    fun theSessionGoesOnlyToTheAppsOwnSite() {
        KoinJavaComponent.get<AuthStore>(AuthStore::class.java).save(Token().copy { accessToken("access-1") })
        assertEquals("Bearer access-1", loadedHeaders("https://web.shop.example/us/help_center/")["Authorization"])
        assertNull(loadedHeaders("https://www.example.org/certificate/")["Authorization"])
    }

    private fun loadedHeaders(url: String): Map<String, String> =
        shadowOf(load(url).findViewById<WebView>(R.id.webView)).lastAdditionalHttpHeaders

    /** The web screen opened on [url], once its web view has loaded it. */
    private fun load(url: String): WebActivity {
        val activity = Robolectric.buildActivity(WebActivity::class.java, WebActivity.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The load can come after setup() returns. So the main looper is idled every 20 ms, for up
        // to 5 seconds, until the shadow records a url; the assert fails if none was loaded or a
        // different url was.
        val deadline = System.currentTimeMillis() + 5000
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        return activity
    }
}
