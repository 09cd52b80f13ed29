/*
 * Wires five child views, found by id in the source view, onto SearchFocusedHomeView's fields and
 * nulls them all on unbind.
 */
package com.lordemex.ramen.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SearchFocusedHomeView_ViewBinding implements Unbinder {
  private SearchFocusedHomeView target;

  @UiThread
  public SearchFocusedHomeView_ViewBinding(SearchFocusedHomeView target, View source) {
    this.target = target;

    // Lookups run in order, and each throws if its id is missing or the view has a different type,
    // so a failure leaves the earlier fields set and the later ones untouched.
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
    target.homeDescription = Utils.findRequiredViewAsType(source, R.id.home_description, "field 'homeDescription'", TextView.class);
    target.homeItemImage = Utils.findRequiredViewAsType(source, R.id.home_item_image, "field 'homeItemImage'", ImageView.class);
    // fragmentLayout and searchComponent expect a ConstraintLayout and a RelativeLayout; changing
    // those containers in the layout needs matching field types.
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_home, "field 'fragmentLayout'", ConstraintLayout.class);
    target.searchComponent = Utils.findRequiredViewAsType(source, R.id.search_component, "field 'searchComponent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFocusedHomeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw, so the fields below are released only on
    // the first call.
    this.target = null;

    target.homeTitle = null;
    target.homeDescription = null;
    target.homeItemImage = null;
    target.fragmentLayout = null;
    target.searchComponent = null;
  }
}
