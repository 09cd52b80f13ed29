/*
 * Lists the items the user has bought, in tabs. The tabs come from a raw JSON resource; each tab's
 * key/value pair is the only filter on content request 265. Rows are parsed from the cursor into
 * Item objects for the adapter. A tap opens the trading page on tab id 1 and the item detail
 * screen on every other tab.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.activity.ItemDetailActivity;
import com.zalnodex.lordemex.activity.TradingWebActivity;
import com.zalnodex.lordemex.adapter.ContentAdapter;
import com.zalnodex.lordemex.fragment.tab.TabItem;
import com.zalnodex.lordemex.helper.CursorUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.models.Item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchasedItemTabFragment
  extends ListTabFragment
{
  public static PurchasedItemTabFragment newInstance()
  {
    return new PurchasedItemTabFragment();
  }

  // Gives PurchasedItemAdapter access to the private cursor parser.
  static Item parseItem(PurchasedItemTabFragment fragment, Cursor cursor)
  {
    return fragment.parseItem(cursor);
  }
  
  /**
   * Returns a new instance, as newInstance does; no existing fragment is involved.
   */
  public static PurchasedItemTabFragment isActivityReady()
  {
    return new PurchasedItemTabFragment();
  }
  
  @Override
  protected void onListViewReady(ListView listView)
  {
    listView.setDividerHeight(0);
  }
  
  @Override
  ContentAdapter createAdapter(Context context)
  {
    return new PurchasedItemAdapter(this, context);
  }
  
  @Override
  protected ArrayList<TabItem> createTabItems()
  {
    ArrayList<TabItem> items = new ArrayList<>();
    // Each tab object supplies an id, a name, a request key and value, and an optional is_default
    // flag.
    JSONArray tabs = JsonUtil.loadJsonArray(R.raw.tab_purchased_item);
    int count = tabs.length();
    for (int i = 0; i < count; i++)
    {
      JSONObject tab = tabs.optJSONObject(i);
      TabItem tabItem = new TabItem();
      tabItem.id = JsonUtil.getInt(tab, "id");
      tabItem.name = JsonUtil.getString(tab, "name");
      tabItem.key = JsonUtil.getString(tab, "key");
      tabItem.value = JsonUtil.getString(tab, "value");
      // Every flagged tab overwrites defaultTabId, so the last one wins; if tabs 1 and 2 are both
      // flagged, 2 is the default.
      if (JsonUtil.getBoolean(tab, "is_default")) {
        this.defaultTabId = tabItem.id;
      }
      items.add(tabItem);
    }
    return items;
  }
  
  @Override
  int getContentApiConfig()
  {
    return 265;
  }
  
  @Override
  void onTabItemClick(TabItem item, View view, int position)
  {
    // Rows with no Item stored under R.id.list_data are ignored.
    Item purchased = (Item)view.getTag(R.id.list_data);
    if (purchased != null)
    {
      // Tab id 1 opens the trading page by item id; every other tab opens the item detail with its
      // name and id.
      if (item.id == 1)
      {
        Intent intent = new Intent(getActivity(), TradingWebActivity.class);
        intent.putExtra("item_id", purchased.id);
        startActivity(intent);
      }
      else
      {
        Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
        intent.putExtra("name", purchased.name);
        intent.putExtra("id", purchased.id);
        startActivity(intent);
      }
    }
  }
  
  @Override
  public JSONObject buildRequestParams(ListTabFragment.ContentFragment fragment)
  {
    TabItem tabItem = fragment.getTabItem();
    JSONObject params = new JSONObject();
    // A tab with key k and value v produces the params {k: v}.
    JsonUtil.put(params, tabItem.key, tabItem.value);
    return params;
  }
  
  private Item parseItem(Cursor cursor)
  {
    Item item = new Item();
    // The row is converted to JSON before reading. The thumbnail is the first array entry, null
    // when the array is absent, and "" when the array is empty.
    JSONObject row = CursorUtils.toJson(cursor);
    item.id = row.optString("item_id");
    item.name = row.optString("name");
    item.status = row.optString("status");
    JSONArray thumbnails = row.optJSONArray("photo_thumbnail_url");
    item.thumbnailUrl = thumbnails != null ? thumbnails.optString(0) : null;
    return item;
  }
  
  @Override
  protected boolean isScreenTrackingEnabled()
  {
    return true;
  }

  /** The user's bought items: name and trade status. */
  static class PurchasedItemAdapter extends ContentAdapter {
    private final PurchasedItemTabFragment fragment;

    PurchasedItemAdapter(PurchasedItemTabFragment fragment, Context context) {
      super(context);
      this.fragment = fragment;
    }

    protected String getTitle(Cursor cursor) {
      return parseItem(fragment, cursor).name;
    }

    protected String getDetail(Cursor cursor) {
      return parseItem(fragment, cursor).status;
    }

    protected Object getData(Cursor cursor) {
      return parseItem(fragment, cursor);
    }
  }
}
