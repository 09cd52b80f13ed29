/*
 * Finds the title, help icon and selector list by id inside the inflated view and assigns them to
 * the HorizontalSelectorView, throwing if an id is missing or the view has the wrong type; unbind
 * only forgets the target.
 */
package com.lordemex.ramen.sell.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class HorizontalSelectorView_ViewBinding implements Unbinder {

    private HorizontalSelectorView target;

    public HorizontalSelectorView_ViewBinding(HorizontalSelectorView target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.helpIcon = Utils.findRequiredViewAsType(source, R.id.help_icon, "field 'helpIcon'", ImageView.class);
        target.selector = Utils.findRequiredViewAsType(source, R.id.selector, "field 'selector'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The view's three fields stay set, and calling this again does not throw.
        target = null;
    }
}
