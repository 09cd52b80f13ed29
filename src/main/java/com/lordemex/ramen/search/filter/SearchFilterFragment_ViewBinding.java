/*
 * Wires a SearchFilterFragment to its inflated layout. The constructor looks up each required view
 * by id, checks its class where one is given, and assigns it into the fragment's fields. It then
 * attaches debounced click listeners that forward to two fragment methods. unbind reverses this by
 * nulling every assigned field and detaching both listeners. It may run once per binding, because
 * it clears target and throws on a second call.
 */
package com.lordemex.ramen.search.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.CheckMarkView;
import com.lordemex.ramen.view.FilterConditionView;
import com.lordemex.ramen.view.priceinput.PriceRangeView;

public class SearchFilterFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment's fields; it becomes null after unbind, which is
   * how a repeated unbind is detected.
   */
  private SearchFilterFragment target;

  /**
   * The view carrying the easterDog click listener, kept so unbind can remove that listener.
   */
  private View easterDogView;

  /**
   * The sort_by view has no fragment field, so this reference is the only handle unbind has to
   * remove its listener.
   */
  private View sortByView;

  public SearchFilterFragment_ViewBinding(final SearchFilterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.filterReset = Utils.findRequiredViewAsType(source, R.id.filter_reset, "field 'filterReset'", TextView.class);
    target.filterDone = Utils.findRequiredViewAsType(source, R.id.filter_done, "field 'filterDone'", TextView.class);
    target.categoryFilter = Utils.findRequiredViewAsType(source, R.id.category, "field 'categoryFilter'", FilterConditionView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.brandFilter = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brandFilter'", FilterConditionView.class);
    target.sizeFilter = Utils.findRequiredViewAsType(source, R.id.size, "field 'sizeFilter'", FilterConditionView.class);
    target.conditionFilter = Utils.findRequiredViewAsType(source, R.id.condition, "field 'conditionFilter'", FilterConditionView.class);
    target.colorFilter = Utils.findRequiredViewAsType(source, R.id.color, "field 'colorFilter'", FilterConditionView.class);
    target.shippingFeeAny = Utils.findRequiredViewAsType(source, R.id.shipping_fee_any, "field 'shippingFeeAny'", CheckMarkView.class);
    target.shippingFeeFree = Utils.findRequiredViewAsType(source, R.id.shipping_fee_free, "field 'shippingFeeFree'", CheckMarkView.class);
    target.statusOnSale = Utils.findRequiredViewAsType(source, R.id.status_for_sale, "field 'statusOnSale'", CheckMarkView.class);
    target.statusSold = Utils.findRequiredViewAsType(source, R.id.status_sold, "field 'statusSold'", CheckMarkView.class);
    target.statusAny = Utils.findRequiredViewAsType(source, R.id.status_any, "field 'statusAny'", CheckMarkView.class);
    // statusLayout, shippingFeeLayout and drawerLayout are found without a class check, so any
    // View is accepted for them.
    target.statusLayout = Utils.findRequiredView(source, R.id.status, "field 'statusLayout'");
    target.shippingFeeLayout = Utils.findRequiredView(source, R.id.shipping_fee, "field 'shippingFeeLayout'");
    target.priceRangeView = Utils.findRequiredViewAsType(source, R.id.price_range, "field 'priceRangeView'", PriceRangeView.class);
    target.sortTypes = Utils.findRequiredViewAsType(source, R.id.sort_types, "field 'sortTypes'", TextView.class);
    target.drawerLayout = Utils.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    // One lookup serves both the easterDog field and its click handler; castView then checks that
    // the same view is an ImageView.
    View view = Utils.findRequiredView(source, R.id.easter_instabug, "field 'easterDog' and method 'onEasterInstaBugClicked'");
    target.easterDog = Utils.castView(view, R.id.easter_instabug, "field 'easterDog'", ImageView.class);
    easterDogView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches the
    // fragment's handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEasterInstaBugClicked();
      }
    });
    // The local view variable is reused here, which is harmless because easterDogView already
    // holds the previous view.
    view = Utils.findRequiredView(source, R.id.sort_by, "method 'sortBy'");
    sortByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortBy();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFilterFragment target = this.target;
    // A second unbind fails fast here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterReset = null;
    target.filterDone = null;
    target.categoryFilter = null;
    target.scroll = null;
    target.brandFilter = null;
    target.sizeFilter = null;
    target.conditionFilter = null;
    target.colorFilter = null;
    target.shippingFeeAny = null;
    target.shippingFeeFree = null;
    target.statusOnSale = null;
    target.statusSold = null;
    target.statusAny = null;
    target.statusLayout = null;
    target.shippingFeeLayout = null;
    target.priceRangeView = null;
    target.sortTypes = null;
    target.drawerLayout = null;
    target.easterDog = null;

    // The listeners capture target, so leaving them attached would keep the fragment reachable
    // from its views.
    easterDogView.setOnClickListener(null);
    easterDogView = null;
    sortByView.setOnClickListener(null);
    sortByView = null;
  }
}
