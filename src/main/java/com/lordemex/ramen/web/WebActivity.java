/*
 * Shows a web page inside the app, or hands the URL to a Custom Tab and finishes when the
 * repository says it cannot be opened in the app. The static factories pack the URL, params,
 * internal link, deep link, login flag and help link into Intent extras, which onCreate, onResume
 * and the login helpers read back by the same keys. onCreate either restores the saved WebView
 * state or asks the repository for a load request and loads it, and each script the repository
 * emits is run once the page has loaded. On every resume the current user is checked once, and a
 * sign-up screen is started when the intent demands login and the user is signed out. Rx
 * subscriptions are collected in one CompositeDisposable that is cleared in onDestroy.
 */
package com.lordemex.ramen.web;

import com.lordemex.ramen.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.util.Pair;
import androidx.core.view.ViewKt;

import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.home.DeferredDeepLink;
import com.lordemex.ramen.signup.view.SignUpSelectActivity;
import com.lordemex.ramen.util.ActivityLifecycle;

import java.util.HashMap;
import java.util.Map;

import mapper.ResultMapper;

import progress.ProgressListener;

import login.LoginStateSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import org.koin.java.KoinJavaComponent;

public class WebActivity extends BaseActivity implements ProgressListener {
  /**
   * Request codes matched in onActivityResult: a REQUEST_RELOAD result reloads the page, and an OK
   * REQUEST_DEEPLINK result submits its data URI to the repository.
   */
  static final int REQUEST_RELOAD = nextRequestCode();
  static final int REQUEST_DEEPLINK = nextRequestCode();
  static final int REQUEST_LOGIN = nextRequestCode();

  /**
   * Resolved from Koin when the activity object is constructed, before onCreate runs.
   */
  private final WebRepository repository = KoinJavaComponent.get(WebRepository.class);
  private final LoginStateSource loginState = KoinJavaComponent.get(LoginStateSource.class);
  private final CompositeDisposable disposables = new CompositeDisposable();
  SchemeWebView webView;
  TextView title;
  ProgressBar progressBar;

  public static Intent createIntent(Context context, String url) {
    return createParamsIntent(context, url, new HashMap<>());
  }

  /**
   * A deep-link intent carries no params and no internal link; the URI and login flag are read
   * later by handleLoginState.
   */
  public static Intent createDeeplinkIntent(Context context, String url, Uri deepLink, boolean requireLogin, String helpCenterLink) {
    return createFullIntent(context, url, new HashMap<>(), null, deepLink, requireLogin, helpCenterLink);
  }

  public static Intent createParamsIntent(Context context, String url, HashMap<String, String> params) {
    return createInternalLinkIntent(context, url, params, null);
  }

  public static Intent createInternalLinkIntent(Context context, String url, HashMap<String, String> params, String internalLink) {
    final Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("params", params);
    intent.putExtra("internalLink", internalLink);
    return intent;
  }

  /**
   * These extra keys must match the ones read in onCreate, shouldRequireLogin and
   * handleLoginState, or those values arrive as null or false.
   */
  public static Intent createFullIntent(Context context, String url, HashMap<String, String> params, String internalLink, Uri deepLink, boolean requireLogin, String helpCenterLink) {
    final Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("params", params);
    intent.putExtra("internalLink", internalLink);
    intent.putExtra("deeplink_uri", deepLink);
    intent.putExtra("login_required", requireLogin);
    intent.putExtra("help_center_link", helpCenterLink);
    return intent;
  }

