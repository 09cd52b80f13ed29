/*
 * Builds a tab screen in which every tab hosts a ListTabFragment.ContentFragment, one per TabItem
 * returned by createTabItems, added in list order so a tab's index equals its position in
 * tabItems. addTab gives each tab arguments holding its TabItem and the shared api config. Each
 * child reaches this fragment through getParentFragment to get its adapter, request params, load
 * gating, list view setup and click handling, so tabs must be created through this host's child
 * fragment manager. The current tab is saved by its TabItem id under "default_id" and restored by
 * id, falling back to defaultTabId.
 */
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

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import com.zalnodex.lordemex.fragment.tab.TabItem;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.ui.OnPullDownListener;
import com.zalnodex.lordemex.ui.PullDownListView;
/**
 * Base for screens that show a tab host where every tab is a ListTabFragment.ContentFragment.
 * Subclasses supply the tab items, the adapter, the api config, the request params and the click
 * handling.
 */
public abstract class ListTabFragment extends ShowCameraFragment {

  /**
   * Filled once by initTabs; onSaveInstanceState and findTabIndex rely on list index and tab index
   * being the same.
   */
  ArrayList<TabItem> tabItems;
  protected FragmentTabHost tabHost;
  /**
   * An id, not an index; findTabIndex turns it into an index, and an id that matches no item
   * selects the first tab. Nothing here assigns it, so it stays 0 unless a subclass sets it before
   * createContentView runs.
   */
  int defaultTabId;

  abstract ContentAdapter createAdapter(Context context);

  abstract int getContentApiConfig();

  /**
   * Called from each ContentFragment.getRequestParams with the calling child, so the subclass can
   * read that tab's TabItem.
   */
  abstract JSONObject buildRequestParams(ListTabFragment.ContentFragment fragment);

  abstract void onTabItemClick(TabItem item, View view, int position);

  abstract ArrayList<TabItem> createTabItems();

  /**
   * Called once per tab from ContentFragment.onActivityCreated, after that tab's adapter has been
   * set.
   */
  protected void onListViewReady(ListView listView) {
  }

  /**
   * Checked by ContentFragment.loadData on every call; returning false skips the inherited load
   * for all tabs.
   */
  protected boolean isLoadEnabled() {
    return true;
  }

