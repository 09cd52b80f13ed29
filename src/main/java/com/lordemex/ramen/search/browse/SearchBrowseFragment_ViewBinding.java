/*
 * Fills the target fragment's progress bar and web view fields from the source view. Each lookup
 * is required and typed, so a missing id or a different view class fails at construction. unbind
 * nulls both fields and drops the target. A second unbind throws.
 */
package com.lordemex.ramen.search.browse;

import android.view.View;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.web.SchemeWebView;

/** Binds SearchBrowseFragment's views (layout fragment_search_browse). */
public class SearchBrowseFragment_ViewBinding implements Unbinder {
  private SearchBrowseFragment target;

  public SearchBrowseFragment_ViewBinding(SearchBrowseFragment target, View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", SchemeWebView.class);
  }

  @Override
  public void unbind() {
    SearchBrowseFragment target = this.target;
    // The null target marks an unbind that has already run, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.webview = null;
  }
}
