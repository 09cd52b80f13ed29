/*
 * Shows search results for the hosting SearchResultActivity's searchKeys in a CacheListFragment
 * list. Requests use type 271, are built from those keys, and advance the page number after each
 * response. A floating button over the bottom of the list saves the current search with a type 44
 * post. The button animates out when the user starts scrolling and comes back two seconds after
 * scrolling stops, while hasSaveButton says whether it should appear at all. When a response has
 * no rows, the custom empty view shows either a message with a filter link or clickable "did you
 * mean" keywords, and clicking a keyword runs a new search through loadSearch.
 */
package com.zalnodex.lordemex.fragment;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.LinkClickMovementMethod;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.SearchResultActivity;
import com.zalnodex.lordemex.adapter.SearchResultAdapter;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.ui.PullDownListView;
import com.zalnodex.lordemex.helper.DisplayUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 検索結果のフラグメントクラス
 */
public class SearchResultListFragment extends CacheListFragment implements ApiCallback {
	private SearchResultAdapter resultAdapter;
	private LoadingDialogFragment loadingDialog;
	SearchResultActivity searchActivity;

	private View emptyView;
	private LinearLayout emptyTitleLayout;
	private LinearLayout suggestionLayout;

	/* 検索結果の保存ボタン関連 */
	Button saveSearchButton;
	/**
	 * Whether this search may be saved; taken from searchKeys on resume and on each new keyword,
	 * and cleared after a successful save.
	 */
	boolean hasSaveButton;
	Animation showSaveAnimation;
	Animation hideSaveAnimation;
	/**
	 * True while the hide animation runs, so a scroll during the animation does not start it
	 * again.
	 */
	boolean userScrolling;
	/**
	 * Default value only; onCreate replaces it with the column_num integer resource.
	 */
	private int columnCount = 2;
	private Handler handler = new Handler();
	/**
	 * The last scroll state and its time, read by ScrollIdleTask to decide whether the list has
	 * been still long enough.
	 */
	int scrollState;
	long lastScrollTime = 0;
	float screenDensity;
	/**
	 * Set by onNewSearch. The next 271 response or error calls restoreListPosition with position 0
	 * and clears the flag.
	 */
	boolean pendingReload;
	boolean suggestionsShown;

	public SearchResultListFragment() { }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		columnCount = getResources().getInteger(R.integer.column_num);
		searchActivity = (SearchResultActivity) getActivity();
		resultAdapter = new SearchResultAdapter(searchActivity, columnCount);
		// The empty view is built in onCreate and handed to the base class through
		// setCustomEmptyView.
		setupEmptyView(R.string.search_not_find);

		loadingDialog = LoadingDialogFragment.newInstance();

		initAnimations();
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base view is cast to FrameLayout so the save button can be layered over the list,
		// anchored at the bottom.
		FrameLayout view = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
		view.addView(createSaveButton());

