package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnodex.lordemex.log.build.GuideUrls;

/** The rules and manners page in a dialog; the fragment releases its web view on dismiss. */
public class RuleDialog extends Dialog {

    public RuleDialog(RuleDialogFragment fragment, Context context, int theme) {
        super(context, theme);
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(GuideUrls.RULES_AND_MANNERS_GUIDE);
        fragment.webView = webView;
        setContentView(webView);
        setCanceledOnTouchOutside(true);
    }
}
