/*
 * Assigns the five views of a SelectionSearchView by id and type, throwing if one is missing: the
 * title, selected, pending and suggested labels and the suggestions list. The suggestLabel field
 * reads the suggested_label id. unbind may then run only once.
 */
package com.lordemex.ramen.sell.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SelectionSearchView_ViewBinding implements Unbinder {

    private SelectionSearchView target;

    public SelectionSearchView_ViewBinding(SelectionSearchView target, View source) {
        this.target = target;

        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleLabel'", TextView.class);
        target.selectedLabel = Utils.findRequiredViewAsType(source, R.id.selected_label, "field 'selectedLabel'", TextView.class);
        target.pendingLabel = Utils.findRequiredViewAsType(source, R.id.pending_label, "field 'pendingLabel'", TextView.class);
        target.suggestLabel = Utils.findRequiredViewAsType(source, R.id.suggested_label, "field 'suggestLabel'", TextView.class);
        target.suggestions = Utils.findRequiredViewAsType(source, R.id.suggestions, "field 'suggestions'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second call throws IllegalStateException; the first forgets the target and nulls each
        // of the five fields on the view.
        SelectionSearchView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLabel = null;
        target.selectedLabel = null;
        target.pendingLabel = null;
        target.suggestLabel = null;
        target.suggestions = null;
    }
}
