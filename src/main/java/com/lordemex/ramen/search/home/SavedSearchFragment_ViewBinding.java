/*
 * Binds the saved-search list RecyclerView into the fragment's searchHomeContentList field,
 * throwing if the view lacks that id.
 */
package com.lordemex.ramen.search.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SavedSearchFragment_ViewBinding implements Unbinder {
    private SavedSearchFragment target;

    public SavedSearchFragment_ViewBinding(SavedSearchFragment target, View source) {
        this.target = target;

        target.searchHomeContentList = Utils.findRequiredViewAsType(source, R.id.search_home_content_list, "field 'searchHomeContentList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // unbind nulls both the field and the target, releasing the fragment's hold on the list
        // view.
        target.searchHomeContentList = null;
        target = null;
    }
}
