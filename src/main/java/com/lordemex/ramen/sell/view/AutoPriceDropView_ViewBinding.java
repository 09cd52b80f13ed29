/*
 * Looks up six views of the auto price-drop panel and stores each on the view's fields: the toggle
 * switch, resizing content layout, description text, price input, price breakdown and proxy
 * toggle.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.VerticallyResizingConstraintLayout;
import com.lordemex.ramen.view.priceinput.PriceInputView;

public final class AutoPriceDropView_ViewBinding implements Unbinder {
  private AutoPriceDropView target;

  public AutoPriceDropView_ViewBinding(AutoPriceDropView target, View source) {
    this.target = target;

    target.autoPromoteToggle = Utils.findRequiredViewAsType(source, R.id.auto_promote_toggle, "field 'autoPromoteToggle'", Switch.class);
    target.easyPromoteContent = Utils.findRequiredViewAsType(source, R.id.easy_promote_content, "field 'easyPromoteContent'", VerticallyResizingConstraintLayout.class);
    target.easyPromoteDescription = Utils.findRequiredViewAsType(source, R.id.easy_promote_description, "field 'easyPromoteDescription'", TextView.class);
    target.priceInput = Utils.findRequiredViewAsType(source, R.id.price_input, "field 'priceInput'", PriceInputView.class);
    target.priceBreakdownView = Utils.findRequiredViewAsType(source, R.id.price_breakdown_view, "field 'priceBreakdownView'", PriceBreakdownView.class);
    // Fetched as a plain View with no type check, unlike the fields above.
    target.proxyToggleButton = Utils.findRequiredView(source, R.id.proxy_toggle_button, "field 'proxyToggleButton'");
  }

  @Override
  public void unbind() {
    // Only the reference to the view is dropped. Its fields stay set, and calling unbind again
    // does not throw.
    target = null;
  }
}
