/*
 * Binds the suggested saved-search RecyclerView by id into suggestedSavedSearchList; the lookup
 * throws if the view is missing or is not a RecyclerView.
 */
package com.lordemex.ramen.search.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SuggestedSavedSearchView_ViewBinding implements Unbinder {
    private SuggestedSavedSearchView target;

    public SuggestedSavedSearchView_ViewBinding(SuggestedSavedSearchView target, View source) {
        this.target = target;

        target.suggestedSavedSearchList = Utils.findRequiredViewAsType(source, R.id.suggested_saved_search_list, "field 'suggestedSavedSearchList'", RecyclerView.class);
    }


    @Override
    public void unbind() {
    }
}
