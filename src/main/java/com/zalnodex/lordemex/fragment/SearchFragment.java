/*
 * Runs the search start screen: a keyword box placed in the action bar with delayed suggestions,
 * links to the category, brand and guide screens, and the logged-in user's saved searches. Typed
 * text is lowercased and, after a 500 ms pause, SuggestionDelayTask takes suggestions from
 * SuggestionCache or requests them with type 79. That answer is cached under cacheKey and shown as
 * a drop-down. Saved searches are first read from local storage in onActivityCreated, then
 * replaced by the type 46 response fetched on each resume. Each saved row can start a search or be
 * deleted through a type 45 post, and the fragment is the callback for all three request types.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.BaseActivity;
import com.zalnodex.lordemex.activity.BrandSelectActivity;
import com.zalnodex.lordemex.activity.ExhibitCategorySelectActivity;
import com.zalnodex.lordemex.activity.SearchResultActivity;
import com.zalnodex.lordemex.activity.WebActivity;
import com.zalnodex.lordemex.adapter.SuggestionAdapter;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.common.SuggestionCache;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.models.SearchKeys;
import com.zalnodex.lordemex.ui.AutoCompleteTextView;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 検索画面のフラグメントクラス
 */
public class SearchFragment extends BaseFragment
        implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
        ApiCallback {
	private LinearLayout savedSearchLayout;
	private LoadingDialogFragment loadingDialog;
	private View noSaveSearchView;

	/* 検索バーの補完機能関連 */
    AutoCompleteTextView keywordInput;
	/**
	 * Key under which the next type 79 response is cached; holds the lowercased input that request
	 * was made for.
	 */
	String cacheKey;
	String selectedSuggestion;
	/**
	 * Cleared when suggestions are shown or when the suggestion request fails.
	 */
	protected boolean loading;
	/**
	 * Application context taken in onCreate, used for intents, adapters, analytics and inflating
	 * saved-search rows.
	 */
	Context context;

	/**
	 * Saved searches in display order; refreshSavedSearches rebuilds the layout from this list.
	 */
	private List<SearchKeys> savedSearchList = new ArrayList<>();
	/**
	 * Entry whose deletion request is in flight; the type 45 response removes exactly this object
	 * from savedSearchList.
	 */
	private SearchKeys pendingSearchKeys;

	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	public SearchFragment() { }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity().getApplicationContext();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        savedSearchLayout = (LinearLayout) view.findViewById(R.id.saved_search);
        noSaveSearchView = view.findViewById(R.id.no_save_search_tv);

		// イベントリスナーの設定
		view.findViewById(R.id.brand_layout).setOnClickListener(this);
		view.findViewById(R.id.category_layout).setOnClickListener(this);

		view.findViewById(R.id.guide_tv).setOnClickListener(this);

		return view;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadingDialog = LoadingDialogFragment.newInstance();

		setupHeaderSearch();

		// Saved searches are shown only to a logged-in user; the local copy is shown at once, and
		// onResume then asks the server for the current list.
		if(ThisApplication.getInstance().isLoggedIn()) {
			savedSearchList.clear();
			savedSearchList.addAll(SearchKeys.convertListFromLocalStorage());

			refreshSavedSearches();
		}
	}

	/**
	 * タイトル部の検索バー作成
	 */
	private void setupHeaderSearch() {
		BaseActivity activity = (BaseActivity) getActivity();
		// Inflated without a parent because it is placed in the action bar as a custom view below,
		// not in this fragment's layout.
		keywordInput = (AutoCompleteTextView) activity.getLayoutInflater().inflate(R.layout.fragment_header_search, null);
		keywordInput.setHint(R.string.search_keyword);
		keywordInput.addTextChangedListener(this);
		keywordInput.setOnEditorActionListener(this);
		keywordInput.setOnItemClickListener(this);
		keywordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES);
		// A threshold of 1 lets the drop-down appear after a single character.
		keywordInput.setThreshold(1);

		// Keeps the soft keyboard open on this screen.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// Margins of 12 and 4 dp are converted to pixels and applied around the search box inside
		// the action bar.
		Rect p = DisplayUtil.dpRect(12, 4, 12, 4);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		params.setMargins(p.left, p.top, p.right, p.bottom);
        ActionBar supportActionBar = activity.getSupportActionBar();
        supportActionBar.setCustomView(keywordInput, params);
        supportActionBar.setDisplayShowCustomEnabled(true);
	}

	/**
	 * 以下、サジェスト用の検索バーのメソッド群
	 */
	@Override
	public void beforeTextChanged (CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged (CharSequence s, int start, int before, int count) { }

	@Override
	public void afterTextChanged(Editable s) {
		// Lowercased so that the cache key, the request keyword and the check in
		// SuggestionDelayTask all compare the same form of the text.
		String input = s.toString().toLowerCase();
        // 入力がある場合は要求を出す
        if (StringUtil.isEmpty(input)) {
            // Empty input clears the drop-down by giving it an empty adapter instead of requesting
            // suggestions.
            keywordInput.setAdapter(new SuggestionAdapter(context, new ArrayList<String>()));
        } else {
            // 少し待ってからサジェストを要求する
            new Handler().postDelayed(new SuggestionDelayTask(this, input), 500);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped adapter item is turned into text with String.valueOf and searched as a plain
        // keyword.
        String keyword = String.valueOf(parent.getAdapter().getItem(position));
        if (!StringUtil.isEmpty(keyword)) {
            AnalyticsTracker.sendEvent(context, "suggest");
        	selectedSuggestion = keyword;
	        SearchKeys searchKeys = new SearchKeys();
	        searchKeys.keyword = keyword;
	        openSearchResult(searchKeys);
        }
    }

	/**
	 * サジェスト検索用以外のメソッド
	 */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = v.getText().toString();
        if (!StringUtil.isEmpty(keyword)) {
			// keywordSubmitted blocks a second search when the editor action fires more than once
			// for the same entry; onStop clears it so a new search works after returning.
			if (!keywordSubmitted) {
				keywordSubmitted = true;
                AnalyticsTracker.sendEvent(context, "keyword");
				SearchKeys searchKeys = new SearchKeys();
				searchKeys.keyword = keyword;
				openSearchResult(searchKeys);
			}
        }
        // Returning false leaves the default editor-action handling in place.
        return false;
    }

    private void openSearchResult(SearchKeys searchKeys) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("search_keys", searchKeys);
        startActivity(intent);
    }

	/**
	 * Rebuilds every row from savedSearchList; removing all views first keeps rows from being
	 * added twice on repeated refreshes.
	 */
	private void refreshSavedSearches() {
		// Layoutをリフレッシュする
		savedSearchLayout.removeAllViews();
		if (savedSearchList.isEmpty()) {
			noSaveSearchView.setVisibility(View.VISIBLE);
		} else {
			noSaveSearchView.setVisibility(View.GONE);
			final int listLength = savedSearchList.size();
			for (int i= 0; i< listLength; i++) {
				SearchKeys searchKeys = savedSearchList.get(i);
				// Only the final row gets the flag. Example: with 3 entries, index 2 is passed
				// true and indexes 0 and 1 are passed false.
				View view = createSavedSearchRow(searchKeys, i == (listLength - 1));
				savedSearchLayout.addView(view);
			}
		}
	}

	private View createSavedSearchRow(SearchKeys savedKeys, boolean last) {
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.row_save_search_item, null);
		TextView itemView = (TextView) view.findViewById(R.id.item_text);
		// 最後の要素に対して区切り線の表示の設定
		if (last) {
			view.setBackgroundResource(R.drawable.selector_bg_normal_up_down_line);
		}
		// The "more" button deletes this entry, while tapping the rest of the row opens a search
		// with its keys.
		view.findViewById(R.id.button_more).setOnClickListener(new DeleteSearchClickListener(this, savedKeys));
		itemView.setText(savedKeys.getTitle());
		view.setOnClickListener(new SavedSearchClickListener(this, savedKeys));

		return view;
	}

	/**
	 * Shows the loading dialog and posts type 45 with the entry's id. The entry is kept in
	 * pendingSearchKeys until the response removes it.
	 */
	final void deleteSavedSearch(SearchKeys searchKeys) {
		loadingDialog.showLoading(getBaseActivity());
		pendingSearchKeys = searchKeys;
		JSONObject params = new JSONObject();
		JsonUtil.putJson(params, "id", pendingSearchKeys.id);
		ApiClient.post(45, params, this);
	}

	@Override
	public void onResume() {
        super.onResume();

		if(ThisApplication.getInstance().isLoggedIn()) {
			// Fetched again on each resume so the saved list is refreshed whenever the screen
			// comes back; the response replaces both the list and the local copy.
			ApiClient.get(46, null, this);
		}
	}

	@Override
    public void onClick(View v) {
    	switch(v.getId()) {
    		case R.id.category_layout:{
    			Intent intent = new Intent(context, ExhibitCategorySelectActivity.class);
    			intent.putExtra("for_search", true);
    			intent.putExtra("for_search_start", true);
    			startActivity(intent);
    			break;
    		}
    		case R.id.brand_layout:{
    			Intent intent = new Intent(context, BrandSelectActivity.class);
    			intent.putExtra("for_search", true);
    			startActivity(intent);
    			break;
    		}
    		case R.id.guide_tv:{
    			Intent webIntent = new Intent(context,WebActivity.class);
    			webIntent.putExtra("url", GuideUrls.guideUrl);
    			startActivity(webIntent);
    			break;
    		}
    	}
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	
    	// Resets the guard set in onEditorAction, so a keyword can be submitted again when the
    	// screen returns.
    	keywordSubmitted = false;
    }
    
    /**
     * Declared here, but shared by onEditorAction and onStop.
     */
    private boolean keywordSubmitted = false;

	@Override
	public void onApiResponse(ApiResponse response) {
		switch (response.getRequestType()) {
			case 46:
				JSONArray searchKeysArrayResponse = response.getJson().optJSONArray("data");
				// A response without a "data" array leaves the current list as it is.
				if(searchKeysArrayResponse != null) {
					savedSearchList.clear();
					savedSearchList.addAll(SearchKeys.asListAndSaveToLocalStorage(searchKeysArrayResponse));
					refreshSavedSearches();
				}
				
				break;
			case 45:
				loadingDialog.dismissLoading(getBaseActivity().getSupportFragmentManager());

				// The entry is removed from local storage and from the shown list only after the
				// server answers; on error, onApiError just closes the dialog and the row stays.
				pendingSearchKeys.deleteSaveSearch();
				savedSearchList.remove(pendingSearchKeys);
				refreshSavedSearches();
				break;
			case 79:
				try {
					// The suggestions are cached even when the fragment is no longer resumed, so a
					// later identical input is answered from the cache.
					List<String> suggestions = JsonUtil.toStringList(response.getJson().getJSONArray("data"));
					SuggestionCache.getInstance().put(cacheKey, suggestions);
					if (!isResumed()) {
						break;
					}
					showSuggestions(suggestions);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (WindowManager.BadTokenException e) {
					JSONObject json = new JSONObject();
					JsonUtil.putJson(json, "message", "BadTokenException: " + e.getMessage());
					ApiClient.post(99, json, null);
				}
				break;
		}
	}

	@Override
	public void onApiError(ApiError error) {
		switch (error.getRequestType()) {
			case 45:
				loadingDialog.dismissLoading(getBaseActivity().getSupportFragmentManager());
				break;
			case 79:
				// A failed suggestion request only clears loading; the drop-down keeps its
				// previous adapter.
				loading = false;
				break;
		}
	}

	@Override
	protected boolean isScreenTrackingEnabled() {
		return true;
	}

	private void showSuggestions(List<String> suggestions) {
		loading = false;
		SuggestionAdapter adapter = new SuggestionAdapter(context, suggestions);
		keywordInput.setAdapter(adapter);
		// The adapter is set either way, but the drop-down opens only while the fragment is
		// resumed.
		if (isResumed()) {
			keywordInput.showDropDown();
		}
	}

	/** Half a second after typing stops, suggestions come from the cache or from the server. */
	static class SuggestionDelayTask implements Runnable {
		private final SearchFragment fragment;
		private final String input;

		SuggestionDelayTask(SearchFragment fragment, String input) {
			this.fragment = fragment;
			this.input = input;
		}

		public void run() {
			// Runs only if the fragment is still resumed and the box still holds the text this
			// task was posted for, so stale or background tasks do nothing.
			if (!fragment.isResumed() || !input.equals(fragment.keywordInput.getText().toString().toLowerCase())) {
				return;
			}
			List<String> cached = SuggestionCache.getInstance().get(input);
			if (cached != null) {
				fragment.showSuggestions(cached);
			} else {
				fragment.cacheKey = input;
				JSONObject params = new JSONObject();
				JsonUtil.put(params, "keyword", input);
				ApiClient.get(79, params, new ApiCallback() {
					@Override
					public void onApiResponse(ApiResponse response) {
						// cacheKey is set again from this task's own input just before dispatch.
						// If a later task changed it in the meantime, the response is still cached
						// under the keyword it belongs to.
						fragment.cacheKey = input;
						fragment.onApiResponse(response);
					}

					@Override
					public void onApiError(ApiError error) {
						fragment.onApiError(error);
					}
				});
			}
		}
	}

	static class DeleteSearchClickListener implements View.OnClickListener {
		private final SearchFragment fragment;
		private final SearchKeys keys;

		DeleteSearchClickListener(SearchFragment fragment, SearchKeys keys) {
			this.fragment = fragment;
			this.keys = keys;
		}

		public void onClick(View v) {
			fragment.deleteSavedSearch(keys);
		}
	}

	static class SavedSearchClickListener implements View.OnClickListener {
		private final SearchFragment fragment;
		private final SearchKeys keys;

		SavedSearchClickListener(SearchFragment fragment, SearchKeys keys) {
			this.fragment = fragment;
			this.keys = keys;
		}

		public void onClick(View v) {
			fragment.openSearchResult(keys);
		}
	}
}
