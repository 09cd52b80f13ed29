/*
 * Shows the logged-in user's listed items in tabs, each tab requesting its own list from API
 * config 258. The tabs come from the raw array R.raw.tab_exhibited_item, and the one flagged
 * "is_default" sets defaultTabId. For each tab, buildRequestParams sends the user id as
 * "seller_id" plus that tab's key and value. Rows show an item's name and formatted price. Tapping
 * a row opens TradingWebActivity on tab id 2 and ItemDetailActivity on any other tab.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.ItemDetailActivity;
import com.zalnodex.lordemex.activity.TradingWebActivity;
import com.zalnodex.lordemex.adapter.ContentAdapter;
import com.zalnodex.lordemex.fragment.tab.TabItem;
import com.zalnodex.lordemex.models.Item;
import com.zalnodex.lordemex.helper.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExhibitedItemTabFragment extends ListTabFragment {

    public static ExhibitedItemTabFragment newInstance() {
        return new ExhibitedItemTabFragment();
    }

    @Override
    protected void onListViewReady(ListView listView) {
        listView.setDividerHeight(0);
    }

    @Override
    ContentAdapter createAdapter(Context context) {
        return new ExhibitedItemAdapter(this, context);
    }

    @Override
    protected ArrayList<TabItem> createTabItems() {
        ArrayList<TabItem> list = new ArrayList<TabItem>();
        // One TabItem per array element, in resource order.
        final JSONArray arr = JsonUtil.readRawArray(R.raw.tab_exhibited_item);
        final int size = arr.length();
        for (int i = 0; i < size; i++) {
            JSONObject obj = arr.optJSONObject(i);
            TabItem item = new TabItem();
            item.id = JsonUtil.getInt(obj, "id");
            item.name = JsonUtil.getString(obj, "name");
            item.key = JsonUtil.getString(obj, "key");
            item.value = JsonUtil.getString(obj, "value");
            item.value = JsonUtil.getString(obj, "api_value");
            if (JsonUtil.getBoolean(obj, "is_default")) {
                // If several elements are flagged, the last one wins; if none is, defaultTabId
                // keeps whatever value it had.
                defaultTabId = item.id;
            }
            list.add(item);
        }
        return list;
    }

    @Override
    int getContentApiConfig() {
        return 258;
    }

    @Override
    void onTabItemClick(TabItem currentTab, View view, int position) {
        // Views without an Item tag give null and the tap is ignored.
        Item listItem = (Item) view.getTag(R.id.list_data);
        if (listItem != null) {
            // Tab 2 opens the trading page with only the item id; every other tab opens the detail
            // screen with both name and id.
            if (currentTab.id == 2) {
                Intent intent = new Intent(getActivity(), TradingWebActivity.class);
                intent.putExtra("item_id", listItem.id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                intent.putExtra("name", listItem.name);
                intent.putExtra("id", listItem.id);
                startActivity(intent);
            }
        }
    }

    @Override
    public JSONObject buildRequestParams(ListTabFragment.ContentFragment content) {
        // Read at request time, so each tab's request uses whoever is logged in when it loads.
        String seller_id = ThisApplication.getInstance().getLoggedInUserId();
        TabItem tabItem = content.getTabItem();

        JSONObject params = new JSONObject();
        JsonUtil.put(params, "seller_id", seller_id);
        // The tab's own key becomes the parameter name: a tab with key k and value v sends
        // {"seller_id": id, k: v}.
        JsonUtil.put(params, tabItem.key, tabItem.value);

        return params;
    }

    @Override
    protected boolean isScreenTrackingEnabled() {
        return true;
    }

    /** The user's listed items: name and price. */
    static class ExhibitedItemAdapter extends ContentAdapter {
        /**
         * The fragment argument is not kept; only the context reaches ContentAdapter.
         */
        ExhibitedItemAdapter(ExhibitedItemTabFragment fragment, Context context) {
            super(context);
        }

        /**
         * Each of these three methods parses the current cursor row again through Item.fromCursor.
         */
        protected String getTitle(android.database.Cursor cursor) {
            return Item.fromCursor(cursor).name;
        }

        protected String getDetail(android.database.Cursor cursor) {
            // The price is shown through the shared PriceFormatter rather than as a raw number.
            return com.zalnodex.lordemex.storage.PriceFormatter.getInstance().format(Item.fromCursor(cursor).price);
        }

        protected Object getData(android.database.Cursor cursor) {
            return Item.fromCursor(cursor);
        }
    }
}
