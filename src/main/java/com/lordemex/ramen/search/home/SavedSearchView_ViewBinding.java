/*
 * Binds the saved-search view's list RecyclerView by id into savedSearchList; a missing view, or
 * one of another type, makes the lookup throw.
 */
package com.lordemex.ramen.search.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SavedSearchView_ViewBinding implements Unbinder {
    private SavedSearchView target;

    public SavedSearchView_ViewBinding(SavedSearchView target, View source) {
        this.target = target;

        target.savedSearchList = Utils.findRequiredViewAsType(source, R.id.saved_search_list, "field 'savedSearchList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

}
