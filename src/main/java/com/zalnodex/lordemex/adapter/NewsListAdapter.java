/*
 * Shows cached news rows. Each cursor row becomes JSON, then a NewsItem, which fills the title and
 * formatted update time and is stored on the view.
 */
package com.zalnodex.lordemex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.CursorUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.models.NewsItem;
import com.zalnodex.lordemex.storage.AccountManager;

import org.json.JSONObject;

/** News rows: title and date; the row's NewsItem is its tag R.id.list_data. */
public class NewsListAdapter extends CursorAdapter {

    public NewsListAdapter(Context context) {
        // Starts with no cursor; rows appear once a cursor is swapped in. Flags 0 turn off
        // automatic requery.
        super(context, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Only the cursor's current row is read, as CursorAdapter positions it for this view.
        JSONObject json = CursorUtils.toJson(cursor);
        NewsItem item = new NewsItem();
        item.id = JsonUtil.getInt(json, "id");
        item.header = JsonUtil.getString(json, "header");
        item.title = JsonUtil.getString(json, "title");
        // The update time comes from the "updated" key.
        item.updatedAt = JsonUtil.getTimestamp(json, "updated");
        // A click handler can read the NewsItem from this tag without going back to the cursor.
        view.setTag(R.id.list_data, item);
        ((TextView) view.findViewById(R.id.item_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.item_price)).setText(AccountManager.getInstance().formatDate(item.updatedAt));
    }
}
