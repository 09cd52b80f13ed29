/*
 * Assigns seven views of a PriceBreakdownView from the given source view: the selling fee and
 * shipping cost areas with their texts, the help icon and the you make text. unbind may run only
 * once. It throws when the bindings are already cleared; otherwise it forgets the target and nulls
 * each of the seven fields.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PriceBreakdownView_ViewBinding implements Unbinder {

    private PriceBreakdownView target;

    public PriceBreakdownView_ViewBinding(PriceBreakdownView target, View source) {
        this.target = target;

        // The first six fields go through Utils.b with the id, a description and the expected
        // class; only youMake uses findRequiredViewAsType.
        target.sellingFeeArea = Utils
                .b(source, R.id.selling_fee_area, "field 'sellingFeeArea'",
                        LinearLayout.class);
        target.sellingFeeLabel = Utils
                .b(source, R.id.selling_fee_label, "field 'sellingFeeLabel'",
                        TextView.class);
        target.sellingFee = Utils
                .b(source, R.id.selling_fee, "field 'sellingFee'", TextView.class);
        target.helpIcon = Utils
                .b(source, R.id.help_icon, "field 'helpIcon'", ImageView.class);
        target.shippingCostArea = Utils
                .b(source, R.id.shipping_cost_area, "field 'shippingCostArea'",
                        LinearLayout.class);
        target.shippingCost = Utils
                .b(source, R.id.shipping_cost, "field 'shippingCost'", TextView.class);
        target.youMake = Utils.findRequiredViewAsType(source, R.id.you_make, "field 'youMake'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared before the view's fields are nulled through
        // it.
        PriceBreakdownView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sellingFeeArea = null;
        target.sellingFeeLabel = null;
        target.sellingFee = null;
        target.helpIcon = null;
        target.shippingCostArea = null;
        target.shippingCost = null;
        target.youMake = null;
    }
}
