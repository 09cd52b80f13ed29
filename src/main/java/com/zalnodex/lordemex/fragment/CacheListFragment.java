package com.zalnodex.lordemex.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.BaseActivity;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.api.callback.CacheListener;
import com.zalnodex.lordemex.api.callback.CacheManager;
import com.zalnodex.lordemex.helper.CursorUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.ui.PullDownListView;

import org.json.JSONObject;

/**
 * A list of one request's rows, shown from the local cache (CacheManager) and fetched from the
 * server: the first page when the list shows empty or is pulled down, the next page (rows after
 * the last row's pager_id) when it is scrolled to the end while paging is on. Subclasses name the
 * request (getApiConfig, getRequestParams) and set their adapter.
 */
public abstract class CacheListFragment extends ListFragment implements ApiCallback, CacheListener,
        AbsListView.OnScrollListener, com.zalnodex.lordemex.ui.OnRefreshListener,
        com.zalnodex.lordemex.ui.OnPullDownListener {

    static final int LIST_CONTAINER_ID = 0x00ff0003;
    protected ListView listView;
    protected CursorAdapter adapter;
    private boolean pagingEnabled = true;
    private boolean refreshEnabled = true;
    private boolean loading;
    private View emptyView;

    /** The request code of the list. */
    protected abstract int getApiConfig();

    /** The list request's parameters (without paging). */
    protected abstract JSONObject getRequestParams();

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected boolean isScreenTrackingEnabled() {
        return false;
    }

    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout listContainer = (FrameLayout) root.findViewById(LIST_CONTAINER_ID);
        listContainer.removeView(listContainer.findViewById(android.R.id.list));
        PullDownListView list = new PullDownListView(getActivity());
        list.setId(android.R.id.list);
        listContainer.addView(list, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView = list;
        list.setOnScrollListener(this);
        list.setOnRefreshListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        CacheManager.getInstance().register(getApiConfig(), this);
        showCached();
        if (adapter == null || adapter.isEmpty()) {
            requestData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CacheManager.getInstance().unregister(getApiConfig(), this);
    }

    /** A pull on the list reloads it while refreshing is enabled. */
    public void onPullRefresh(PullDownListView v) {
        if (refreshEnabled) {
            requestData();
        } else {
            v.stopRefreshing();
        }
    }

    /** A new search replaces the list (search result lists). */
    protected void onNewSearch() {
        clearData();
        requestData();
    }

    /** A reload or next page finished. */
    public void onRefreshDone() {
    }

    public android.content.res.Resources getAppResources() {
        return ThisApplication.getInstance().getResources();
    }

    // --- settings

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    /** Prepares the list (the list view is made in onCreateView). */
    public void configureList() {
        if (listView == null && getView() != null) {
            listView = getListView();
        }
    }

    public void initContentView() {
        configureList();
    }

    public android.support.v4.app.FragmentManager getFragmentManagerFromActivity() {
        return getActivity().getSupportFragmentManager();
    }

    public void initList() {
        configureList();
    }

    public ListView getContentListView() {
        return listView;
    }

    public ListView getCacheListView() {
        return listView;
    }

    public void setAdapter(CursorAdapter adapter) {
        setListAdapter(adapter);
    }

    /** A cursor adapter set on the list is the one the cached rows go to. */
    @Override
    public void setListAdapter(android.widget.ListAdapter adapter) {
        super.setListAdapter(adapter);
        if (adapter instanceof CursorAdapter) {
            this.adapter = (CursorAdapter) adapter;
        }
    }

    public void addHeaderView(View header) {
        listView.addHeaderView(header);
    }

    // --- empty view

    /** A title and an optional content text (0 for none). */
    public View createEmptyMessageView(int titleRes, int contentRes) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.inc_list_empty_message, null);
        ((TextView) view.findViewById(R.id.empty_title_tv)).setText(titleRes);
        TextView content = (TextView) view.findViewById(R.id.empty_content);
        if (contentRes != 0) {
            content.setText(contentRes);
        } else {
            content.setVisibility(View.GONE);
        }
        return view;
    }

    public View createEmptyView(int titleRes, int contentRes) {
        return createEmptyMessageView(titleRes, contentRes);
    }

    public void setEmptyView(View view) {
        if (getView() == null) {
            return;
        }
        FrameLayout container = (FrameLayout) getView().findViewById(LIST_CONTAINER_ID);
        if (emptyView != null) {
            container.removeView(emptyView);
        }
        emptyView = view;
        container.addView(view);
        listView.setEmptyView(view);
    }

    public void setCustomEmptyView(View view) {
        setEmptyView(view);
    }

    public void setEmptyMessage(String message) {
        View view = createEmptyMessageView(R.string.empty_message_news, 0);
        ((TextView) view.findViewById(R.id.empty_title_tv)).setText(message);
        setEmptyView(view);
    }

    // --- loading

    /** Fetches the first page with the list's parameters. */
    public void requestData() {
        requestList(getRequestParams());
    }

    public void requestList(JSONObject params) {
        loading = true;
        ApiClient.sendRequestRefresh(getApiConfig(), params, this);
    }

    public void loadFirstPage() {
        requestData();
    }

    protected void loadData() {
        requestData();
    }

    public void startLoading() {
        requestData();
    }

    public void refresh() {
        requestData();
    }

    public void reload() {
        requestData();
    }

    public void reloadWithParams(JSONObject params) {
        requestList(params);
    }

    /** The next page: the rows after the last row shown. */
    public void loadNextPage() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        Cursor last = (Cursor) adapter.getItem(adapter.getCount() - 1);
        JSONObject params = getRequestParams();
        JsonUtil.put(params, "max_pager_id", CursorUtils.toJson(last).optString("pager_id"));
        loading = true;
        ApiClient.sendRequestNext(getApiConfig(), params, this);
    }

    /** The cached rows of this list. */
    public void showCached() {
        onDataLoaded(CacheManager.getInstance().getEntry(getApiConfig()).query(getRequestParams()));
    }

    public void onDataLoaded(Cursor cursor) {
        if (adapter != null) {
            adapter.changeCursor(cursor);
        } else if (cursor != null) {
            cursor.close();
        }
    }

    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    public void clearData() {
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    public void restoreListPosition(Object state, int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    private void finishRefresh() {
        loading = false;
        onRefreshDone();
        if (listView instanceof PullDownListView) {
            ((PullDownListView) listView).stopRefreshing();
        }
    }

    // --- events

    public void onCacheChanged(int code, Object param) {
        if (isResumed()) {
            showCached();
        }
    }

    public void onApiResponse(ApiResponse response) {
        handleResponse(response);
    }

    public void onApiError(ApiError error) {
        handleError(error);
    }

    /** The list's answer arrived (its rows are already in the cache). */
    public void handleResponse(ApiResponse response) {
        finishRefresh();
        onResponse(response);
    }

    /** An answer of the list's request arrived (its rows are already in the cache). */
    protected void onResponse(ApiResponse response) {
    }

    protected void handleError(ApiError error) {
        finishRefresh();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View base, int id) {
        return (T) base.findViewById(id);
    }

    /** Opens the screen an entry's "intent" names. */
    public boolean handleIntent(JSONObject intent) {
        return ThisApplication.getInstance().openActivityFromJson(intent);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        onItemClick(l, v, position, id);
    }

    public void onItemClick(ListView listView, View view, int position, long id) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        handleScrollState(view, scrollState);
    }

    /** At rest at the end of the list with paging on: the next page. */
    public void handleScrollState(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && pagingEnabled && !loading && view != null
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            loadNextPage();
        }
    }
}
