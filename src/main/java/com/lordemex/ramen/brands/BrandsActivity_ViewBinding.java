package com.lordemex.ramen.brands;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/**
 * Every view is looked up in source by id and written straight into the activity's fields, so
 * those fields must not be private.
 */
public final class BrandsActivity_ViewBinding implements Unbinder {
    private BrandsActivity target;

    public BrandsActivity_ViewBinding(BrandsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.b(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.back = Utils.b(source, R.id.back, "field 'back'", ImageView.class);
        target.tab = Utils.b(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.pager = Utils.b(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    }

}
