/*
 * Lists the user's point history through CacheListFragment, using api config 267 and no request
 * params, with paging and pull-down refresh turned off. The singletons and the empty view are set
 * up in onCreate, the adapter in onActivityCreated, and a request runs on every resume.
 * PointHistoryAdapter starts with no cursor and, for each row, converts the cursor row to JSON and
 * shows its message and formatted amount.
 */
package com.zalnodex.lordemex.fragment;

import android.database.Cursor;
import android.os.Bundle;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.CursorUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.storage.AccountManager;
import com.zalnodex.lordemex.storage.PriceFormatter;

import org.json.JSONObject;

public class PointHistoryListFragment extends CacheListFragment {

  /**
   * Both fields are obtained from their singletons in onCreate.
   */
  AccountManager dataStore;
  PriceFormatter priceFormatter;

  @Override
  protected int getApiConfig() {
    return 267;
  }

  @Override
  protected JSONObject getRequestParams() {
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataStore = AccountManager.getInstance();
    priceFormatter = PriceFormatter.getInstance();

    setPagingEnabled(false);
    setRefreshEnabled(false);
    configureList();

    // The empty view is set in onCreate, before the list view exists.
    setEmptyView(createEmptyMessageView(R.string.empty_message_point, R.string.empty_message_point_content));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Starts with a null cursor; the rows appear once a cursor is supplied.
    setAdapter(new PointHistoryAdapter(this, getActivity()));
  }

  @Override
  public void onResume() {
    super.onResume();
    requestData();

  }

  /**
   * Builds the row model from the current cursor row's JSON form, reading message, amount and
   * created.
   */
  private PointHistoryItem toHistoryItem(Cursor c) {
    JSONObject json = CursorUtils.toJson(c);
    PointHistoryItem item = new PointHistoryItem();
    item.message = JsonUtil.getString(json, "message");
    item.amount = JsonUtil.getInt(json, "amount");
    item.created = JsonUtil.getInt(json, "created");
    return item;
  }

    /** A row of the point history. */
    static class PointHistoryItem {
        String message;
        int amount;
        int created;
    }

    /** Rows of the cached list: message and detail. */
    static class PointHistoryAdapter extends android.support.v4.widget.CursorAdapter {
        PointHistoryAdapter(PointHistoryListFragment owner, android.content.Context context) {
            // Flags of 0 leave automatic requery and content observation off.
            super(context, null, 0);
        }

        @Override
        public android.view.View newView(android.content.Context context, android.database.Cursor cursor, android.view.ViewGroup parent) {
            return android.view.LayoutInflater.from(context).inflate(com.zalnodex.lordemex.R.layout.row_item, parent, false);
        }

        @Override
        public void bindView(android.view.View view, android.content.Context context, android.database.Cursor cursor) {
            // optString gives "" and optInt gives 0 for missing keys, so a partial row still
            // binds.
            org.json.JSONObject json = com.zalnodex.lordemex.helper.CursorUtils.toJson(cursor);
            ((android.widget.TextView) view.findViewById(com.zalnodex.lordemex.R.id.item_name)).setText(json.optString("message"));
            ((android.widget.TextView) view.findViewById(com.zalnodex.lordemex.R.id.item_price)).setText(com.zalnodex.lordemex.storage.PriceFormatter.getInstance().formatPoint(json.optInt("amount")));
        }
    }
}
