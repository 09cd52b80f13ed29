/*
 * Keeps the holder until unbind. The button must be a RelativeLayout and the label a TextView in
 * the row's layout, or binding fails with the field's name.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Assigns the button and the label of a custom field value's row to the holder's fields. */
public class CustomItemFieldAdapter$ViewHolder_ViewBinding implements Unbinder {

    private CustomItemFieldAdapter.ViewHolder target;

    public CustomItemFieldAdapter$ViewHolder_ViewBinding(CustomItemFieldAdapter.ViewHolder target, View source) {
        this.target = target;

        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", RelativeLayout.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    }

    @Override
    public void unbind() {
        // Can be called more than once: it only drops this reference, and the holder's fields keep
        // their views.
        target = null;
    }
}
