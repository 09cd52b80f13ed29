/*
 * Lists one category's items in a pull-down list with a banner header and a "go to top" notice
 * laid over the list. Rows come from a CacheManager cursor that is queried with the same filters
 * as the network requests. After startLoading registers the fragment with the cache, changes and
 * updates for its API type re-query or refresh the list. fetchFirstPage and loadNextPage request
 * pages through ApiClient, and each response updates the banner and passes its meta to the parent
 * TimelineFragment through cacheMeta. loadMoreIfNeeded sends a code 42 check with the first row's
 * pager id, and the reply shows or hides the newer-items notice.
 */
package com.zalnodex.lordemex.fragment.timeline;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.adapter.SearchResultAdapter;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.api.callback.CacheListener;
import com.zalnodex.lordemex.api.callback.CacheManager;
import com.zalnodex.lordemex.fragment.RefreshableListFragment;
import com.zalnodex.lordemex.fragment.ShowCameraFragment;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.models.Item;
import com.zalnodex.lordemex.ui.BannerImageView;
import com.zalnodex.lordemex.ui.PullDownListView;

import org.json.JSONException;
import org.json.JSONObject;

public class TimelineListFragment extends RefreshableListFragment implements
		CacheListener, ApiCallback {

	BannerImageView bannerView;
	private CategoryItem category;
	private ShowCameraFragment cameraFragment;
	private SearchResultAdapter listAdapter;
	private GoToTopView goToTop;
	/**
	 * Starts at 2 and is replaced in onCreate by the column_num resource, which also sizes the
	 * adapter.
	 */
	private int columnCount = 2;
	/**
	 * The last meta given to setBanner, kept so that onResume can apply it again.
	 */
	private JSONObject meta;

	Handler handler = new Handler();

	public static TimelineListFragment newInstance(CategoryItem category) {
		TimelineListFragment fragment = new TimelineListFragment();
		Bundle args = new Bundle();
		args.putParcelable("category", category);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Reads the category from the arguments set by newInstance on first use and caches it; a
	 * fragment created without arguments throws here.
	 */
	public CategoryItem getCategory() {
		if (category != null) {
			return category;
		}
		Bundle args = getArguments();
		if (args == null) {
			throw new IllegalStateException("has no category");
		}
		category = args.getParcelable("category");
		return category;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setDivider(null);
		getListView().setCacheColorHint(Color.TRANSPARENT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		columnCount = getResources().getInteger(R.integer.column_num);
		listAdapter = new SearchResultAdapter(getActivity(), columnCount);
	}

	private View createErrorView() {
		// Inflated with the application context; its reload button calls reloadList.
		View v = View.inflate(ThisApplication.getInstance(), R.layout.error_view_timeline, null);
		View btnReload = v.findViewById(R.id.btn_reload);
		btnReload.setOnClickListener(new ReloadClickListener(this));
		return v;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Padding and margins here are raw pixels, not density-scaled values.
		v.setPadding(0, 10, 0, 0);

		// The notice view is placed centered near the top of the list container, over the rows.
		goToTop = new GoToTopView(this, (TextView) View.inflate(getActivity(),
				R.layout.inc_gototop, null));
		goToTop.getView().setOnClickListener(new ToTopClickListener(this));

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = 20;
		goToTop.getView().setLayoutParams(params);

		// list container of the list fragment
		((FrameLayout) v.findViewById(16711683))
				.addView(goToTop.getView());
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Goes through the override below, so the banner header is added before the adapter is
		// set.
		setListAdapter(listAdapter);
		setRefreshing(false);
		setEmptyText(getString(R.string.default_empty_message));
	}

	@Override
	public void onResume() {
		super.onResume();
		setBanner(meta);
	}

	@Override
	public void setListAdapter(ListAdapter adapter) {
		// The header is added first; if the list rejects a header at this point, addBannerHeader
		// catches the IllegalStateException and no banner header is added.
		addBannerHeader();
		super.setListAdapter(adapter);
	}

	private void addBannerHeader() {
		PullDownListView listView = (PullDownListView) getListView();
		// The banner view is added only while at most one header view exists.
		if (listView.getHeaderViewsCount() > 1) {
			return;
		}

		RelativeLayout v = (RelativeLayout) View.inflate(getActivity().getApplicationContext(), R.layout.banner_view,
				null);
		bannerView = (BannerImageView) v.findViewById(R.id.banner_image);
		try {
			listView.addHeaderView(v);
		} catch (IllegalStateException e) {
			return;
		}
	}

	private void resizeBanner() {
		if (bannerView == null) {
			return;
		}
		float scaledWidth = DisplayUtil.getPortraitWidth(hostActivity.getApplicationContext());
		if (ThisApplication.getInstance().isLandscape()) {
			scaledWidth = DisplayUtil.getLandscapeWidth(hostActivity.getApplicationContext());
		}
		// Height is width divided by 5.862069, for example 1080 px wide gives (int)184.2 = 184 px
		// high.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)scaledWidth, (int)(scaledWidth / 5.862069f));  // 1:5.8621
		bannerView.setLayoutParams(params);
	}

	public void updateCursor(Cursor cursor) {
		// A null cursor leaves the adapter and its current rows unchanged.
		if (cursor != null) {
			setRefreshing(true);
			listAdapter.changeCursor(cursor);
		}
	}

	public void startLoading() {
		requestList();
		CacheManager.getInstance().register(getApiType(), this);
	}

	void requestList() {
		int apiType = getApiType();
		JSONObject params = buildParams();
		// The cache query uses the same filters as the network request but without the page size
		// of 60.
		params.remove("limit");
		Cursor cursor = CacheManager.getInstance().getEntry(apiType).queryCursor(params);
		updateCursor(cursor);
	}

	private JSONObject buildParams() {
		JSONObject params = new JSONObject();

		String categoryId = getCategory().id;

		// Category "0" sends no category filters; any other id, such as "12", is sent as both
		// root_category_id and store_tab_id.
		if (!"0".equals(categoryId)) {
			JsonUtil.putValue(params, "root_category_id", categoryId);
			JsonUtil.putValue(params, "store_tab_id", categoryId);
		}
		JsonUtil.putValue(params, "status", "on_sale,trading,sold_out");
		JsonUtil.putValue(params, "limit", 60);

		return params;
	}

	private boolean isRelevantEvent(int code, Object param) {
		// Code 268 events are always relevant; code 257 events are relevant only when their
		// store_tab_id equals this category's id, and anything else is ignored.
		if (code == 268) {
			return true;
		} else if (code == 257) {
			if (param != null && param instanceof JSONObject) {
				final JSONObject jo = (JSONObject) param;
				String tab = JsonUtil.getString(jo, "store_tab_id");
				return getCategory().id.equals(tab);
			}
		}
		return false;
	}

	@Override
	public void onCacheChanged(int code, Object param) {
		// A change re-queries the cursor and refreshes the list, while an update only refreshes;
		// both are ignored unless the fragment is resumed.
		if (isRelevantEvent(code, param) && isResumed()) {
			requestList();
			refreshData();
		}
	}

	@Override
	public void onCacheUpdated(int code, Object param) {
		if (isRelevantEvent(code, param) && isResumed()) {
			refreshData();
		}
	}

	public void stopListening() {
		CacheManager.getInstance().unregister(getApiType(), this);
	}

	@Override
	public void onPause() {
		super.onPause();
		stopListening();
	}

	private int getApiType() {
		String id = getCategory().id;
		// Category "0" uses code 268 and every other category uses 257; the same code selects the
		// cache entry, the listener registration and the request.
		return "0".equals(id) ? 268 : 257;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the cursor so the adapter no longer holds it after the fragment is destroyed.
		listAdapter.swapCursor(null);
	}

	public void refreshIfNeeded() {
		if (isListEmpty()) {
			fetchFirstPage();
		}
	}

	@Override
	public void onPullRefresh(PullDownListView listView) {
		reloadList();
	}

	final void reloadList() {
		clearListData();
		hideErrorView();
		goToTop.resetState();
		fetchFirstPage();
		if (cameraFragment != null && !cameraFragment.isAnimatingOut()
				&& !cameraFragment.isCameraButtonVisible()) {
			cameraFragment.showCameraButton();
		}
	}

	public void fetchFirstPage() {
		int code = getApiType();
		JSONObject params = buildParams();
		// Checked before the request is sent, so it applies only while the list has no rows.
		if (isListEmpty()) {
			setRefreshing(false);
		}
		showLoadingIndicator();
		ApiClient.sendRequestRefresh(code, params, this);
	}

	public void loadNextPage() {
		int code = getApiType();
		JSONObject params = buildParams();
		showLoadingIndicator();
		ApiClient.sendRequestNext(code, params, this);
	}

	private int page = 1;

	@Override
	protected void onLoadMore() {
		// Incremented before tracking, so the first extra page is reported as "2".
		++page;
		AnalyticsTracker.track("store", "next_page", String.valueOf(page), null);
		loadNextPage();
	}

	@Override
	public void onApiResponse(ApiResponse response) {
		switch (response.getCode()) {
		case 42:
			try {
				JSONObject jo = response.getBody().optJSONObject("data");
				// A reply without "behind" makes getBoolean throw, and the notice keeps its
				// current state.
				if (jo != null && jo.getBoolean("behind")) {
					goToTop.showNewerNotice();
				} else {
					goToTop.hideNewerNotice();
				}
			} catch (JSONException e) {
				// Ignored; the newer notice is just not updated.
			}
			break;
		case 257:	// fall through
		case 268:
			final JSONObject meta = response.getBody().optJSONObject("meta");
			// Applied before the rows are handled; a null meta is stored but leaves the banner's
			// current state unchanged.
			setBanner(meta);
			Fragment parent = getParentFragment();
			if (parent instanceof TimelineFragment) {
				TimelineFragment timeline = (TimelineFragment) parent;
				timeline.cacheMeta(getCategory().id, meta);
			}

			handleApiResponse(response);
			// A request whose params lack max_pager_id marks the notice as end-reached, which
			// stops loadMoreIfNeeded from sending further newer-items checks.
			if (!response.getParams().has("max_pager_id")) {
				goToTop.setEndReached(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onApiError(ApiError error) {
		switch (error.getCode()) {
		case 257:	// fall through
		case 268:
			handleApiError(error);
			// After the base error handling, the error view with its reload button replaces the
			// list content.
			setErrorView(createErrorView());
			if (!error.getParams().has("max_pager_id")) {
				goToTop.setEndReached(false);
			}
			break;
		default:
			break;
		}
	}

	public void loadMoreIfNeeded() {
		ListAdapter a = getListAdapter();
		// An empty list hides the notice and sends no request.
		if (a.isEmpty()) {
			goToTop.getView().setVisibility(View.GONE);
		} else if (!goToTop.isEndReached()) {
			// If the notice is already showing, it is shown again without a new request.
			if (goToTop.isNewerNoticeShown()) {
				goToTop.showNewerNotice();
			} else {
				// The first row is the newest item; its pagerId is sent as min_pager_id so the
				// reply can report newer items.
				Cursor c = (Cursor) a.getItem(0);
				Item item = Item.fromCursor(c);

				String categoryId = getCategory().id;
				JSONObject params = new JSONObject();
				if (!"0".equals(categoryId)) {
					JsonUtil.putValue(params, "root_category_id", categoryId);
				}
				JsonUtil.putValue(params, "min_pager_id", item.pagerId);
				ApiClient.sendRequest(42, params, this);
			}
		}
	}

	public void setBanner(JSONObject meta) {
		this.meta = meta;
		if (meta == null) {
			return;
		}
		JSONObject banner = meta.optJSONObject("banner");
		if (banner != null) {
			final JSONObject intent = banner.optJSONObject("intent");
			JSONObject url = banner.optJSONObject("image_url");
			// With no usable default image path, the banner keeps its previous image and click
			// action but is still made visible.
			String path = JsonUtil.getString(url, "default");
			if (!StringUtil.isEmpty(path)) {
				resizeBanner();
				bannerView.setUrl(path);
				bannerView.setOnClickListener(new BannerClickListener(this, intent));
			}
			bannerView.setVisibility(View.VISIBLE);
		} else {
			bannerView.setVisibility(View.GONE);
		}
	}

	/** The error view's reload button loads the first page again. */
	static class ReloadClickListener implements View.OnClickListener {
		private final TimelineListFragment fragment;

		ReloadClickListener(TimelineListFragment fragment) {
			this.fragment = fragment;
		}

		public void onClick(View v) {
			fragment.reloadList();
		}
	}

	/** The newer-items notice reloads the list and scrolls to its top. */
	static class ToTopClickListener implements View.OnClickListener {
		private final TimelineListFragment fragment;

		ToTopClickListener(TimelineListFragment fragment) {
			this.fragment = fragment;
		}

		public void onClick(View v) {
			fragment.reloadList();
			fragment.getListView().setSelection(0);
		}
	}

	/** The banner opens the screen its "intent" names. */
	static class BannerClickListener implements View.OnClickListener {
		private final TimelineListFragment fragment;
		/**
		 * The banner's "intent" object, which may be null if the banner has none.
		 */
		private final JSONObject intent;

		BannerClickListener(TimelineListFragment fragment, JSONObject intent) {
			this.fragment = fragment;
			this.intent = intent;
		}

		public void onClick(View v) {
			ThisApplication.getInstance().openActivityFromJson(intent);
		}
	}
}
