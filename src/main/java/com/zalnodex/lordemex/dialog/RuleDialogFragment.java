/*
 * Hosts a RuleDialog built with the MyDialog style, and when the dialog is dismissed it tears down
 * the WebView held in the package-visible webView field.
 */
package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;

import com.zalnodex.lordemex.R;

public class RuleDialogFragment extends BaseDialogFragment {
    WebView webView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new RuleDialog(this, getActivity(), R.style.MyDialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        releaseWebView();
        super.onDismiss(dialog);
    }

    /**
     * Stops loading and detaches both clients before destroy so no further callbacks arrive.
     * Clearing the field makes a second dismissal a no-op, and a null field skips everything.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);

            unregisterForContextMenu(webView);

            webView.destroy();
            webView = null;
        }
    }
}
