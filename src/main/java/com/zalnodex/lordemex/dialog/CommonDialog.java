/*
 * Makes a web view the whole content and loads the fragment's url only when it is non-null, so a
 * missing url shows an empty page; a touch outside closes it.
 */
package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A dialog showing the page of its fragment's "url" argument. */
public class CommonDialog extends Dialog {

    public CommonDialog(CommonDialogFragment fragment, Context context, int theme) {
        super(context, theme);
        WebView webView = new WebView(context);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        String url = fragment.getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
        setContentView(webView);
        setCanceledOnTouchOutside(true);
    }
}
