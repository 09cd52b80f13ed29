/*
 * Binds the size row holder's label and selection indicator by id from the row view passed in.
 * findRequiredView throws when an id is absent, so the row layout must contain both check_label
 * and selection_indicator.
 */
package com.lordemex.ramen.search.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SizeFilterTopAdapter$SizeFilterTopViewHolderWithExpandableUi_ViewBinding implements Unbinder {
    private SizeFilterTopAdapter.SizeFilterTopViewHolderWithExpandableUi target;

    public SizeFilterTopAdapter$SizeFilterTopViewHolderWithExpandableUi_ViewBinding(SizeFilterTopAdapter.SizeFilterTopViewHolderWithExpandableUi target, View source) {
        this.target = target;

        target.checkLabel = Utils.findRequiredViewAsType(source, R.id.check_label, "field 'checkLabel'", TextView.class);
        target.selectionIndicator = Utils.findRequiredView(source, R.id.selection_indicator, "field 'selectionIndicator'");
    }

    @Override
    public void unbind() {
    }

}
