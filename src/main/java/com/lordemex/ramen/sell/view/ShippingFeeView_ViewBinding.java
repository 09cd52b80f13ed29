/*
 * Binds ten child views of a ShippingFeeView to its fields: the payer options container, the fee
 * method and shipping class labels, the edit text view, the title, the help icon, the description,
 * the shipping class area and two LinearLayout containers. unbind nulls all ten fields and throws
 * if the bindings were already cleared.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class ShippingFeeView_ViewBinding implements Unbinder {

    private ShippingFeeView target;

    public ShippingFeeView_ViewBinding(ShippingFeeView target, View view) {
        this.target = target;

        target.payerOptions = Utils.findRequiredViewAsType(view, R.id.payer_options, "field 'payerOptions'", LinearLayout.class);
        target.shippingFeeMethodLabel = Utils.findRequiredViewAsType(view, R.id.shipping_fee_method_label, "field 'shippingFeeMethodLabel'", TextView.class);
        // Several fields do not share their id's name (shipping_class fills shippingClassesLabel,
        // shipping_class_edit fills edit), so renames in the layout or the class must be matched
        // here.
        target.shippingClassesLabel = Utils.findRequiredViewAsType(view, R.id.shipping_class, "field 'shippingClassesLabel'", TextView.class);
        target.edit = Utils.findRequiredViewAsType(view, R.id.shipping_class_edit, "field 'edit'", TextView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.title_label, "field 'title'", TextView.class);
        // The shipping class area is stored as an untyped View, so any view class may sit at that
        // id.
        target.shippingClassArea = Utils.findRequiredView(view, R.id.shipping_class_area, "field 'shippingClassArea'");
        target.helpIcon = Utils.findRequiredViewAsType(view, R.id.help_icon, "field 'helpIcon'", ImageView.class);
        target.shippingDescription = Utils.findRequiredViewAsType(view, R.id.shipping_description, "field 'shippingDescription'", TextView.class);
        target.recommendedApplied = Utils.findRequiredViewAsType(view, R.id.recommended_applied, "field 'recommendedApplied'", LinearLayout.class);
        target.feeLabelContent = Utils.findRequiredViewAsType(view, R.id.fee_label_content, "field 'feeLabelContent'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        ShippingFeeView target = this.target;
        // A second unbind reaches this check with a null target and throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payerOptions = null;
        target.shippingFeeMethodLabel = null;
        target.shippingClassesLabel = null;
        target.edit = null;
        target.title = null;
        target.shippingClassArea = null;
        target.helpIcon = null;
        target.shippingDescription = null;
        target.recommendedApplied = null;
        target.feeLabelContent = null;
    }
}
