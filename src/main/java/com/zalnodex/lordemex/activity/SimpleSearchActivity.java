/*
 * Product search screen with a text field in the action bar. The keyboard's search action sends
 * code 41 with the query and a fixed list of statuses; the answer replaces the shared result list
 * and refreshes the grid's adapter. Tapping a result opens its detail screen by id.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.actionbarsherlock.app.ActionBar;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, ApiCallback {

	EditText searchEdit;

	private GridView resultGrid;

	private SearchItemAdapter adapter;

	private LoadingDialogFragment loadingDialog;

	/**
	 * Computed in onCreate; the height is set equal to the width, giving square items.
	 */
	int itemWidth;

	int itemHeight;

	int gridSpacing;

	private List<SearchItem> searchItems = new ArrayList<SearchItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_search);

		loadingDialog = LoadingDialogFragment.newInstance();

		findViews();
		setupSearchBar();

		// The adapter holds the same list instance that onApiResponse refills.
		adapter = new SearchItemAdapter(this, getApplicationContext(), searchItems);

		gridSpacing = getGridSpacing();
		itemWidth = calculateItemWidth();
		itemHeight = itemWidth;
		resultGrid.setAdapter(adapter);
		resultGrid.setOnItemClickListener(this);
		resultGrid.setEmptyView(getEmptyView());
		resultGrid.setBackgroundColor(getResources().getColor(R.color.main_background));
	}

	private View getEmptyView() {
		return findViewById(R.id.empty_layout);
	}

	private void findViews() {
		resultGrid = (GridView) findViewById(R.id.search_gv);
	}

	private int getGridSpacing() {
		return getResources().getDimensionPixelSize(R.dimen.default_grid_spacing);
	}

	private int calculateItemWidth() {
		// Four spacing gaps are removed and the rest is split in two. Example: a 720 px screen
		// with 8 px spacing gives (720 - 32) / 2 = 344.
		int spacingVolume = gridSpacing * (2 + 2);
		return (DisplayUtil.getScreenWidth(this) - spacingVolume) / 2;
	}

	private void setupSearchBar() {
		// The inflated header layout is used directly as the EditText in the action bar.
		searchEdit = (EditText) getLayoutInflater().inflate(R.layout.fragment_header_search, null);
		searchEdit.setHint(R.string.search_header_hint);

		getSupportActionBar().setCustomView(searchEdit, new ActionBar.LayoutParams(createSearchParams()));
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	private ActionBar.LayoutParams createSearchParams() {

		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		Rect padding = DisplayUtil.toRect(12, 4, 12, 4);
		// The margins are taken from the rect built by DisplayUtil.
		layoutParams.setMargins(padding.left, padding.top, padding.right, padding.bottom);
		return layoutParams;
	}

	final void requestSearch(String searchValue) {
		loadingDialog.showLoading(this);

		JSONObject param = new JSONObject();
		JsonUtil.put(param, "q", searchValue);
		// Limits results to these three comma-joined statuses.
		JsonUtil.put(param, "status", "on_sale,trading,sold_out");
		ApiClient.request(41, param, this);
	}

	@Override
	public void onApiResponse(ApiResponse response) {
		// The dialog is dismissed before parsing, even when the answer has no "data" array.
		loadingDialog.dismissLoading(getSupportFragmentManager());

		JSONArray data = response.getJson().optJSONArray("data");

		if (data != null) {
			// Clearing first makes each answer replace earlier results instead of appending.
			searchItems.clear();
			for (int key = 0; key < data.length(); key++) {
				SearchItem searchItem = new SearchItem(this);
				JSONObject itemObject = data.optJSONObject(key);
				searchItem.id = JsonUtil.getString(itemObject, "id");
				searchItem.name = JsonUtil.getString(itemObject, "name");
				searchItem.price = JsonUtil.getInt(itemObject, "price");
				JSONArray thumbnails = itemObject.optJSONArray("thumbnails");
				if (thumbnails != null) {
					// Only the first thumbnail is kept; an empty array yields an empty string from
					// optString.
					searchItem.thumbnailUrl = thumbnails.optString(0);
				}
				searchItem.status = JsonUtil.getString(itemObject, "status");
				searchItem.numLike = JsonUtil.getString(itemObject, "num_like");
				searchItem.numComments = JsonUtil.getString(itemObject, "num_comments");
				searchItems.add(searchItem);
			}
			adapter.notifyDataSetChanged();
			// An empty answer leaves the grid empty, so its empty view shows, and a toast is also
			// shown.
			if (data.length() == 0) {
				getApp().showToastRes(R.string.search_not_find);
			}
		}
	}

	@Override
	public void onApiError(ApiError error) {
		loadingDialog.dismissLoading(getSupportFragmentManager());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked item is the SearchItem the adapter holds at that position.
		SearchItem item = (SearchItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, ItemDetailActivity.class);
		intent.putExtra("id", item.id);
		startActivity(intent);
	}

    /** An item of the search answer. */
    static class SearchItem {
        String id;
        String name;
        int price;
        String thumbnailUrl;
        String status;
        String numLike;
        String numComments;

        SearchItem(SimpleSearchActivity activity) {
        }
    }

    /** Rows of SearchItem, one line each. */
    static class SearchItemAdapter extends android.widget.ArrayAdapter<SearchItem> {
        SearchItemAdapter(SimpleSearchActivity owner, android.content.Context context, java.util.List<SearchItem> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            // The built-in one-line layout returns a TextView, whose text is replaced with the
            // name and formatted price.
            android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
            SearchItem item = getItem(position);
            view.setText(item.name + "  " + com.zalnodex.lordemex.storage.PriceFormatter.getInstance().format(item.price));
            return view;
        }
    }

	/** The search key of the keyboard searches. */
	static class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
		private final SimpleSearchActivity activity;

		SearchEditorActionListener(SimpleSearchActivity activity) {
			this.activity = activity;
		}

		public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
			// For key events only the key-down starts a search, and other actions are swallowed; a
			// null event, as an editor action brings, always searches.
			if (event != null && event.getAction() != android.view.KeyEvent.ACTION_DOWN) {
				return true;
			}
			activity.requestSearch(v.getText().toString());
			return true;
		}
	}
}
