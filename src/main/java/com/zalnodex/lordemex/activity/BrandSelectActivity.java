/*
 * Lets the user pick a brand from the item_brands table, either to start a search or to hand the
 * choice back as a filter. onCreate wires the list and progress views, reads for_search_filter,
 * puts a search field in the action bar and starts loadAllBrands. Each edit of the field runs
 * searchBrands for non-empty text, or reloads every brand when the field is empty. Both paths
 * start a BrandSearchTask whose results arrive in onBrandsLoaded, which refills the shared brands
 * list behind the adapter. The isSearching flag set at query start tells onBrandsLoaded which mode
 * the results belong to.
 */
package com.zalnodex.lordemex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.adapter.BrandAdapter;
import com.zalnodex.lordemex.models.Brand;
import com.zalnodex.lordemex.models.SearchKeys;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.util.BrandSearchListener;
import com.zalnodex.lordemex.util.BrandSearchTask;
import com.zalnodex.lordemex.helper.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ブランドを選択画面
 *
 */
public class BrandSelectActivity extends BaseActivity implements OnItemClickListener, BrandSearchListener {
    private ListView listView;
    /**
     * The adapter is built on this list, and onBrandsLoaded clears and refills this same instance
     * before handing it to setItems.
     */
    private List<Brand> brands = new ArrayList<>();
    private EditText searchEditText;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private BrandSearchTask searchTask;
    private BrandAdapter adapter;

