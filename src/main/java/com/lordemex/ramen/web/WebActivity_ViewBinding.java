/*
 * Binds a WebActivity's SchemeWebView, title text and progress bar by id, and routes debounced
 * clicks on the back and cancel views to onBackClicked and onCloseClicked, passing the tapped
 * view. The two clickable views are held in this binding so unbind can detach their listeners.
 * unbind clears every reference and throws if called twice.
 */
package com.lordemex.ramen.web;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View backView;
  private View cancelView;

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Throws at bind time unless the view is a SchemeWebView, not merely any WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", SchemeWebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    // The quoted text appears only in the error raised when the cancel id is missing.
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked(v);
      }
    });
  }

  @Override public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.title = null;
    target.progressBar = null;

    // Listeners are removed before the references are dropped, so taps after unbind no longer
    // reach the activity.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
