/*
 * Finds the required size_list RecyclerView in the fragment's inflated view and stores it in
 * sizeList. ButterKnife.bind in onCreateView runs this before the adapter is attached, and a
 * missing id throws.
 */
package com.lordemex.ramen.search.filter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SizeFilterTopFragment_ViewBinding implements Unbinder {
    private SizeFilterTopFragment target;

    public SizeFilterTopFragment_ViewBinding(SizeFilterTopFragment target, View source) {
        this.target = target;

        target.sizeList = Utils.findRequiredViewAsType(source, R.id.size_list, "field 'sizeList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

}
