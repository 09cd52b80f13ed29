package com.lordemex.ramen.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Loads the web screen's pages. A link in the app's own scheme (zalnodex://) opens the app's screen
 * for it instead of a page. Tells whether a page is loading (true until the first page has loaded).
 */
class SchemeWebViewClient(private val activity: Activity) : WebViewClient() {
    private val loading = BehaviorSubject.createDefault(true)

    fun observeLoading(): Observable<Boolean> = loading.hide()

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (request.url.scheme != APP_SCHEME) return false
        activity.startActivity(Intent(Intent.ACTION_VIEW, request.url).setPackage(activity.packageName))
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        loading.onNext(true)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        loading.onNext(false)
    }

    companion object {
        const val APP_SCHEME = "zalnodex"
    }
}
