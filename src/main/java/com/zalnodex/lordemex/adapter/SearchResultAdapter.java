package com.zalnodex.lordemex.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.activity.ItemDetailActivity;
import com.zalnodex.lordemex.models.Item;
import com.zalnodex.lordemex.storage.PriceFormatter;

/**
 * Items of a cached list answer (timeline, search results, a user's items), one row each with
 * name, price and a sold-out mark. A tap on a row opens its item's detail.
 */
public class SearchResultAdapter extends CursorAdapter {

    private final int columnCount;

    public SearchResultAdapter(Context context, int columnCount) {
        super(context, null, 0);
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Item item = Item.fromCursor(cursor);
        view.setTag(R.id.list_data, item);
        view.setOnClickListener(new OpenItemClickListener(item));
        ((TextView) view.findViewById(R.id.item_name)).setText(item.name);
        String price = PriceFormatter.getInstance().format(item.price);
        ((TextView) view.findViewById(R.id.item_price)).setText(
                "sold_out".equals(item.status) ? price + " SOLD" : price);
    }

    /** Opens the item's detail, as a liked item's row does. */
    static class OpenItemClickListener implements View.OnClickListener {
        private final Item item;

        OpenItemClickListener(Item item) {
            this.item = item;
        }

        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), ItemDetailActivity.class);
            intent.putExtra("name", item.name);
            intent.putExtra("id", item.id);
            v.getContext().startActivity(intent);
        }
    }
}
