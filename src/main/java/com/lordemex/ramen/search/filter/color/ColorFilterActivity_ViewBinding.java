/*
 * Fills the color filter screen's apply, toolbar, list and all-colors fields from its view and
 * sends back-button taps to onBackClicked. The back view is kept so unbind can remove its
 * listener.
 */
package com.lordemex.ramen.search.filter.color;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ColorFilterActivity_ViewBinding implements Unbinder {
    private ColorFilterActivity target;

    private View backView;

    public ColorFilterActivity_ViewBinding(final ColorFilterActivity target, View source) {
        this.target = target;

        View view;
        target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.colorList = Utils.findRequiredViewAsType(source, R.id.color_list, "field 'colorList'", RecyclerView.class);
        target.allColors = Utils.findRequiredViewAsType(source, R.id.all_colors, "field 'allColors'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
        backView = view;
        // The debouncing listener drops taps that arrive before the re-enable posted after the
        // previous tap has run, so a quick double tap reaches onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks the bindings as already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // The listener captures the activity, so removing it drops that reference.
        backView.setOnClickListener(null);
        backView = null;
    }
}
