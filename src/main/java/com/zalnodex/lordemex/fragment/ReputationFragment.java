/*
 * Shows the ratings a user has received, one tab per rating kind, defined in a raw JSON resource.
 * Tab indicators get an icon chosen by the tab value and, for good, normal and bad, a visible
 * count view. Each content fragment sends request 266 with the user_id from the host activity's
 * intent plus the tab's key/value, and on each reply writes the totals from "meta" into those
 * count views. Rows parse into ReputationItem; tapping one opens the rater's profile unless the
 * rater's status is "dead".
 */
package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.activity.ProfileActivity;
import com.zalnodex.lordemex.adapter.ContentAdapter;
import com.zalnodex.lordemex.fragment.tab.TabItem;
import com.zalnodex.lordemex.helper.CursorUtils;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.helper.JsonUtil;
public class ReputationFragment
  extends ListTabFragment
{
  /**
   * Assigned in addTab only for tabs whose value is good, normal or bad, and null until then.
   */
  TextView goodCountView;
  TextView normalCountView;
  TextView badCountView;
  
  // Gives ReputationAdapter access to the private cursor parser.
  static ReputationItem parseReputation(ReputationFragment fragment, Cursor cursor)
  {
    return fragment.parseReputation(cursor);
  }
  
  @Override
  public View createContentView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState)
  {
    LinearLayout layout = new LinearLayout(getActivity());
    // The layout wraps the base content view.
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(super.createContentView(inflater, container, savedInstanceState));
    return layout;
  }
  
  @Override
  protected void addTab(TabItem tabItem)
  {
    // The tab name serves as both the tab's tag and its visible title.
    TabHost.TabSpec spec = this.tabHost.newTabSpec(tabItem.name);
    View indicator = getActivity().getLayoutInflater().inflate(R.layout.tab_reputation_indicator, null);
    TextView title = (TextView)indicator.findViewById(R.id.title);
    title.setText(tabItem.name);
    if (!StringUtil.isEmpty(tabItem.value))
    {
      // The icon is found by name; a value of "good" looks up the drawable icon_eval_good.
      int iconId = getAppResources().getIdentifier("icon_eval_" + tabItem.value, "drawable", getActivity().getPackageName());
      Drawable icon = getAppResources().getDrawable(iconId);
      // setCompoundDrawables uses the drawable's bounds as given, so they are set to its intrinsic
      // size first.
      icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
      title.setCompoundDrawables(null, icon, null, null);
      title.setCompoundDrawablePadding(DisplayUtil.dpToPx(3.0F));
      if ("good".equals(tabItem.value))
      {
        this.goodCountView = ((TextView)indicator.findViewById(R.id.reputation_count));
        this.goodCountView.setVisibility(View.VISIBLE);
      }
      else if ("normal".equals(tabItem.value))
      {
        this.normalCountView = ((TextView)indicator.findViewById(R.id.reputation_count));
        this.normalCountView.setVisibility(View.VISIBLE);
      }
      else if ("bad".equals(tabItem.value))
      {
        this.badCountView = ((TextView)indicator.findViewById(R.id.reputation_count));
        this.badCountView.setVisibility(View.VISIBLE);
      }
    }
    // The content fragment receives its tab and request code 266 through these arguments.
    Bundle args = new Bundle();
    args.putParcelable("tab_item", tabItem);
    args.putInt("api_config", getContentApiConfig());
    spec.setIndicator(indicator);
    addTabSpec(spec, args);
  }
  
  @Override
  protected void addTabSpec(TabHost.TabSpec spec, Bundle args)
  {
    this.tabHost.addTab(spec, ReputationFragment.ReputationContentFragment.class, args);
  }
  
  @Override
  void onTabItemClick(TabItem item, View view, int position)
  {
    ReputationItem reputation = (ReputationItem)view.getTag(R.id.list_data);
    // Raters whose status is "dead" do not open a profile.
    if ((reputation != null) && (!"dead".equals(reputation.status)))
    {
      Intent intent = new Intent(getActivity(), ProfileActivity.class);
      intent.putExtra("user_id", reputation.userId);
      startActivity(intent);
    }
  }
  
  @Override
  ArrayList<TabItem> createTabItems()
  {
    ArrayList<TabItem> items = new ArrayList<>();
    JSONArray tabs = JsonUtil.loadJsonArray(R.raw.tab_reputation);
    int count = tabs.length();
    for (int i = 0; i < count; i++)
    {
      JSONObject tab = tabs.optJSONObject(i);
      TabItem tabItem = new TabItem();
      tabItem.id = JsonUtil.getInt(tab, "id");
      tabItem.name = JsonUtil.getString(tab, "name");
      tabItem.key = JsonUtil.getString(tab, "key");
      tabItem.value = JsonUtil.getString(tab, "value");
      // Every flagged tab overwrites defaultTabId, so the last one wins.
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
    return 266;
  }
  
  @Override
  ContentAdapter createAdapter(Context context)
  {
    return new ReputationAdapter(this, context);
  }
  
  @Override
  protected boolean isLoadEnabled()
  {
    return false;
  }
  
  @Override
  JSONObject buildRequestParams(ListTabFragment.ContentFragment fragment)
  {
    // The user id comes from the host activity's "user_id" extra; the params become {"user_id":
    // id, key: value}.
    String userId = getActivity().getIntent().getStringExtra("user_id");
    TabItem tabItem = fragment.getTabItem();
    JSONObject params = new JSONObject();
    JsonUtil.put(params, "user_id", userId);
    JsonUtil.put(params, tabItem.key, tabItem.value);
    return params;
  }
  
  private ReputationItem parseReputation(Cursor cursor)
  {
    // The rater's id, name, status and thumbnail come from the nested "user" object; fame,
    // message, created and subject come from the row itself.
    ReputationItem item = new ReputationItem(this);
    JSONObject row = CursorUtils.toJson(cursor);
    JSONObject user = row.optJSONObject("user");
    item.userId = JsonUtil.getString(user, "id");
    item.userName = JsonUtil.getString(user, "name");
    item.status = JsonUtil.getString(user, "status");
    item.thumbnailUrl = JsonUtil.getString(user, "photo_thumbnail_url");
    item.fame = JsonUtil.getString(row, "fame");
    item.message = JsonUtil.getString(row, "message");
    item.created = JsonUtil.getInt(row, "created");
    item.subject = JsonUtil.getString(row, "subject");
    return item;
  }

    public static class ReputationContentFragment
      extends ListTabFragment.ContentFragment
    {
      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
      {
        // The content view and empty view are set up before the base class builds the view.
        initContentView();
        setEmptyView(createEmptyView(R.string.empty_message_reputation, 0));
        return super.onCreateView(inflater, container, savedInstanceState);
      }
  
      @Override
      public void onApiResponse(ApiResponse response)
      {
        super.onApiResponse(response);
        // After the base class handles the list, the rating totals are read from the reply's
        // "meta" object.
        updateCounts(response.getData().optJSONObject("meta"));
      }
  
      public void updateCounts(JSONObject meta)
      {
        // Looks up the tab container by R.id.reputation_fragment in the activity's fragment
        // manager; if it is not a ReputationFragment, the counts stay unchanged.
        Fragment fragment = getFragmentManagerFromActivity().findFragmentById(R.id.reputation_fragment);
        if ((fragment instanceof ReputationFragment))
        {
          JSONObject ratings = meta.optJSONObject("ratings");
          ReputationFragment reputationFragment = (ReputationFragment)fragment;
          // Each total becomes a String with a leading space; a good total of 12 shows " 12".
          reputationFragment.goodCountView.setText(" " + JsonUtil.getInt(ratings, "good"));
          reputationFragment.normalCountView.setText(" " + JsonUtil.getInt(ratings, "normal"));
          reputationFragment.badCountView.setText(" " + JsonUtil.getInt(ratings, "bad"));
        }
      }
    }

    /** A rating a user got. */
    static class ReputationItem {
        String status;
        String userId;
        String userName;
        String thumbnailUrl;
        String fame;
        String message;
        String subject;
        int created;

        ReputationItem(ReputationFragment fragment) {
        }
    }

  /** Ratings: who rated and the message. */
  static class ReputationAdapter extends ContentAdapter {
    private final ReputationFragment fragment;

    ReputationAdapter(ReputationFragment fragment, Context context) {
      super(context);
      this.fragment = fragment;
    }

    protected String getTitle(Cursor cursor) {
      return parseReputation(fragment, cursor).userName;
    }

    protected String getDetail(Cursor cursor) {
      return parseReputation(fragment, cursor).message;
    }

    protected Object getData(Cursor cursor) {
      return parseReputation(fragment, cursor);
    }
  }
}
