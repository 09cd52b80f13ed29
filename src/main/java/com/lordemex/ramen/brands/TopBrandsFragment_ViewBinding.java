/*
 * Assigns the brands RecyclerView to the fragment's list field on construction and, on the single
 * permitted unbind, nulls that field before dropping the target.
 */
package com.lordemex.ramen.brands;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class TopBrandsFragment_ViewBinding implements Unbinder {
    private TopBrandsFragment target;

    public TopBrandsFragment_ViewBinding(TopBrandsFragment target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.brands_list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.list = null;
        target = null;
    }

}
