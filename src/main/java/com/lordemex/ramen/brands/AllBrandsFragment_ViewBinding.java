/*
 * Binds the fragment's search box, clear button and list view from a source view into its fields,
 * looking each up by resource id and failing if a view is absent or of the wrong type. A debounced
 * click on the clear button calls clearSearchBox on the fragment. The clicked view is kept in a
 * field so that unbind can detach its listener.
 */
package com.lordemex.ramen.brands;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class AllBrandsFragment_ViewBinding implements Unbinder {
    private AllBrandsFragment target;

    private View clearButtonView;

    public AllBrandsFragment_ViewBinding(final AllBrandsFragment target, View source) {
        this.target = target;

        target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", AutoCompleteTextView.class);
        View view = Utils.findRequiredView(source, R.id.clear, "field 'clearButton' and method 'clearSearchBox'");
        target.clearButton = Utils.castView(view, R.id.clear, "field 'clearButton'", ImageView.class);
        // Kept only so unbind can remove the click listener; the fragment's own clearButton field
        // is left set by unbind.
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearSearchBox();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        // Unbind may run only once, because the first call nulls target and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
    }
}
