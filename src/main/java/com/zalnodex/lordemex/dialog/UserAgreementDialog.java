/*
 * Built in two steps: the constructor only stores the fragment, then setUrl must be called before
 * init, which lays out the web view above an agree button. The version saved on agreement is read
 * from the fragment's arguments.
 */
package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.ConfigPrefUtil;

/**
 * The changed terms of use, with an agree button: agreeing records the terms version (TOS_VER)
 * and closes the dialog.
 */
public class UserAgreementDialog extends Dialog {

    private final UserAgreementDialogFragment fragment;
    private String url;

    public UserAgreementDialog(UserAgreementDialogFragment fragment, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void init() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
        // A height of 0 with weight 1 makes the web view take all the space the button below
        // leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button agree = new Button(context);
        agree.setText(R.string.ok);
        agree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A missing "TOS_VER" argument stores 0, since Bundle.getInt defaults to 0.
                ConfigPrefUtil.putInt("TOS_VER", fragment.getArguments().getInt("TOS_VER"));
                // The state-loss variant lets the dismissal go through even after the host's state
                // was saved.
                fragment.dismissAllowingStateLoss();
            }
        });
        layout.addView(agree);
        setContentView(layout);
        // Not cancelable, so back cannot close it; only the agree button dismisses it.
        setCancelable(false);
    }
}
