/*
 * Hosts a WebView set up by WebViewHelper, with this fragment as its page listener, and loads the
 * "url" argument once the activity is created. When "show_dialog" is set, page start shows a
 * loading dialog and page finish hides it. On KitKat and later, the activity title follows the
 * page title. goBackIfPossible steps back through history except from the bundled read error page,
 * and onDestroy destroys the WebView and clears it.
 */
package com.zalnodex.lordemex.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalnodex.lordemex.WebPageListener;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.WebViewHelper;

/**
 * Webビュー描画用フラグメント
 */
public class WebFragment extends BaseFragment implements WebPageListener {

  private WebView webView;
  private boolean showDialog;
  private LoadingDialogFragment loadingDialog;

  public static WebFragment newInstance(String url, boolean showDialog) {
    WebFragment f = new WebFragment();
    Bundle args = new Bundle();
    args.putString("url", url);
    args.putBoolean("show_dialog", showDialog);
    f.setArguments(args);
    return f;
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created for every instance, so the show and hide calls have a dialog whenever showDialog is
    // true.
    loadingDialog = LoadingDialogFragment.newInstance(false);

    // Arguments are read whenever this fragment has them, including after re-creation.
    Bundle args = getArguments();
    if (args != null) {
      showDialog = args.getBoolean("show_dialog", false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_web, container, false);
    webView = (WebView) view.findViewById(R.id.web_view);

    setupWebView(webView);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    String url = null;
    if (getArguments() != null) {
      url = getArguments().getString("url");
    }

    // Without a "url" argument nothing is loaded.
    if (url != null) {
      loadUrl(url);
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (showDialog) {
      isActivityReady();
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getBaseActivity().setTitle(view.getTitle());
    }
    if (showDialog) {
      hideLoading();
    }
  }

  /**
   * Shows the loading dialog on the base activity; hideLoading dismisses it when the page
   * finishes.
   */
  protected void isActivityReady() {
    loadingDialog.showLoading(getBaseActivity());
  }

  protected void hideLoading() {
    loadingDialog.dismissLoading(getBaseActivity().getSupportFragmentManager());
  }

  protected void setupWebView(WebView webView) {
    WebViewHelper.setup(getBaseActivity(), webView, this);
  }

  @Override
  protected boolean isScreenTrackingEnabled() {
    return true;
  }

  public void loadUrl(String url) {
    WebViewHelper.loadUrl(webView, url);
  }

  /**
   * Checks for an exact match with the asset error page URL; a null current URL gives false.
   */
  public boolean isReadErrorPage() {
    return "file:///android_asset/html/read_error_us.html".equals(webView.getUrl());
  }

  /**
   * Returns true only when it navigated, so a caller can fall back to its own back handling
   * otherwise.
   */
  public boolean goBackIfPossible() {
    if (webView.canGoBack() && !isReadErrorPage()) {
      webView.goBack();
      return true;
    }

    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    releaseWebView();
  }

  /**
   * Clears the field after destroying the WebView, so a second call does nothing.
   */
  private void releaseWebView() {
    if (webView != null) {
      WebViewHelper.destroy(webView);
      webView = null;
    }
  }
}
