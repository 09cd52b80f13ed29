/*
 * Connects a CategoryActivity to the views in its layout and later lets go of them. The
 * constructor finds each required view by resource id under source and stores it in an activity
 * field. It also puts debounced click listeners on three views that call clearSearchBox, onRefine
 * and backPressed. Those three views are kept in this object so unbind can remove their listeners.
 * unbind may run once, after construction, and leaves every bound activity field null.
 */
package com.lordemex.ramen.category;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.AutoCompleteTextView;
import com.lordemex.ramen.view.SuggestView;
import com.lordemex.ramen.web.SchemeWebView;

public class CategoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private CategoryActivity target;

  /**
   * Kept only so unbind can remove the click listener put on this view.
   */
  private View searchClearView;

  private View refineView;

  /**
   * The back view is stored nowhere else, because the activity has no field for it, so unbind can
   * reach its listener only through this reference.
   */
  private View backView;

  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    // Temporary holder for the three views that need both a lookup and a listener.
    View view;
    // Each required lookup throws an exception quoting the description string if the id is missing
    // under source or the view has another type, so a layout missing any of these ids cannot be
    // bound.
    target.parentCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_l0_list, "field 'parentCategoryRecyclerView'", RecyclerView.class);
    target.l1CategoryView = Utils.findRequiredViewAsType(source, R.id.category_l1_list, "field 'l1CategoryView'", RecyclerView.class);
    target.searchResultView = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResultView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.searchCategoryName = Utils.findRequiredViewAsType(source, R.id.search_category_name, "field 'searchCategoryName'", TextView.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.searchBarLayout = Utils.findRequiredView(source, R.id.search_bar_layout, "field 'searchBarLayout'");
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screen_title, "field 'screenTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", AutoCompleteTextView.class);
    // The view is looked up as a plain View first, so the same instance can be cast into the field
    // and also given the listener. The description names both uses, so an error points at either
    // one.
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'clearTextBtn' and method 'clearSearchBox'");
    target.clearTextBtn = Utils.castView(view, R.id.search_clear, "field 'clearTextBtn'", ImageView.class);
    searchClearView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap clears the search box once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearSearchBox();
      }
    });
    target.suggestView = Utils.findRequiredViewAsType(source, R.id.suggest_view, "field 'suggestView'", SuggestView.class);
    target.indicatorNewItems = Utils.findRequiredView(source, R.id.indicator_new_items, "field 'indicatorNewItems'");
    view = Utils.findRequiredView(source, R.id.refine, "field 'refine' and method 'onRefine'");
    target.refine = Utils.castView(view, R.id.refine, "field 'refine'", TextView.class);
    refineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRefine();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", SchemeWebView.class);
    target.categoryResultContainer = Utils.findRequiredViewAsType(source, R.id.category_result_container, "field 'categoryResultContainer'", LinearLayout.class);
    target.l0Divider = Utils.findRequiredView(source, R.id.divider_l0, "field 'l0Divider'");
    target.webProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'webProgress'", ProgressBar.class);
    // This view is bound only for its click handler, which is why the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.back, "method 'backPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity drops its references to these views, so activity code that runs after unbind
    // finds null in these fields.
    target.parentCategoryRecyclerView = null;
    target.l1CategoryView = null;
    target.searchResultView = null;
    target.progressBar = null;
    target.searchCategoryName = null;
    target.searchIcon = null;
    target.searchBarLayout = null;
    target.screenTitle = null;
    target.toolbar = null;
    target.searchBox = null;
    target.clearTextBtn = null;
    target.suggestView = null;
    target.indicatorNewItems = null;
    target.refine = null;
    target.webView = null;
    target.categoryResultContainer = null;
    target.l0Divider = null;
    target.webProgress = null;

    // The listener is removed because the anonymous listener holds target, and the view would
    // otherwise keep the activity reachable.
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    refineView.setOnClickListener(null);
    refineView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
