/*
 * Lists brands whose section and header entries are bold and disabled. The adapter works on its
 * own copy of the list, which setItems replaces.
 */
package com.zalnodex.lordemex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnodex.lordemex.models.Brand;

import java.util.ArrayList;
import java.util.List;

/** Brands with their section headers; headers are bold and not selectable. */
public class BrandAdapter extends BaseAdapter {

    private final Context context;
    private List<Brand> items;

    public BrandAdapter(Context context, List<Brand> items) {
        this.context = context;
        // Copies the list, so later changes to the caller's list do not show until setItems.
        this.items = new ArrayList<Brand>(items);
    }

    public void setItems(List<Brand> items) {
        this.items = new ArrayList<Brand>(items);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Brand getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Row ids are the brands' own ids, not positions.
        return items.get(position).id;
    }

    @Override
    public boolean isEnabled(int position) {
        Brand brand = items.get(position);
        // A brand that is a section or a header is disabled, so the ListView ignores taps on it.
        return !brand.isSection && !brand.isHeader;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; simple_list_item_1's root is a TextView, so the cast
        // holds.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        Brand brand = items.get(position);
        view.setText(brand.name);
        // The typeface is set on every bind because a recycled view may still be bold from a
        // header row.
        view.setTypeface(null, brand.isSection || brand.isHeader ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
