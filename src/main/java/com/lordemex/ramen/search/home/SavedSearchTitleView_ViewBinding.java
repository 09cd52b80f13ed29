/*
 * Binds the edit and done TextViews of the saved-search title view by id. findRequiredViewAsType
 * throws if either view is missing or is not a TextView.
 */
package com.lordemex.ramen.search.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SavedSearchTitleView_ViewBinding implements Unbinder {
    private SavedSearchTitleView target;

    public SavedSearchTitleView_ViewBinding(SavedSearchTitleView target, View source) {
        this.target = target;

        target.editSavedSearches = Utils.findRequiredViewAsType(source, R.id.save_search_edit, "field 'editSavedSearches'", TextView.class);
        target.editDone = Utils.findRequiredViewAsType(source, R.id.save_search_edit_done, "field 'editDone'", TextView.class);
    }


    @Override
    public void unbind() {
    }
}
