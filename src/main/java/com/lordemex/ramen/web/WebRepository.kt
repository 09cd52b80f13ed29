package com.lordemex.ramen.web

import android.net.Uri
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.ramen.service.url.UrlBuilder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

/** What the web screen loads: the page's address with its params, the session's header, and scripts for the page. */
class WebRepository(private val authStore: AuthStore) {
    /** Scripts the screen runs in the page once it has loaded. */
    val scripts: PublishSubject<String> = PublishSubject.create()

    /** Web pages show in the app; other addresses go to the browser. */
    fun canOpenInApp(url: String?): Boolean = Uri.parse(url.orEmpty()).scheme in setOf("http", "https")

    /** The address with the params (and the internal link) as its query, and the headers to send. */
    fun buildLoadRequest(url: String, params: HashMap<String, String>?, internalLink: String?): Single<androidx.core.util.Pair<String, HashMap<String, String>>> =
        Single.fromCallable {
            val uri = Uri.parse(url).buildUpon()
            params?.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
            internalLink?.let { uri.appendQueryParameter("internal_link", it) }
            val headers = HashMap<String, String>()
            val page = Uri.parse(url)
            // The session goes only to the app's own web site (UrlBuilder's), and only over https.
            if (page.scheme == "https" && page.host == Uri.parse(UrlBuilder().webUrl("")).host)
                authStore.token?.accessToken?.takeIf { it.isNotEmpty() }?.let { headers["Authorization"] = "Bearer $it" }
            androidx.core.util.Pair(uri.build().toString(), headers)
        }

    /** Hands the link a screen answered with back to the page. */
    fun submitResult(uri: Uri?): Completable = Completable.fromAction {
        scripts.onNext("window.onAppResult && window.onAppResult(${JSONObject.quote(uri?.toString().orEmpty())})")
    }
}
