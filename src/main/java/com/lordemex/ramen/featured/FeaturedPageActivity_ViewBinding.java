/*
 * Binds the featured page's list, search-result, title, scroll and error views into
 * FeaturedPageActivity. It wires the back arrow to onBack and the network error view to
 * onErrorClicked. The constructor keeps these two clickable views in its own fields so unbind can
 * remove their listeners after nulling every target field. Unbinding twice throws.
 */
package com.lordemex.ramen.featured;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.c_2;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.NetworkErrorView;

public final class FeaturedPageActivity_ViewBinding implements Unbinder {
  private FeaturedPageActivity target;

  private View backView;

  /**
   * This binding's private errorView is separate from target.errorView; both refer to the same
   * view until unbind clears each one.
   */
  private View errorView;

  public FeaturedPageActivity_ViewBinding(final FeaturedPageActivity target, View source) {
    this.target = target;

    target.featuredContent = c_2.b(source, R.id.featured_content, "field 'featuredContent'", RecyclerView.class);
    target.searchResultArea = c_2.b(source, R.id.search_result_area, "field 'searchResultArea'", LinearLayout.class);
    target.searchResultTitle = c_2.b(source, R.id.search_result_title, "field 'searchResultTitle'", TextView.class);
    target.searchResults = c_2.b(source, R.id.search_result, "field 'searchResults'", RecyclerView.class);
    View view;
    // The back image is both a field on the target and the host of the onBack click listener.
    view = c_2.a(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = c_2.c(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onBack();
      }
    });
    target.title = c_2.b(source, R.id.title, "field 'title'", TextView.class);
    target.nestedScrollView = c_2.b(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The error view is bound as a NetworkErrorView field, and any tap on it calls onErrorClicked.
    view = c_2.a(source, R.id.error_view, "field 'errorView' and method 'onErrorClicked'");
    target.errorView = c_2.c(view, R.id.error_view, "field 'errorView'", NetworkErrorView.class);
    errorView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onErrorClicked();
      }
    });
    // The refine button is bound as a field only; no listener is attached here.
    target.refineButton = c_2.b(source, R.id.refine_button, "field 'refineButton'", TextView.class);
  }

  @Override
  public void unbind() {
    FeaturedPageActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featuredContent = null;
    target.searchResultArea = null;
    target.searchResultTitle = null;
    target.searchResults = null;
    target.back = null;
    target.title = null;
    target.nestedScrollView = null;
    target.errorView = null;
    target.refineButton = null;

    // Only the two views given listeners need detaching; the other fields were just nulled.
    backView.setOnClickListener(null);
    backView = null;
    errorView.setOnClickListener(null);
    errorView = null;
  }
}
