/*
 * Shows the sales history as one unpaged list, fetched with request config 272 and no request
 * parameters. onCreate turns off paging and pull-to-refresh and sets the empty view.
 * onActivityCreated attaches the cursor adapter, and onResume reloads the first page each time the
 * screen returns. The adapter's bindView turns each cursor row into a SalesHistoryItem and stores
 * it as the row view's tag. onListItemClick reads that tag back to open the trading web screen for
 * the row's item id.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.activity.TradingWebActivity;
import com.zalnodex.lordemex.storage.AccountManager;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.helper.CursorUtils;
import com.zalnodex.lordemex.helper.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 売上履歴のフラグメントクラス
 */
public class SalesHistoryListFragment extends CacheListFragment {
	AccountManager userSettings;
	PriceFormatter priceFormatter;

    @Override
    protected int getApiConfig() { return 272; }

    @Override
    protected JSONObject getRequestParams() {
        return null;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userSettings = AccountManager.getInstance();
		priceFormatter = PriceFormatter.getInstance();

		setPagingEnabled(false);
        setPullToRefreshEnabled(false);
		initList();
		setCustomEmptyView(createEmptyView(R.string.empty_message_sales, R.string.empty_message_sales_content));
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setAdapter(new SalesHistoryCallback(this, getActivity()));
    }

	@Override
	public void onResume() {
		super.onResume();

		// Called on every resume rather than once in onCreate, so the list is fetched again each
		// time the screen comes back into view.
		loadFirstPage();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// A row without an item id (a withdrawal) does nothing when clicked.
		SalesHistoryItem item = (SalesHistoryItem) v.getTag(R.id.list_data);
		if (item != null && item.itemId != null) {
			Intent intent = new Intent(getActivity(), TradingWebActivity.class);
			intent.putExtra("item_id", item.itemId);
			startActivity(intent);
		}
	}

	/**
	 * Copies the row's JSON fields into a SalesHistoryItem. itemId stays null when the row has no
	 * "memo" object, because getJSONObject then throws and the catch leaves the field unset.
	 */
	private SalesHistoryItem toSalesHistoryItem(Cursor cursor) {
		JSONObject json = CursorUtils.toJsonObject(cursor);
		SalesHistoryItem salesHistoryItem = new SalesHistoryItem();
		salesHistoryItem.title = JsonUtil.getString(json, "title");
		salesHistoryItem.amount = JsonUtil.getLong(json, "amount");
		salesHistoryItem.type = JsonUtil.getString(json, "type");
		salesHistoryItem.photoUrl = JsonUtil.getString(json, "photo_url");
		salesHistoryItem.datetime = JsonUtil.getLong(json, "datetime");
		try {
			salesHistoryItem.itemId = JsonUtil.getString(json.getJSONObject("memo"), "item_id");
		} catch (JSONException e) {
			// memoが無い場合はitem_idを設定しない
		}

		return salesHistoryItem;
	}

    /** A row of the sales history. */
    static class SalesHistoryItem {
        String title;
        long amount;
        String type;
        String photoUrl;
        long datetime;
        String itemId;
    }

	/** Sales history rows: title and amount. */
	static class SalesHistoryCallback extends android.support.v4.widget.CursorAdapter {
		private final SalesHistoryListFragment fragment;

		SalesHistoryCallback(SalesHistoryListFragment fragment, android.content.Context context) {
			// Starts with a null cursor, so the adapter has no rows until a cursor is supplied.
			super(context, null, 0);
			this.fragment = fragment;
		}

		@Override
		public View newView(android.content.Context context, Cursor cursor, android.view.ViewGroup parent) {
			return android.view.LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
		}

		@Override
		public void bindView(View view, android.content.Context context, Cursor cursor) {
			// The tag is set each time a row is bound because views are reused, and
			// onListItemClick reads the tag of whichever row was tapped.
			view.setTag(R.id.list_data, fragment.toSalesHistoryItem(cursor));
			JSONObject json = CursorUtils.toJson(cursor);
			((android.widget.TextView) view.findViewById(R.id.item_name)).setText(json.optString("title"));
			((android.widget.TextView) view.findViewById(R.id.item_price)).setText(
					com.zalnodex.lordemex.storage.PriceFormatter.getInstance().format((int) json.optLong("amount")));
		}
	}
}
