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
/**
 * Tabs listing the ratings a user received, using API config 266. The user id comes from the
 * hosting activity's "user_id" extra. Each tab indicator carries an icon and, for good, normal and
 * bad, a count.
 */
public class ReputationFragment
  extends ListTabFragment
{
  /**
   * Each count view is set only when a tab with value "good", "normal" or "bad" exists; otherwise
   * it stays null. updateCounts writes to all three.
   */
  TextView goodCountView;
  TextView normalCountView;
  TextView badCountView;
  
  // Gives ReputationAdapter access to the private cursor parser.
  static ReputationItem access$2500(ReputationFragment paramReputationFragment, Cursor paramCursor)
  {
    return paramReputationFragment.parseReputation(paramCursor);
  }
  
  @Override
  public View createContentView(LayoutInflater paramLayoutInflater, FrameLayout paramFrameLayout, Bundle paramBundle)
  {
    LinearLayout localLinearLayout = new LinearLayout(getActivity());
    // 1 is VERTICAL; the layout wraps the base content view.
    localLinearLayout.setOrientation(1);
    localLinearLayout.addView(super.createContentView(paramLayoutInflater, paramFrameLayout, paramBundle));
    return localLinearLayout;
  }
  
  @Override
  protected void addTab(TabItem paramTabItem)
  {
    TabHost.TabSpec localTabSpec = this.tabHost.newTabSpec(paramTabItem.name);
    View localView = getActivity().getLayoutInflater().inflate(R.layout.tab_reputation_indicator, null);
    TextView localTextView = (TextView)localView.findViewById(R.id.title);
    localTextView.setText(paramTabItem.name);
    if (!StringUtil.isEmpty(paramTabItem.value))
    {
      // The icon is found by name: value "good" looks up drawable icon_eval_good. getIdentifier
      // returns 0 when no such drawable exists, and getDrawable(0) then throws.
      int i = getAppResources().getIdentifier("icon_eval_" + paramTabItem.value, "drawable", getActivity().getPackageName());
      Drawable localDrawable = getAppResources().getDrawable(i);
      // setCompoundDrawables does not size the drawable, so bounds are set to its intrinsic size
      // here.
      localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
      localTextView.setCompoundDrawables(null, localDrawable, null, null);
      localTextView.setCompoundDrawablePadding(DisplayUtil.dpToPx(3.0F));
      if ("good".equals(paramTabItem.value))
      {
        this.goodCountView = ((TextView)localView.findViewById(R.id.reputation_count));
        this.goodCountView.setVisibility(0);
      }
      else if ("normal".equals(paramTabItem.value))
      {
        this.normalCountView = ((TextView)localView.findViewById(R.id.reputation_count));
        this.normalCountView.setVisibility(0);
      }
      else if ("bad".equals(paramTabItem.value))
      {
        this.badCountView = ((TextView)localView.findViewById(R.id.reputation_count));
        this.badCountView.setVisibility(0);
      }
    }
    Bundle localBundle = new Bundle();
    // Each content fragment receives its tab item and the API config through its arguments.
    localBundle.putParcelable("tab_item", paramTabItem);
    localBundle.putInt("api_config", getContentApiConfig());
    localTabSpec.setIndicator(localView);
    addTabSpec(localTabSpec, localBundle);
  }
  
  @Override
  protected void addTabSpec(TabHost.TabSpec paramTabSpec, Bundle paramBundle)
  {
    this.tabHost.addTab(paramTabSpec, ReputationFragment.ReputationContentFragment.class, paramBundle);
  }
  
  @Override
  void onTabItemClick(TabItem paramTabItem, View paramView, int paramInt)
  {
    ReputationItem localReputationItem = (ReputationItem)paramView.getTag(R.id.list_data);
    // Reviewers whose status is "dead" do not open a profile.
    if ((localReputationItem != null) && (!"dead".equals(localReputationItem.status)))
    {
      Intent localIntent = new Intent(getActivity(), ProfileActivity.class);
      localIntent.putExtra("user_id", localReputationItem.userId);
      startActivity(localIntent);
    }
  }
  
  @Override
  ArrayList<TabItem> createTabItems()
  {
    ArrayList<TabItem> localArrayList = new ArrayList<>();
    JSONArray localJSONArray = JsonUtil.loadJsonArray(R.raw.tab_reputation);
    int j = localJSONArray.length();
    for (int i = 0; i < j; i++)
    {
      JSONObject localJSONObject = localJSONArray.optJSONObject(i);
      TabItem localTabItem = new TabItem();
      localTabItem.id = JsonUtil.getInt(localJSONObject, "id");
      localTabItem.name = JsonUtil.getString(localJSONObject, "name");
      localTabItem.key = JsonUtil.getString(localJSONObject, "key");
      localTabItem.value = JsonUtil.getString(localJSONObject, "value");
      // If several tabs are flagged default, the last one wins.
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
    return 266;
  }
  
  @Override
  ContentAdapter createAdapter(Context paramContext)
  {
    return new ReputationAdapter(this, paramContext);
  }
  
  @Override
  protected boolean isLoadEnabled()
  {
    return false;
  }
  
  @Override
  JSONObject buildRequestParams(ListTabFragment.ContentFragment paramContentFragment)
  {
    // The user id is read from the activity's intent, not from fragment arguments.
    String str = getActivity().getIntent().getStringExtra("user_id");
    TabItem localTabItem = paramContentFragment.getTabItem();
    JSONObject localJSONObject = new JSONObject();
    JsonUtil.put(localJSONObject, "user_id", str);
    JsonUtil.put(localJSONObject, localTabItem.key, localTabItem.value);
    return localJSONObject;
  }
  
  private ReputationItem parseReputation(Cursor paramCursor)
  {
    ReputationItem localReputationItem = new ReputationItem(this);
    JSONObject localJSONObject1 = CursorUtils.toJson(paramCursor);
    // Reviewer fields come from the nested "user" object; the rating fields come from the
    // top-level row.
    JSONObject localJSONObject2 = localJSONObject1.optJSONObject("user");
    localReputationItem.userId = JsonUtil.getString(localJSONObject2, "id");
    localReputationItem.userName = JsonUtil.getString(localJSONObject2, "name");
    localReputationItem.status = JsonUtil.getString(localJSONObject2, "status");
    localReputationItem.thumbnailUrl = JsonUtil.getString(localJSONObject2, "photo_thumbnail_url");
    localReputationItem.fame = JsonUtil.getString(localJSONObject1, "fame");
    localReputationItem.message = JsonUtil.getString(localJSONObject1, "message");
    localReputationItem.created = JsonUtil.getInt(localJSONObject1, "created");
    localReputationItem.subject = JsonUtil.getString(localJSONObject1, "subject");
    return localReputationItem;
  }

    /**
     * Content for one rating tab. It also pushes the rating totals into the parent's tab indicators.
     */
    public static class ReputationContentFragment
      extends ListTabFragment.ContentFragment
    {
      @Override
      public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
      {
        initContentView();
        // The empty view is set before the base class builds its view.
        setEmptyView(createEmptyView(R.string.empty_message_reputation, 0));
        return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
      }
  
      @Override
      public void onApiResponse(ApiResponse paramApiResponse)
      {
        super.onApiResponse(paramApiResponse);
        // The counts are refreshed from "meta" on every response.
        updateCounts(paramApiResponse.getData().optJSONObject("meta"));
      }
  
      public void updateCounts(JSONObject paramJSONObject)
      {
        // Looked up in the activity's fragment manager. Nothing is updated unless the fragment found
        // is a ReputationFragment.
        Fragment localFragment = getFragmentManagerFromActivity().findFragmentById(R.id.reputation_fragment);
        if ((localFragment instanceof ReputationFragment))
        {
          JSONObject localJSONObject = paramJSONObject.optJSONObject("ratings");
          ReputationFragment localReputationFragment = (ReputationFragment)localFragment;
          // The leading space separates the count from the tab title. All three count views must have
          // been set in addTab.
          localReputationFragment.goodCountView.setText(" " + JsonUtil.getInt(localJSONObject, "good"));
          localReputationFragment.normalCountView.setText(" " + JsonUtil.getInt(localJSONObject, "normal"));
          localReputationFragment.badCountView.setText(" " + JsonUtil.getInt(localJSONObject, "bad"));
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
      return access$2500(fragment, cursor).userName;
    }

    protected String getDetail(Cursor cursor) {
      return access$2500(fragment, cursor).message;
    }

    protected Object getData(Cursor cursor) {
      return access$2500(fragment, cursor);
    }
  }
}