		return view;
	}

    @Override
	public void onResume() {
		super.onResume();

		// Button visibility is recomputed from the current searchKeys on every resume.
		hasSaveButton = searchActivity.searchKeys.isShowSaveButton();
		if (hasSaveButton) {
			saveSearchButton.setVisibility(View.VISIBLE);
		} else {
			saveSearchButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefreshDone() {
	}

	private Button createSaveButton() {
		screenDensity = DisplayUtil.getDensity();

		saveSearchButton = new Button(getActivity().getApplicationContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		saveSearchButton.setLayoutParams(params);

		saveSearchButton.setText(R.string.save_search_condition);
		// Uses the dimension's pixel value with COMPLEX_UNIT_PX, so the size is not scaled a
		// second time.
		saveSearchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
		saveSearchButton.setTextColor(getResources().getColor(R.color.text_color_white));
		saveSearchButton.setBackgroundResource(R.drawable.selector_btn_red);
		saveSearchButton.setGravity(Gravity.CENTER);
		saveSearchButton.setMinHeight(getResources().getDimensionPixelSize(R.dimen.button_height));
		saveSearchButton.setMinWidth(DisplayUtil.dp(120));
		saveSearchButton.setPadding(DisplayUtil.dp(10), 0, DisplayUtil.dp(10), 0);
		saveSearchButton.setOnClickListener(new SaveSearchClickListener(this));

		return saveSearchButton;
	}

	public void saveSearch() {
		// validationKeys returns -1 when the keys can be saved, and otherwise a string resource id
		// that is shown as a toast. Any value other than -1 skips the request entirely.
		int errMessageRes = searchActivity.searchKeys.validationKeys();
		if (errMessageRes == -1) {
			loadingDialog.showLoading(searchActivity);
			ApiClient.post(44, searchActivity.searchKeys.getSaveParameter(), this);
		} else {
			ThisApplication.getInstance().showToastRes(errMessageRes);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setAdapter(resultAdapter);
		// ColorDrawable(0) is fully transparent, so no divider line is visible between rows.
		getCacheListView().setDivider(new ColorDrawable(0));
		loadFirstPage();
	}

	public void clearAdapter() {
		// Swapping in a null cursor empties the list, and notifyDataSetChanged redraws it.
		resultAdapter.swapCursor(null);
		resultAdapter.notifyDataSetChanged();
	}

    @Override
    protected int getApiConfig() { return 271; }

    @Override
    protected JSONObject getRequestParams() {
        // Parameters come from the activity's searchKeys each time the base class asks, so changes
        // to those keys apply to the next request.
        return searchActivity.searchKeys.getSearchParameter();
	}

    @Override
    protected void onNewSearch() {
        pendingReload = true;
        reload();
    }

    @Override
    public void onPullRefresh(PullDownListView listView) {
        // The page goes back to 0 before the refresh, so the first page is requested again.
        searchActivity.searchKeys.page = 0;
        refresh();
    }

    private void resetPendingReload() {
        pendingReload = false;
        restoreListPosition(null, 0);
    }

    /**
	* API完了後のコールバック
	*/
	@Override
	public void onApiResponse(ApiResponse response) {
		switch (response.getApiId()) {
			case 271:
				// The base class handles the list data first, then the page is advanced. Example:
				// after the page-0 response, the next request uses page 1.
				super.onApiResponse(response);
				// 次回以降のページ数を更新
				searchActivity.searchKeys.page++;
                handleSearchResult(response);

                // After a reload from onNewSearch, the list is brought back to position 0 once
                // results arrive. onApiError does the same on failure, so the flag never stays
                // set.
                if (pendingReload) {
                    resetPendingReload();
                }
				break;
			case 44:
				ThisApplication.getInstance().showToastRes(R.string.saved_search_key);
				loadingDialog.dismissLoading(searchActivity.getSupportFragmentManager());
				// After a successful save the button is hidden for good on this screen;
				// hasSaveButton being false keeps ScrollIdleTask from showing it again.
				searchActivity.searchKeys.addSaveSearch();
				hasSaveButton = false;
				saveSearchButton.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onApiError(ApiError error) {
		switch (error.getApiId()) {
			case 271:
				super.onApiError(error);

                if (pendingReload) {
                    resetPendingReload();
                }
				break;
			case 44:
				// A failed save only closes the dialog; the button remains.
				loadingDialog.dismissLoading(searchActivity.getSupportFragmentManager());
				break;
		}
	}

	final boolean isSaveButtonVisible() {
		return saveSearchButton.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Every state change updates lastScrollTime, which ScrollIdleTask compares against.
		lastScrollTime = System.currentTimeMillis();
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Each idle transition posts its own task; ScrollIdleTask's time check makes
				// earlier tasks do nothing.
				handler.postDelayed(new ScrollIdleTask(this), 2000);

				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				if (hasSaveButton) {
					// Skipped while the hide animation is running (userScrolling) or when the
					// button is already hidden.
					if (!userScrolling && isSaveButtonVisible()) {
						hideSaveButton();
					}
				}
				break;
		}
	}

	final void showSaveButton() {
		saveSearchButton.startAnimation(showSaveAnimation);
	}

	private void hideSaveButton() {
		saveSearchButton.startAnimation(hideSaveAnimation);
	}

	private void initAnimations() {
		hideSaveAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_save_button);
		hideSaveAnimation.setAnimationListener(new HideSaveButtonAnimationListener(this));
		showSaveAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_save_button);
		showSaveAnimation.setAnimationListener(new ShowSaveButtonAnimationListener(this));
	}

	/**
	 * 検索結果を表示
	 *
	 * @param response 検索結果のjsonの返却値
	 */
	private void handleSearchResult(ApiResponse response) {
        JSONObject jsonMeta = response.getJson().optJSONObject("meta");
		try {
			// A JSONException from a missing "data" array is caught below and leaves both layouts
			// as they were.
			if (response.getJson().getJSONArray("data").length() != 0) {
				emptyTitleLayout.setVisibility(View.GONE);
				suggestionLayout.setVisibility(View.GONE);
			} else {
                // 検索結果が0の場合
                JSONArray didYouMeanArray = jsonMeta.optJSONArray("did_you_mean");
                if (didYouMeanArray == null) {
                    // did you meanが空の場合はemptyMessageを表示
                    emptyTitleLayout.setVisibility(View.VISIBLE);
                    suggestionLayout.setVisibility(View.GONE);
                } else {
                    // did you meanが存在する場合
                    showDidYouMean(didYouMeanArray);
                }
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 空の場合の表示
	 *
	 * @param resId 表示する文字のリソースID
	 */
	private void setupEmptyView(int resId) {
		// Uses getActivity() from onCreate, so the fragment must already be attached to its
		// activity.
		emptyView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.inc_list_custom_empty, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		emptyTitleLayout = (LinearLayout) emptyView.findViewById(R.id.empty_title_layout);
		emptyTitleLayout.setVisibility(View.VISIBLE);

		suggestionLayout = (LinearLayout) emptyView.findViewById(R.id.suggestion_layout);

		TextView emptyTitleTextView = (TextView) emptyTitleLayout.findViewById(R.id.empty_title_tv);
		emptyTitleTextView.setText(resId);

		LinkClickMovementMethod linkMove = new LinkClickMovementMethod();
		linkMove.setOnLinkClickListener(new TitleLinkListener(this));

		TextView filterTitleTextView = (TextView) emptyTitleLayout.findViewById(R.id.filter_search_tv);
		// The filter text is HTML, and its link is handled by TitleLinkListener, which opens the
		// filter screen with the current keys.
		filterTitleTextView.setText(Html.fromHtml(getAppResources().getString(R.string.try_advanced_filter)));
		filterTitleTextView.setMovementMethod(linkMove);

		setCustomEmptyView(emptyView);
	}

	private void showDidYouMean(JSONArray jsonArray) {
		// 代替ワードを表示する
        suggestionLayout.setVisibility(View.VISIBLE);
		emptyTitleLayout.setVisibility(View.GONE);

        int childCount = suggestionLayout.getChildCount();
        // Child 0 is kept and every later child is removed, so links from an earlier result don't
        // pile up. Example: with 3 children, removeViews(1, 2) leaves only the first.
        if (childCount > 1) {
            suggestionLayout.removeViews(1, childCount - 1);
        }
        suggestionLayout.addView(buildDidYouMeanLinks(jsonArray));
	}

    private TextView buildDidYouMeanLinks(JSONArray jsonArray) {
		String keywordString = "";
        Resources resources = getAppResources();

		TextView suggestionTextView = new TextView(getBaseActivity().getApplicationContext());
		suggestionTextView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		suggestionTextView.setTextColor(resources.getColor(R.color.text_color_link));
		suggestionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_19sp));

		LinkClickMovementMethod linkMove = new LinkClickMovementMethod();
		linkMove.setOnLinkClickListener(new DidYouMeanLinkListener(this));

        int n = jsonArray.length();
        for (int i = 0; i < n; i++) {
            String keyword = jsonArray.optString(i);
            // Each keyword becomes a link whose href is the keyword itself, which
            // DidYouMeanLinkListener receives. Example: ["shoes","shirt"] builds <a
            // href="shoes">shoes</a>, <a href="shirt">shirt</a>.
            keywordString += String.format("<a href=\"%1$s\">%1$s</a>", keyword);
            // A comma goes between links but not after the last one.
            if (i + 1 != n) { keywordString += ", "; }
        }

		suggestionTextView.setText(Html.fromHtml(keywordString));
		suggestionTextView.setMovementMethod(linkMove);
        return suggestionTextView;
	}

	private void loadSearch(JSONObject searchKeys) {
		// Old rows are cleared and the page is reset to 0 before the new keyword is requested.
		clearData();

		searchActivity.searchKeys.keyword = searchKeys.optString("keyword");
		searchActivity.searchKeys.page = 0;
		searchActivity.setTitle(searchKeys.optString("keyword"));
		hasSaveButton = searchActivity.searchKeys.isShowSaveButton();
		if (hasSaveButton) {
			saveSearchButton.setVisibility(View.VISIBLE);
		} else {
			saveSearchButton.setVisibility(View.GONE);
		}

		// Sends the given JSON directly as the request parameters, not through getRequestParams.
		// The response still arrives in onApiResponse as type 271 and advances the page.
		ApiClient.get(getApiConfig(), searchKeys, this);
	}

	/** The save button stores the search (logging in first when needed). */
	static class SaveSearchClickListener implements View.OnClickListener {
		private final SearchResultListFragment fragment;

		SaveSearchClickListener(SearchResultListFragment fragment) {
			this.fragment = fragment;
		}

		public void onClick(View v) {
			fragment.saveSearch();
		}
	}

	/** Two seconds after scrolling stops, the save button shows again. */
	static class ScrollIdleTask implements Runnable {
		private final SearchResultListFragment fragment;

		ScrollIdleTask(SearchResultListFragment fragment) {
			this.fragment = fragment;
		}

		public void run() {
			// Shows the button only if the list is idle, the search can be saved, the button is
			// hidden, and at least 2000 ms have passed since the last scroll change. Example:
			// going idle at 0 ms posts a task for 2000 ms. A scroll at 1500 ms and idle again at
			// 1800 ms make that task see only 200 ms and return, and the task posted at 1800 ms
			// shows the button at 3800 ms.
			if (fragment.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.hasSaveButton
					&& !fragment.isSaveButtonVisible()
					&& System.currentTimeMillis() - fragment.lastScrollTime >= 2000) {
				fragment.showSaveButton();
			}
		}
	}

	/** The hidden button is taken out of the layout when its animation ends. */
	static class HideSaveButtonAnimationListener implements android.view.animation.Animation.AnimationListener {
		private final SearchResultListFragment fragment;

		HideSaveButtonAnimationListener(SearchResultListFragment fragment) {
			this.fragment = fragment;
		}

		public void onAnimationStart(android.view.animation.Animation animation) {
			fragment.userScrolling = true;
		}

		public void onAnimationEnd(android.view.animation.Animation animation) {
			// Setting GONE when the animation ends keeps the button hidden afterwards and makes
			// isSaveButtonVisible return false.
			fragment.saveSearchButton.setVisibility(View.GONE);
			fragment.userScrolling = false;
		}

		public void onAnimationRepeat(android.view.animation.Animation animation) {
		}
	}

	static class ShowSaveButtonAnimationListener implements android.view.animation.Animation.AnimationListener {
		private final SearchResultListFragment fragment;

		ShowSaveButtonAnimationListener(SearchResultListFragment fragment) {
			this.fragment = fragment;
		}

		public void onAnimationStart(android.view.animation.Animation animation) {
			// Made visible at the start so the show animation is drawn.
			fragment.saveSearchButton.setVisibility(View.VISIBLE);
		}

		public void onAnimationEnd(android.view.animation.Animation animation) {
		}

		public void onAnimationRepeat(android.view.animation.Animation animation) {
		}
	}

	/** The "try the detailed filter" link opens the filter screen with this search. */
	static class TitleLinkListener implements LinkClickMovementMethod.OnLinkClickListener {
		private final SearchResultListFragment fragment;

		TitleLinkListener(SearchResultListFragment fragment) {
			this.fragment = fragment;
		}

		public void onLinkClick(String url) {
			// Opens SearchFilterActivity with the current searchKeys under "search_keys".
			fragment.startActivity(new android.content.Intent(fragment.getActivity(),
					com.zalnodex.lordemex.activity.SearchFilterActivity.class)
					.putExtra("search_keys", fragment.searchActivity.searchKeys));
		}
	}

	/** A "did you mean" keyword starts a search for it. */
	static class DidYouMeanLinkListener implements LinkClickMovementMethod.OnLinkClickListener {
		private final SearchResultListFragment fragment;

		DidYouMeanLinkListener(SearchResultListFragment fragment) {
			this.fragment = fragment;
		}

		public void onLinkClick(String keyword) {
			JSONObject keys = new JSONObject();
			com.zalnodex.lordemex.helper.JsonUtil.put(keys, "keyword", keyword);
			fragment.loadSearch(keys);
		}
	}
}
