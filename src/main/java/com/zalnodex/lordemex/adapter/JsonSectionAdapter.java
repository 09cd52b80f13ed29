/*
 * Lists JSON rows by their "name". A row with "is_section" true is bold and disabled, and each row
 * view carries its JSONObject as its tag.
 */
package com.zalnodex.lordemex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

/** Rows of JSON {"name", "is_section"}: sections bold and not selectable. */
public class JsonSectionAdapter extends BaseAdapter {

    private final Context context;
    private final List<JSONObject> items;

    public JsonSectionAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        // Keeps the caller's list itself, so changes to it show once the adapter is notified.
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public JSONObject getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so they change when rows are added or removed.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // optBoolean gives false when "is_section" is missing, so such rows can be tapped.
        return !items.get(position).optBoolean("is_section");
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        JSONObject item = items.get(position);
        view.setText(item.optString("name"));
        // The style is reset on each bind, so a recycled section view does not stay bold.
        view.setTypeface(null, item.optBoolean("is_section") ? Typeface.BOLD : Typeface.NORMAL);
        // the row's object is its tag, which the list's click reads
        view.setTag(item);
        return view;
    }
}