    /**
     * Set to true by searchBrands and to false by loadAllBrands just before their task starts;
     * onBrandsLoaded reads it to choose the fast-scroll setting and the empty text.
     */
    private Boolean isSearching;
    /**
     * True when a caller opened this screen to pick a filter value; a tap then returns the brand,
     * and an extra "all" row is shown first.
     */
    private Boolean forSearchFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_select);

        adapter = new BrandAdapter(getApplicationContext(), brands);
        listView = (ListView) findViewById(R.id.select_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        TextView emptyView = (TextView) findViewById(R.id.empty_view);
        emptyView.setText(R.string.error_brand);
        // Until a search comes back empty, an empty list shows the error_brand text.
        listView.setEmptyView(emptyView);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        progressLayout.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        forSearchFilter = getIntent().getBooleanExtra("for_search_filter", false);

        setupSearchHeader();
        loadAllBrands();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onBackRequested() {
        dismissSearch();
    }

    /**
     * Both back and a filter pick close the screen through here. The keyboard is hidden first, and
     * finish is posted to the search field's queue so it runs after the current event has been
     * handled.
     */
    private void dismissSearch() {
        hideKeyboard();
        searchEditText.post(new BrandSelectPostedTask(this));
    }

    private void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    public void setupSearchHeader() {
        LayoutInflater mInflater = getLayoutInflater();
        searchEditText = (EditText) mInflater.inflate(R.layout.fragment_header_search, null);
        // searchEditText is inflated without a parent and installed as the action bar's custom
        // view; it must exist before hideKeyboard or dismissSearch runs, because both use it.
        getSupportActionBar().setCustomView(searchEditText, new ActionBar.LayoutParams(createHeaderParams()));
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        searchEditText.addTextChangedListener(new BrandSearchTextWatcher(this));
    }

    /**
     * Cancels any running task first, so searchTask tracks only one query at a time.
     */
    final void searchBrands(String keyword) {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        isSearching = true;
        searchTask = new BrandSearchTask();
        searchTask.setListener(this);
        StringBuilder sb = new StringBuilder();
        sb.append("select brand_id,name,sub_name from item_brands");
        // Name matching ignores full-width (U+3000) and ASCII spaces; sub_name matching also drops
        // apostrophes, dots and hyphens, and the quadrupled quote is one escaped apostrophe inside
        // an SQL string literal.
        sb.append(" where replace(replace(name,'\u3000',''),' ','') like ?");
        sb.append(" or replace(replace(name,'\u3000',''),' ','') like ?");
        sb.append(" or replace(replace(replace(replace(sub_name,'''',''),' ',''),'.',''),'-','') like ?");
        searchTask.setQuery(sb.toString());
        searchTask.execute(keyword);
    }

    private ActionBar.LayoutParams createHeaderParams() {
        // Margins of 12, 4, 12, 4 around the field, built by DisplayUtil.createRect and applied as
        // left, top, right and bottom.
        Rect pad = DisplayUtil.createRect(12, 4, 12, 4);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        params.setMargins(pad.left, pad.top, pad.right, pad.bottom);
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Brand brand = (Brand) parent.getItemAtPosition(position);
        // Section header rows are not selectable; tapping one does nothing.
        if (!brand.isSection) {
            if (forSearchFilter) {
                Intent intent = new Intent();
                intent.putExtra("select_id", brand.id);
                intent.putExtra("select_name", brand.name);
                setResult(RESULT_OK, intent);
                // The result is set before dismissSearch, so the posted finish delivers select_id
                // and select_name to the caller.
                dismissSearch();
            } else {

                // Outside filter mode the screen stays open, and SearchResultActivity is started
                // with the brand's name and id in a SearchKeys extra.
                AnalyticsTracker.track(screenName, "brand");
                Intent intent = new Intent(this, SearchResultActivity.class);
                SearchKeys keys = new SearchKeys();
                keys.brandName = brand.name;
                keys.brandId = brand.id;
                intent.putExtra("search_keys", keys);
                startActivity(intent);
            }
        }
    }

    /**
     * Package-visible entry point for BrandSearchTextWatcher, which cannot call the private
     * loadAllBrands.
     */
    final void loadAllBrandsAgain() {
        loadAllBrands();
    }

    private void loadAllBrands() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        isSearching = false;
        searchTask = new BrandSearchTask();
        searchTask.setListener(this);
        StringBuilder sb = new StringBuilder();
        // The full load also selects brand_initial, which the search query leaves out.
        sb.append("select brand_initial,brand_id,name,sub_name from item_brands");
        searchTask.setQuery(sb.toString());
        searchTask.execute();
    }

    public void hideProgress() {
        Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        progressBar.startAnimation(anim);
        progressBar.clearAnimation();
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    /*
     * @see com.zalnodex.lordemex.util.BrandSearchListener#onBrandsLoaded(java.util.List)
     */
    @Override
    @SuppressLint("NewApi")
    public void onBrandsLoaded(List<Brand> brands) {
        hideProgress();
        this.brands.clear();
        // Search results turn fast scrolling off and a full load turns it on; both calls need API
        // 11, hence the version check and the NewApi suppression.
        if (isSearching) {
            // emptyViewを改めて設定
            if (brands.isEmpty()) {
                TextView emptyView = (TextView) findViewById(R.id.empty_view);
                emptyView.setText(R.string.empty_brand);
                listView.setEmptyView(emptyView);
            }
            // Disable fast-scrolling.
            if (Build.VERSION.SDK_INT >= 11) {
                listView.setFastScrollEnabled(false);
                listView.setFastScrollAlwaysVisible(false);
            }
        } else {
            // Enable fast-scrolling.
            if (Build.VERSION.SDK_INT >= 11) {
                listView.setFastScrollEnabled(true);
                listView.setFastScrollAlwaysVisible(true);
            }
        }

        // In filter mode an extra non-section row with id 0 and the custom_all name heads the
        // list, so picking it returns select_id 0.
        if (forSearchFilter) {
            Brand allBrand = new Brand();
            allBrand.name = getResources().getString(R.string.custom_all);
            allBrand.id = 0;
            allBrand.isSection = false;
            allBrand.selected = false;
            allBrand.sortOrder = 0;

            this.brands.add(allBrand);
        }
        this.brands.addAll(brands);
        adapter.setItems(this.brands);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runnable that dismissSearch posts; it only finishes the activity.
     */
    static class BrandSelectPostedTask implements Runnable {
        private final BrandSelectActivity activity;

        BrandSelectPostedTask(BrandSelectActivity activity) {
            this.activity = activity;
        }

        public void run() {
            activity.finish();
        }
    }

    static class BrandSearchTextWatcher implements android.text.TextWatcher {
        private final BrandSelectActivity activity;

        BrandSearchTextWatcher(BrandSelectActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after every edit: non-empty text starts a new search and an empty field reloads the
         * full list, and each of these cancels the task that ran before.
         */
        public void afterTextChanged(android.text.Editable s) {
            if (s.length() > 0) {
                activity.searchBrands(s.toString());
            } else {
                activity.loadAllBrandsAgain();
            }
        }
    }
}
