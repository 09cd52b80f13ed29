package com.zalnodex.lordemex.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalnodex.lordemex.activity.BaseActivity;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.ui.PullDownListView;

/**
 * A list screen fed page by page: the list view comes from isActivityReady (a subclass may give a
 * pull-to-refresh list), scrolling near the end asks onLoadMore for the next page while more is
 * enabled, and an error view may stand in for the list.
 */
public abstract class BaseListFragment extends ListFragment implements AbsListView.OnScrollListener {

    /** The ListFragment's list container (android.support.v4.app.ListFragment). */
    static final int LIST_CONTAINER_ID = 0x00ff0003;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private View errorView;
    public android.app.Activity hostActivity;

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View base, int id) {
        return (T) base.findViewById(id);
    }

    /** The list view this screen shows. */
    protected ListView isActivityReady() {
        return new ListView(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout listContainer = (FrameLayout) root.findViewById(LIST_CONTAINER_ID);
        View old = listContainer.findViewById(android.R.id.list);
        ListView list = isActivityReady();
        list.setId(android.R.id.list);
        list.setOnScrollListener(this);
        listContainer.removeView(old);
        listContainer.addView(list, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isListEmpty()) {
            checkPullRefresh();
        }
    }

    /** Called when the screen shows with an empty list. */
    protected void checkPullRefresh() {
    }

    /** Asks for the next page. */
    protected void onLoadMore() {
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadMoreEnabled && !loading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadMore();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** Shows the list (true) or the progress in its place (false). */
    public void setRefreshing(boolean listShown) {
        if (getView() != null) {
            setListShownNoAnimation(listShown);
        }
    }

    public void setEmptyText(String text) {
        super.setEmptyText(text);
    }

    public void showLoadingIndicator() {
        loading = true;
    }

    public void showLoading() {
        showLoadingIndicator();
    }

    public boolean isListEmpty() {
        ListAdapter adapter = getListAdapter();
        return adapter == null || adapter.isEmpty();
    }

    /** Redraws the rows and ends a running pull-to-refresh. */
    public void refreshData() {
        finishRefresh();
        if (getListAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
        }
    }

    public void finishRefresh() {
        loading = false;
        if (getView() != null && getListView() instanceof PullDownListView) {
            ((PullDownListView) getListView()).stopRefreshing();
        }
    }

    /** Starts again from the first page. */
    public void clearListData() {
        loadMoreEnabled = true;
        loading = false;
    }

    public void setErrorView(View view) {
        hideErrorView();
        if (getView() != null) {
            errorView = view;
            ((ViewGroup) getView().findViewById(LIST_CONTAINER_ID)).addView(view);
        }
    }

    public void hideErrorView() {
        if (errorView != null && errorView.getParent() != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
        }
        errorView = null;
    }

    public void handleApiResponse(ApiResponse response) {
        setRefreshing(true);
        refreshData();
        onListResponse(response);
    }

    public void handleApiError(ApiError error) {
        setRefreshing(true);
        finishRefresh();
        onListError(error);
    }

    protected void onListResponse(ApiResponse response) {
    }

    protected void onListError(ApiError error) {
    }
}