  /**
   * Back walks the WebView history first and leaves the screen only when there is no page to
   * return to.
   */
  private void goBackOrFinish() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      finish();
    }
  }

  private void evaluateScript(String script, ValueCallback callback) {
    webView.evaluateJavascript(script, callback);
  }

  private void showError(Throwable e) {
    Toast.makeText(this, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
  }

  private void loadUrlWithParams(Pair<String, HashMap<String, String>> pair) {
    webView.loadUrl(pair.first, pair.second);
  }

  void onBackClicked(View v) {
    goBackOrFinish();
  }

  void onCloseClicked(View v) {
    finish();
  }


  /**
   * The help page opens in a new WebActivity with login required, so a signed-out user gets the
   * same login check on resume.
   */
  private void onHelpClicked(String helpCenterLink, View v) {
    if (helpCenterLink != null) {
      Intent i = WebActivity.createDeeplinkIntent(this, helpCenterLink, null, true, null);
      startActivity(i);
    }
  }

  /**
   * True only when the intent asked for login and the user is signed out; a missing login_required
   * extra counts as false.
   */
  private Boolean shouldRequireLogin(Boolean isLoggedIn) {
    return getIntent().getBooleanExtra("login_required", false) && !isLoggedIn;
  }

  /**
   * If the deep-link URI cannot be turned into a DeferredDeepLink, no sign-up screen is started
   * and the page stays open.
   */
  private void handleLoginState(Boolean loginRequired) {
    if (loginRequired) {
      Uri uri = (Uri) getIntent().getExtras().get("deeplink_uri");
      DeferredDeepLink deepLink = DeferredDeepLink.fromUri(uri);
      if (deepLink != null) {
        Intent i = SignUpSelectActivity.newIntentWithDeepLink(this, deepLink);
        startActivityForResult(i, SignUpSelectActivity.LOGIN_REQUEST_CODE);
      }
    }
  }

  /**
   * Delays the script until awaitPageLoad completes, then evaluates it on the main thread; the
   * subscription is held in disposables so it is dropped in onDestroy.
   */
  private void evaluateScriptAsync(String script, ValueCallback<String> callback) {
    disposables.add(webView.awaitPageLoad()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> evaluateScript(script, callback)));
  }


  /**
   * Each value from the repository's script stream is run as JavaScript, and its result is
   * discarded by passing a null callback.
   */
  private void onUrlRequested(String url) {
    evaluateScriptAsync(url, null);
  }

  @Override
  public void onProgressChanged(int progress) {
    // Any value below 100, for example 40, keeps the bar visible; 100 hides it.
    if (progress < 100) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_RELOAD) {
      webView.reload();
    } else if (requestCode == REQUEST_DEEPLINK) {
      if (resultCode == Activity.RESULT_OK) {
        // Errors are shown as a toast and then swallowed by onErrorComplete, so a failed submit
        // ends the stream quietly.
        repository.submitResult(data.getData())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(this::showError)
            .onErrorComplete()
            .subscribe();
      }
    }
  }

  @Override
  public void onBackPressed() {
    goBackOrFinish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String url = getIntent().getStringExtra("url");
    // If no activity can handle the Custom Tab, ActivityNotFoundException is caught and the URL
    // falls through to the in-app WebView.
    if (!repository.canOpenInApp(url)) {
      try {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
        finish();
        return;
      } catch (ActivityNotFoundException e) {
        // ignore
      }
    }
    setContentView(R.layout.activity_web);
    invalidateOptionsMenu();
    ButterKnife.bind(this);

    // The flag is written in onSaveInstanceState; restoring skips a fresh load request, so the
    // WebView history survives recreation.
    if (savedInstanceState != null && savedInstanceState.getBoolean("is_web_view_state_saved", false)) {
      webView.restoreState(savedInstanceState);
    } else {
      String internalLink = getIntent().getStringExtra("internalLink");
      HashMap<String, String> params = (HashMap<String, String>) getIntent()
          .getSerializableExtra("params");
      // bindSingle ties the request to the activity lifecycle, and onTerminateDetach releases
      // references once it ends.
      disposables.add(repository.buildLoadRequest(url, params, internalLink)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(ActivityLifecycle.bindSingle(this))
          .onTerminateDetach()
          .subscribe(this::loadUrlWithParams));
    }
    disposables.add(repository.getScripts().subscribe(this::onUrlRequested));

    String helpCenterLink = getIntent().getStringExtra("help_center_link");
    View closeButton = findViewById(R.id.cancel);
    View helpButton = findViewById(R.id.help);
    helpButton.setOnClickListener(v -> onHelpClicked(helpCenterLink, v));
    // The close and help buttons are mutually exclusive: help is shown only when a help link was
    // passed.
    ViewKt.setVisible(closeButton, helpCenterLink == null);
    ViewKt.setVisible(helpButton, helpCenterLink != null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    disposables.clear();
  }

  @Override
  public void onResume() {
    super.onResume();
    // firstOrError takes only the current sign-in state, and because this runs on every resume,
    // coming back from sign-up re-checks it.
    disposables.addAll(loginState.observeUser()
            .firstOrError()
            .map(ResultMapper::isSignedIn)
            .map(this::shouldRequireLogin)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleLoginState));
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Tells onCreate to restore this saved state instead of building a new load request.
    outState.putBoolean("is_web_view_state_saved", true);
    webView.saveState(outState);
  }

  @Override
  public void setTitle(CharSequence title) {
    // Sends the title to the layout's TextView rather than the window title.
    this.title.setText(title);
  }

  @Override
  public String getName() {
    return "web";
  }

  public static Intent createIntent(Context context, String url, HashMap<String, String> params, String internalLink) {
    return createInternalLinkIntent(context, url, params, internalLink);
  }

  /**
   * Adds title and source extras on top of the plain URL intent.
   */
  public static Intent createIntentWithTitle(Context context, String url, String title, String source) {
    return createIntent(context, url).putExtra("title", title).putExtra("source", source);
  }
}
