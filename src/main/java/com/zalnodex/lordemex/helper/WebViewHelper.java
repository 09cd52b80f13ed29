/*
 * Configures a WebView with JavaScript and DOM storage enabled, forwards its page-start and
 * page-finish events to a WebPageListener, and tears the view down on destroy.
 */
package com.zalnodex.lordemex.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnodex.lordemex.WebPageListener;

/**
 * Sets up the app's web views (JavaScript on, pages kept in the view) and hands page events to the
 * screen.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    public static void setup(Context context, WebView webView, final WebPageListener listener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Installing a client also keeps link navigation inside this WebView rather than handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(view, url);
            }
        });
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void destroy(WebView webView) {
        webView.stopLoading();
        // Detaching the client before destroy stops the listener getting page events from a view
        // being torn down; the view must not be used after destroy.
        webView.setWebViewClient(null);
        webView.destroy();
    }
}
