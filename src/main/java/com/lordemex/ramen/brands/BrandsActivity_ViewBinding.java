/*
 * Looks up the toolbar, its title, the back image, the tab layout and the view pager in the source
 * view by resource id and assigns them to the activity's fields. Each lookup is required and
 * type-checked, so a missing or mistyped view fails at construction. Unbind only drops the
 * reference to the activity and throws on a second call, leaving the activity's view fields in
 * place.
 */
package com.lordemex.ramen.brands;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class BrandsActivity_ViewBinding implements Unbinder {
    private BrandsActivity target;

    public BrandsActivity_ViewBinding(BrandsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
