/*
 * Looks up the views of a SelectBrandActivity layout from the given root, stores them in the
 * activity's fields, and routes taps on five views to activity methods. The constructor does every
 * lookup and sets every listener in one pass. unbind then detaches the five click listeners and
 * drops the activity reference. Each instance serves one bind, and calling unbind a second time
 * throws.
 */
package com.lordemex.ramen.select;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.AutoCompleteTextView;
import com.lordemex.ramen.view.ConfirmationToast;

public class SelectBrandActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks an instance that is already unbound.
   */
  private SelectBrandActivity target;

  /**
   * This field and the next four keep the clickable views, so unbind can remove their listeners
   * without looking them up again.
   */
  private View viewSearchClear;

  private View viewSearchIcon;

  private View viewConfirmationToast;

  private View viewBack;

  private View viewAddSuggestedBrand;

  public SelectBrandActivity_ViewBinding(final SelectBrandActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted description in its message, when the id is
    // missing from source or the view has another type, so a layout change shows up at bind time
    // rather than at first use.
    target.selectionList = Utils.findRequiredViewAsType(source, R.id.selection_list, "field 'selectionList'", ListView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", AutoCompleteTextView.class);
    // One lookup serves both the field and the click handler, and castView then checks the type
    // for the field.
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'clearTextBtn' and method 'clearSearchBox'");
    target.clearTextBtn = Utils.castView(view, R.id.search_clear, "field 'clearTextBtn'", ImageView.class);
    viewSearchClear = view;
    // The debouncing listener drops a tap that arrives before an earlier debounced tap has been
    // handled, so a quick double tap runs clearSearchBox once.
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
    target.noBrandTitle = Utils.findRequiredViewAsType(source, R.id.no_brand_title, "field 'noBrandTitle'", TextView.class);
    target.similarBrand = Utils.findRequiredViewAsType(source, R.id.similar_brand, "field 'similarBrand'", TextView.class);
    target.similarBrandDivider = Utils.findRequiredView(source, R.id.similar_brand_divider, "field 'similarBrandDivider'");
    target.similarBrandBottomDivider = Utils.findRequiredView(source, R.id.similar_brand_bottom_divider, "field 'similarBrandBottomDivider'");
    target.similarBrandTitleDivider = Utils.findRequiredView(source, R.id.similar_brand_title_divider, "field 'similarBrandTitleDivider'");
    target.noBrandContainer = Utils.findRequiredViewAsType(source, R.id.no_brand_container, "field 'noBrandContainer'", LinearLayout.class);
    target.similarBrands = Utils.findRequiredViewAsType(source, R.id.similar_brands, "field 'similarBrands'", RecyclerView.class);
    target.addBrand = Utils.findRequiredViewAsType(source, R.id.add_brand, "field 'addBrand'", TextView.class);
    // The confirmation toast is both a field and a tap target, so taps on it reach
    // onConfirmationClicked.
    view = Utils.findRequiredView(source, R.id.confirmation_toast, "field 'confirmationToast' and method 'onConfirmationClicked'");
    target.confirmationToast = Utils.castView(view, R.id.confirmation_toast, "field 'confirmationToast'", ConfirmationToast.class);
    viewConfirmationToast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmationClicked();
      }
    });
    // Back and add-suggested-brand are bound only for clicks, so only their View is kept, for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.back, "method 'backPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_suggested_brand, "method 'onAddSuggestedBrand'");
    viewAddSuggestedBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddSuggestedBrand();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Setting each listener to null stops these views from holding the anonymous listeners, which
    // refer to the activity.
    for (View view : new View[] {viewSearchClear, viewSearchIcon, viewConfirmationToast, viewBack, viewAddSuggestedBrand}) {
      view.setOnClickListener(null);
    }
  }
}
