package com.zalnodex.lordemex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnodex.lordemex.R;

/**
 * Rows of a tab list (a user's items, trades, ratings) from the cache: each row shows a title and
 * a detail line that subclasses take from the row's JSON, and holds the row's model (getData) as
 * its tag R.id.list_data.
 */
public abstract class ContentAdapter extends CursorAdapter {

    public ContentAdapter(Context context) {
        super(context, null, 0);
    }

    protected abstract String getTitle(Cursor cursor);

    protected abstract String getDetail(Cursor cursor);

    protected abstract Object getData(Cursor cursor);

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        view.setTag(R.id.list_data, getData(cursor));
        ((TextView) view.findViewById(R.id.item_name)).setText(getTitle(cursor));
        ((TextView) view.findViewById(R.id.item_price)).setText(getDetail(cursor));
    }
}
