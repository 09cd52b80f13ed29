package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.adapter.ContentAdapter;
import com.zalnodex.lordemex.fragment.tab.TabItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Base for screens that show a tab host where every tab is a ListTabFragment$ContentFragment.
 * Subclasses supply the tab items, the adapter, the api config, the request params and the click
 * handling.
 */
public abstract class ListTabFragment extends ShowCameraFragment {

  ArrayList<TabItem> tabItems;
  protected FragmentTabHost tabHost;
  int defaultTabId;

  abstract ContentAdapter createAdapter(Context context);

  abstract int getContentApiConfig();

  abstract JSONObject buildRequestParams(ListTabFragment$ContentFragment fragment);

  abstract void onTabItemClick(TabItem item, View view, int position);

  abstract ArrayList<TabItem> createTabItems();

  protected void onListViewReady(ListView listView) {
  }

  protected boolean isLoadEnabled() {
    return true;
  }

  @Override
  public View createContentView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_list_tab_new, container, false);
    tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
    tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
    tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
    try {
      initTabs(savedInstanceState);
    } catch (Exception e) {
      // Any failure while building the tabs is rethrown unchecked, so it escapes view creation.
      throw new RuntimeException("cannot initialize : " + e);
    }
    return view;
  }

  private void initTabs(Bundle savedInstanceState) {
    tabItems = createTabItems();

    int size = tabItems.size();
    for (int i = 0; i < size; i++) {
      addTab(tabItems.get(i));
    }

    int currentId = defaultTabId;
    if (savedInstanceState != null) {
      // An id saved by onSaveInstanceState takes precedence over defaultTabId.
      currentId = savedInstanceState.getInt("default_id", defaultTabId);
    }

    tabHost.setCurrentTab(findTabIndex(currentId));
  }

  protected void addTab(TabItem tabItem) {
    TabHost.TabSpec spec = tabHost.newTabSpec(tabItem.title);
    View view = getActivity().getLayoutInflater().inflate(R.layout.tab_indicator, null);
    TextView titleView = (TextView) view.findViewById(R.id.title);
    titleView.setText(tabItem.title);
    Bundle args = new Bundle();
    args.putParcelable("tab_item", tabItem);
    // Every tab gets the same api config. Tabs differ only in their "tab_item".
    args.putInt("api_config", getContentApiConfig());
    spec.setIndicator(view);
    addTabSpec(spec, args);
  }

  protected void addTabSpec(TabHost.TabSpec spec, Bundle args) {
    tabHost.addTab(spec, ListTabFragment$ContentFragment.class, args);
  }

  /**
   * Returns the first tab whose id matches. If no tab matches, for example after a stale saved id,
   * it returns 0, the first tab.
   */
  private int findTabIndex(int tabId) {
    int index = 0;
    int size = tabItems.size();
    for (int i = 0; i < size; i++) {
      if (tabItems.get(i).id == tabId) {
        index = i;
        break;
      }
    }
    return index;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The tab id is saved, not the index, so the restored tab is found through findTabIndex.
    outState.putInt("default_id", tabItems.get(tabHost.getCurrentTab()).id);
    super.onSaveInstanceState(outState);
  }

}
