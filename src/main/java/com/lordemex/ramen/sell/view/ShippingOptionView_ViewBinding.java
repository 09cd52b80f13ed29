/*
 * Finds the check icon, the tappable area, the title and the description inside a
 * ShippingOptionView and stores them in its fields. unbind clears the four fields and throws on a
 * repeated call.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class ShippingOptionView_ViewBinding implements Unbinder {

    private ShippingOptionView target;

    public ShippingOptionView_ViewBinding(ShippingOptionView target, View view) {
        this.target = target;

        target.check = Utils.findRequiredViewAsType(view, R.id.check, "field 'check'", ImageView.class);
        target.viewArea = Utils.findRequiredView(view, R.id.view_area, "field 'viewArea'");
        // The title field comes from the view with id method, not from one named title.
        target.title = Utils.findRequiredViewAsType(view, R.id.method, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);

    }

    @Override
    public void unbind() {
        ShippingOptionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.check = null;
        target.viewArea = null;
        target.title = null;
        target.description = null;
    }
}
