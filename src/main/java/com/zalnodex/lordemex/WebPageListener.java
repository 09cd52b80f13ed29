package com.zalnodex.lordemex;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** A screen that shows a web page and follows its loading. */
public interface WebPageListener {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);
}