  @Override
  public View createContentView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_list_tab_new, container, false);
    tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
    // setup must run before any addTab. Using the child fragment manager makes this fragment the
    // parent of every tab, which getParentTabFragment depends on.
    tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
    // the host's own tab widget: the view is not in the activity yet
    ((android.widget.TabWidget) view.findViewById(android.R.id.tabs)).setDividerDrawable(R.drawable.tab_divider);
    // Any exception from createTabItems or tab setup is rethrown unchecked, with the original
    // exception's text in the message.
    try {
      initTabs(savedInstanceState);
    } catch (Exception e) {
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

    // Example: defaultTabId 3 and a saved "default_id" of 2 give currentId 2, which selects the
    // tab whose item id is 2.
    int currentId = defaultTabId;
    if (savedInstanceState != null) {
      currentId = savedInstanceState.getInt("default_id", defaultTabId);
    }

    // Runs after every tab is added, because the index must exist in the host.
    tabHost.setCurrentTab(findTabIndex(currentId));
  }

  protected void addTab(TabItem tabItem) {
    TabHost.TabSpec spec = tabHost.newTabSpec(tabItem.name);
    View view = getActivity().getLayoutInflater().inflate(R.layout.tab_indicator, null);
    TextView titleView = (TextView) view.findViewById(R.id.title);
    titleView.setText(tabItem.name);
    Bundle args = new Bundle();
    args.putParcelable("tab_item", tabItem);
    // Every tab receives the same api config; only the TabItem differs between tabs.
    args.putInt("api_config", getContentApiConfig());
    spec.setIndicator(view);
    addTabSpec(spec, args);
  }

  /**
   * The tab content class is chosen here, so a subclass can override this to supply a different
   * fragment class.
   */
  protected void addTabSpec(TabHost.TabSpec spec, Bundle args) {
    tabHost.addTab(spec, ListTabFragment.ContentFragment.class, args);
  }

  /**
   * Linear search by item id that stops at the first match. Example: ids 1, 2, 3 and tabId 5 give
   * 0.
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
    // Saves the id, not the index, which only works while tabItems still lines up with the tabs.
    outState.putInt("default_id", tabItems.get(tabHost.getCurrentTab()).id);
    super.onSaveInstanceState(outState);
  }

    /**
     * Must be a child fragment of a ListTabFragment: getParentTabFragment casts getParentFragment,
     * and that cast fails for any other parent.
     */
    public static class ContentFragment extends CacheListFragment implements OnPullDownListener {

      private ContentAdapter adapter;
      private TabItem tabItem;
      private int apiConfig;

      protected ListTabFragment getParentTabFragment() {
        return (ListTabFragment) getParentFragment();
      }

      @Override
      protected void loadData() {
        // The gate is asked on every load, so a subclass can turn loading on or off at runtime.
        if (getParentTabFragment().isLoadEnabled()) {
          super.loadData();
        }
      }

      @Override
      public int getApiConfig() {
        return this.apiConfig;
      }

      @Override
      protected JSONObject getRequestParams() {
        return getParentTabFragment().buildRequestParams(this);
      }

      public TabItem getTabItem() {
        return tabItem;
      }

      @Override
      public void onItemClick(ListView listView, View view, int position, long id) {
        getParentTabFragment().onTabItemClick(tabItem, view, position);
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the arguments built in addTab.
        tabItem = getArguments().getParcelable("tab_item");
        apiConfig = getArguments().getInt("api_config");
        // Created once per fragment instance here and attached in onActivityCreated, after the
        // list view exists.
        adapter = getParentTabFragment().createAdapter(getActivity());
      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty view depends on the concrete parent class and the tab id. Example: a parent of
        // type ExhibitedItemTabFragment with tab id 2 gets the trade title and 0 as its content
        // resource. Other ids or parents keep the inherited empty view.
        Fragment f = getParentFragment();
        if (f instanceof ExhibitedItemTabFragment) {
          View view = null;
          switch (tabItem.id) {
            case 1:
              view = createEmptyMessageView(R.string.empty_message_exhibit_title, R.string.empty_message_exhibit_content);
              break;
            case 2:
              view = createEmptyMessageView(R.string.empty_message_trade_title, 0);
              break;
            case 3:
              view = createEmptyMessageView(R.string.empty_message_purchased, 0);
              break;
          }
          if (view != null) {
            setEmptyView(view);
          }
        } else if (f instanceof PurchasedItemTabFragment) {
          View view = null;
          switch (tabItem.id) {
            case 1:
              view = createEmptyMessageView(R.string.empty_message_purchase_title, R.string.empty_message_purchase_content);
              break;
            case 2:
              view = createEmptyMessageView(R.string.empty_message_past_trade, 0);
              break;
          }
          if (view != null) {
            setEmptyView(view);
          }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
      }

      @Override
      public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAdapter(adapter);
        ListView listView = getContentListView();
        getParentTabFragment().onListViewReady(listView);
        ((PullDownListView) listView).setOnPullDownListener(this);

      }

      @Override
      public void onPullDownChanged(PullDownListView listView, int state) {
        // For pull-down states up to 1, scroll handling runs with scroll state 0, the value of
        // AbsListView.OnScrollListener.SCROLL_STATE_IDLE.
        if (state <= 1) {
          handleScrollState((AbsListView) listView, 0);
        }
      }

      @Override
      public void onPullDownRefresh() {
        JSONObject params = new JSONObject();
        // A pull-down reload sends only this tab's key and value pair, not the params from
        // buildRequestParams.
        JsonUtil.put(params, tabItem.key, tabItem.value);
        reloadWithParams(params);
      }

      @Override
      public void onResume() {
        super.onResume();
        Logger.debug("Debug", "onResume");
        // Refreshes on every resume, including returns from other screens.
        refreshData();
      }
    }
}
