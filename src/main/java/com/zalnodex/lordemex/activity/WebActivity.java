/*
 * Base screen that shows a web page in a WebView, with an optional loading dialog and the page's
 * own title. onCreate sets up the WebView through WebViewHelper with this activity as page
 * listener, then loads the "url" extra if one is present. Subclasses can replace setupWebView,
 * loadUrlFromIntent and the page callbacks. Back steps through the web history, and the WebView is
 * destroyed and its reference cleared when the activity is destroyed.
 */
package com.zalnodex.lordemex.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.WebPageListener;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.WebViewHelper;

/**
 * Activity showing a web page in a WebView.
 */
public class WebActivity extends BaseActivity implements WebPageListener {

    protected WebView webView;
    private LoadingDialogFragment loadingDialog;
    /**
     * Read from the "show_dialog" extra; false unless the caller sets it.
     */
    private boolean showDialogOnLoad;

    /**
     * Callback method to receive web page loading start signal.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(showDialogOnLoad){
            showLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(showDialogOnLoad){
            hideLoading();
        }
        // The title is taken from the page only on API 19 and above.
        if(Build.VERSION.SDK_INT >= 19) {
            setTitle(view.getTitle());
        }
    }

    /**
     * Show progress.
     */
    protected void showLoading() {
        loadingDialog.showLoading(this);
    }

    /**
     * Hide progress.
     */
    protected void hideLoading() {
        loadingDialog.dismissLoading(getSupportFragmentManager());
    }

    /**
     * Initializes WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.web_view);
        loadingDialog = LoadingDialogFragment.newInstance(false);
        showDialogOnLoad = getIntent().getBooleanExtra("show_dialog", false);
        // Setup runs before the first load, so the listener is already in place for that page's
        // callbacks.
        setupWebView(webView);
        loadUrlFromIntent();
    }

    protected void setupWebView(WebView webView) {
        WebViewHelper.setup(this, webView, this);
    }

    /**
     * load pageUrl of extra in intent
     */
    protected void loadUrlFromIntent() {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            loadUrl(url);
        }
    }

    public void setChromeClient(WebChromeClient webViewClient) {
        webView.setWebChromeClient(webViewClient);
    }

    public void loadUrl(String url) {
        WebViewHelper.loadUrl(webView, url);
    }

    @Override
    /**
     * Execute back in web. If web does not able to back, end this activity.
     */
    public void onBackPressed() {
        // On the bundled read-error page, back closes the screen instead of going back in the
        // history.
        if (webView.canGoBack() && !"file:///android_asset/html/read_error_us.html".equals(webView.getUrl())) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    private void releaseWebView() {
        if (webView != null) {
            WebViewHelper.destroy(webView);
            // Set to null so a second call does nothing.
            webView = null;
        }
    }

    public void reloadPage() {
        webView.reload();
    }
}
