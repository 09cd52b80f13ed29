package com.zalnodex.lordemex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.adapter.ContentAdapter;
import com.zalnodex.lordemex.fragment.tab.TabItem;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.log.Logger2;
import com.zalnodex.lordemex.ui.OnPullDownListener;
import com.zalnodex.lordemex.ui.PullDownListView;

import org.json.JSONObject;

/**
 * One tab's list. Its TabItem and api config come from the arguments set in
 * ListTabFragment.addTab. The adapter, the params and the clicks are delegated to the parent, so
 * this fragment must be a child of a ListTabFragment or the cast in getParentTabFragment fails.
 */
public class ListTabFragment$ContentFragment extends CacheListFragment implements OnPullDownListener {

  private ContentAdapter adapter;
  private TabItem tabItem;
  private int apiConfig;

  protected ListTabFragment getParentTabFragment() {
    return (ListTabFragment) getParentFragment();
  }

  @Override
  protected void loadData() {
    // When the parent disables loading, no request is made at all.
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
    tabItem = getArguments().getParcelable("tab_item");
    apiConfig = getArguments().getInt("api_config");
    // The adapter is created here but attached only in onActivityCreated.
    adapter = getParentTabFragment().createAdapter(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Fragment f = getParentFragment();
    // Empty-view texts depend on the parent type and the tab id. Other ids, or other parents, keep
    // the default empty view. The view is set before super.onCreateView builds the list.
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
    if (state <= 1) {
      // Pull-down states up to 1 pass 0, the idle scroll state.
      handleScrollState((AbsListView) listView, 0);
    }
  }

  @Override
  public void onPullDownRefresh() {
    JSONObject params = new JSONObject();
    // A pull refresh sends only the tab's query key and value, not buildRequestParams.
    JsonUtil.put(params, tabItem.queryKey, (Object) tabItem.queryValue);
    reloadWithParams(params);
  }

  @Override
  public void onResume() {
    super.onResume();
    Logger2.debug("Debug", "onResume");
    // Refreshes on every resume, including a return from another screen.
    refreshData();
  }
}
