/*
 * A WebView that has to live in an Activity. It turns on JavaScript and DOM storage, turns off
 * caching, and takes its user agent from an injected HeaderInterceptor. Its view client and chrome
 * client are resolved lazily through Koin from the activity. awaitPageLoad turns the view client's
 * loading stream into a Completable.
 */
package com.lordemex.ramen.web

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import network.HeaderInterceptor
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import webview.ChromeClient
import progress.ProgressListener
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import io.reactivex.schedulers.Schedulers

class SchemeWebView(context: Context, attributeSet: AttributeSet) :
    WebView(context, attributeSet) {

    /**
     * The context is cast again on every access rather than stored once.
     */
    private val activity: Activity
        get() = context as Activity

    /**
     * This is null when the context does not implement ProgressListener, and in that case the
     * chrome client is given null.
     */
    private val progress: ProgressListener?
        get() = context as? ProgressListener

    private val headerInterceptor: HeaderInterceptor by activity.inject()

    private val chromeClient: ChromeClient by activity.inject {
        parametersOf(activity, progress)
    }

    private val webViewClient: SchemeWebViewClient by activity.inject {
        parametersOf(activity)
    }

    init {
        check(context is Activity) { "SchemeWebView must be initialized on Activity" }
        with(settings) {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            // This line reads headerInterceptor for the first time, which is when Koin resolves
            // it.
            userAgentString = headerInterceptor.userAgent()
        }
        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        setWebViewClient(webViewClient)
        setWebChromeClient(chromeClient)
    }

    fun awaitPageLoad(): Completable {
        val completableSubject = CompletableSubject.create()
        webViewClient.observeLoading()
            .subscribeOn(Schedulers.io())
            .takeUntil { !it }
            .subscribe { completableSubject.completeWhenNotLoading(it) }
        return completableSubject
    }

    /**
     * True values are ignored, and only a false value completes the subject.
     */
    private fun CompletableSubject.completeWhenNotLoading(loading: Boolean) {
        if (!loading) {
            onComplete()
        }
    }

    /**
     * This replaces the listener the chrome client was created with, which was either the
     * context's ProgressListener or null.
     */
    fun setWebViewProgress(progressListener: ProgressListener) {
        chromeClient.setProgressListener(progressListener)
    }
}
