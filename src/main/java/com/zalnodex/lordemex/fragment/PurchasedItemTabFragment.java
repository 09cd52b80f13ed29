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

/**
 * Purchased-item tabs defined in R.raw.tab_purchased_item, using API config 265. Rows are parsed
 * from the cursor into Item objects.
 */
public class PurchasedItemTabFragment
  extends ListTabFragment
{
  public static PurchasedItemTabFragment newInstance()
  {
    return new PurchasedItemTabFragment();
  }

  // Gives PurchasedItemAdapter access to the private cursor parser.
  static Item access$2400(PurchasedItemTabFragment paramPurchasedItemTabFragment, Cursor paramCursor)
  {
    return paramPurchasedItemTabFragment.parseItem(paramCursor);
  }
  
  /**
   * Despite its name, this is the factory for a new fragment.
   */
  public static PurchasedItemTabFragment isActivityReady()
  {
    return new PurchasedItemTabFragment();
  }
  
  @Override
  protected void onListViewReady(ListView paramListView)
  {
    paramListView.setDividerHeight(0);
  }
  
  @Override
  ContentAdapter createAdapter(Context paramContext)
  {
    return new PurchasedItemAdapter(this, paramContext);
  }
  
  @Override
  protected ArrayList<TabItem> createTabItems()
  {
    ArrayList<TabItem> localArrayList = new ArrayList<>();
    JSONArray localJSONArray = JsonUtil.loadJsonArray(R.raw.tab_purchased_item);
    int j = localJSONArray.length();
    for (int i = 0; i < j; i++)
    {
      JSONObject localJSONObject = localJSONArray.optJSONObject(i);
      TabItem localTabItem = new TabItem();
      localTabItem.id = JsonUtil.getInt(localJSONObject, "id");
      localTabItem.name = JsonUtil.getString(localJSONObject, "name");
      localTabItem.key = JsonUtil.getString(localJSONObject, "key");
      localTabItem.value = JsonUtil.getString(localJSONObject, "value");
      // If several tabs are flagged default, the last one wins. If none is flagged, defaultTabId
      // keeps its previous value.
      if (JsonUtil.getBoolean(localJSONObject, "is_default")) {
        this.defaultTabId = localTabItem.id;
      }
      localArrayList.add(localTabItem);
    }
    return localArrayList;
  }
  
  @Override
  int getContentApiConfig()
  {
    return 265;
  }
  
  @Override
  void onTabItemClick(TabItem paramTabItem, View paramView, int paramInt)
  {
    // Rows without an Item tag do nothing when clicked.
    Item localItem = (Item)paramView.getTag(R.id.list_data);
    if (localItem != null)
    {
      // Tab id 1 opens the trading web screen; every other tab opens the item detail.
      if (paramTabItem.id == 1)
      {
        Intent localIntent = new Intent(getActivity(), TradingWebActivity.class);
        localIntent.putExtra("item_id", localItem.id);
        startActivity(localIntent);
      }
      else
      {
        Intent localIntent = new Intent(getActivity(), ItemDetailActivity.class);
        localIntent.putExtra("name", localItem.name);
        localIntent.putExtra("id", localItem.id);
        startActivity(localIntent);
      }
    }
  }
  
  @Override
  public JSONObject buildRequestParams(ListTabFragment.ContentFragment paramContentFragment)
  {
    TabItem localTabItem = paramContentFragment.getTabItem();
    JSONObject localJSONObject = new JSONObject();
    // The request carries only the selected tab's single key/value filter.
    JsonUtil.put(localJSONObject, localTabItem.key, localTabItem.value);
    return localJSONObject;
  }
  
  private Item parseItem(Cursor paramCursor)
  {
    Item localItem = new Item();
    JSONObject localJSONObject = CursorUtils.toJson(paramCursor);
    localItem.id = localJSONObject.optString("item_id");
    localItem.name = localJSONObject.optString("name");
    localItem.status = localJSONObject.optString("status");
    JSONArray localJSONArray = localJSONObject.optJSONArray("photo_thumbnail_url");
    // Only the first thumbnail is kept. It is null when the array is missing, and "" when the
    // array is empty.
    localItem.thumbnailUrl = localJSONArray != null ? localJSONArray.optString(0) : null;
    return localItem;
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
      return access$2400(fragment, cursor).name;
    }

    protected String getDetail(Cursor cursor) {
      return access$2400(fragment, cursor).status;
    }

    protected Object getData(Cursor cursor) {
      return access$2400(fragment, cursor);
    }
  }
}
