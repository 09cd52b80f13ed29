/*
 * Binds a LicenseActivity's WebView field and routes debounced clicks on the label view to
 * onClickLabel. The label view is kept here, not on the activity, so unbind can detach its
 * listener.
 */
package com.lordemex.ramen.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class LicenseActivity_ViewBinding implements Unbinder {
  private LicenseActivity target;

  private View labelView;

  public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Looked up as a plain View because only its click listener is needed; the quoted text names
    // the handler in the error if the id is missing.
    labelView = Utils.findRequiredView(source, R.id.label, "method 'onClickLabel'");
    labelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLabel();
      }
    });
  }

  @Override public void unbind() {
    LicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Removing the listener stops the label from calling into the activity after unbind.
    labelView.setOnClickListener(null);
    labelView = null;
  }
}
