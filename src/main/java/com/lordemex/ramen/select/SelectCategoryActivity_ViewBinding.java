/*
 * Looks up the views of a SelectCategoryActivity layout, stores them in its fields, and sends
 * debounced taps on the clear, search and back views to activity methods. unbind removes those
 * three listeners, sets each bound field to null and drops the activity, and it throws if it runs
 * twice.
 */
package com.lordemex.ramen.select;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.AutoCompleteTextView;

public class SelectCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  private SelectCategoryActivity target;

  /**
   * This field and the next two keep the clicked views, so unbind can remove their listeners.
   */
  private View viewSearchClear;

  private View viewSearchIcon;

  private View viewBack;

  public SelectCategoryActivity_ViewBinding(final SelectCategoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view fails here with the quoted description rather than later at use.
    target.l0List = Utils.findRequiredViewAsType(source, R.id.category_l0_list, "field 'l0List'", RecyclerView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'clearTextBtn' and method 'clearSearchBox'");
    target.clearTextBtn = Utils.castView(view, R.id.search_clear, "field 'clearTextBtn'", ImageView.class);
    viewSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearchBox();
      }
    });
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screen_title, "field 'screenTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_icon, "field 'searchIcon' and method 'onSearchClick'");
    target.searchIcon = Utils.castView(view, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    viewSearchIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    target.searchBarLayout = Utils.findRequiredView(source, R.id.search_bar_layout, "field 'searchBarLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Back is bound only as a click target, so no field is set for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'backPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Listeners are removed first, while the stored views are still at hand. The activity's fields
    // are then nulled, so it holds no view references after unbinding.
    for (View view : new View[] {viewSearchClear, viewSearchIcon, viewBack}) {
      view.setOnClickListener(null);
    }
    target.l0List = null;
    target.searchBox = null;
    target.clearTextBtn = null;
    target.screenTitle = null;
    target.searchIcon = null;
    target.searchBarLayout = null;
    target.toolbar = null;
    target = null;
  }
}
