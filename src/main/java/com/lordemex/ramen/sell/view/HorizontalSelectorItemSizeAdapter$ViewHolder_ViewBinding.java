/*
 * Looks up the size item's button, label and option label by id in the given item view and stores
 * them on the holder, throwing if any id is absent; unbind only drops the holder reference and
 * leaves the holder's three view fields set.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class HorizontalSelectorItemSizeAdapter$ViewHolder_ViewBinding implements Unbinder {

    private HorizontalSelectorItemSizeAdapter.ViewHolder target;

    public HorizontalSelectorItemSizeAdapter$ViewHolder_ViewBinding(HorizontalSelectorItemSizeAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.button = Utils.findRequiredView(source, R.id.button, "field 'button'");
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.optionLabel = Utils
                .findRequiredViewAsType(source, R.id.option_label, "field 'optionLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
