/*
 * Lets the user pick a brand from a list that refreshes as they type in a search field placed in
 * the action bar. Each text change trims the input and calls searchBrands, which cancels any
 * running search and starts either a keyword task or an all-brands task. Both tasks report through
 * ShowBrands, which rebuilds the shared brands list as two fixed rows followed by the results and
 * hands it to the adapter. Tapping a non-header row returns its id and name as the result, then
 * hides the keyboard before finishing.
 */
package com.zalnodex.lordemex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.adapter.BrandAdapter;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.models.Brand;

import java.util.ArrayList;
import java.util.List;

public class ExhibitBrandSelectActivity extends BaseActivity implements OnItemClickListener {
    private EditText searchEditText;
    String brandGroupId;
    List<Brand> brands = new ArrayList<>();
    BrandAdapter adapter;
    ListView listView;
    private AsyncTask<String, Integer, List<Brand>> searchTask;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_brand_select);
        // Keeps the soft keyboard shown when the window gains focus, since the search field is the
        // main input on this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        Intent intent = getIntent();
        brandGroupId = intent.getStringExtra("brand_group_id");
        adapter = new BrandAdapter(getApplicationContext(), brands);
        listView = (ListView) findViewById(R.id.select_list);
        listView.setAdapter(adapter);
        int normalLineColor = getResources().getColor(R.color.normal_line);
        listView.setDivider(new ColorDrawable(normalLineColor));
        // The divider height is in pixels.
        listView.setDividerHeight(2);
        listView.setOnItemClickListener(this);

        // Touching the list dismisses the keyboard; returning false lets the list still scroll and
        // handle item clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        setupSearchBar();
    }

    @Override
    protected void onNavigateBack() {
        hideKeyboardAndFinish();
    }

    /**
     * finish is posted to the search field's message queue rather than called directly, so it runs
     * on a later pass of the UI thread, after the hide request issued just before it.
     */
    private void hideKeyboardAndFinish() {
        hideKeyboard();
        searchEditText.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Uses the search field's window token, so setupSearchBar must have run first; before that
     * searchEditText is null.
     */
    final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    public void setupSearchBar() {
        LayoutInflater inflater = getLayoutInflater();
        // The root of the inflated layout must be an EditText for this cast to hold.
        searchEditText = (EditText) inflater.inflate(R.layout.fragment_header_search, null);
        getSupportActionBar().setCustomView(searchEditText, new ActionBar.LayoutParams(createSearchLayoutParams()));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(final Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                searchBrands(charSequence.toString().trim());
            }
        });

        // Runs once with no keyword so the list is filled with all brands before the user types
        // anything.
        searchBrands(null);
    }

    private ActionBar.LayoutParams createSearchLayoutParams() {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Rect margins = DisplayUtil.createRect(12, 4, 12, 4);
        lp.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        return lp;
    }

    /**
     * Called on every text change. The running task, if any, is cancelled with interruption
     * allowed before a new one replaces it, so only the latest task is held in searchTask. A null
     * keyword, or one StringUtil.isEmpty accepts, picks AllBrandsSearchTask; anything else picks
     * BrandSearchTask, and the keyword is passed to execute either way.
     */
    final void searchBrands(String keyword) {
        if (searchTask != null) {
            searchTask.cancel(true);
        }

        if (StringUtil.isEmpty(keyword)) {
            searchTask = new AllBrandsSearchTask(this);
        } else {
            searchTask = new BrandSearchTask(this);
        }

        searchTask.execute(keyword);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Brand brand = (Brand) parent.getItemAtPosition(position);
        // The first row from createDefaultBrands is a header and ignores taps.
        if (brand.isHeader) {
            return;
        }

        String name = brand.name;
        // Picking the "no brand" row returns id 0 with the not_brand_select text as the name.
        Integer brandId = brand.id;
        Intent result = new Intent(this, ExhibitActivity.class);
        result.putExtra("select_id", brandId);
        result.putExtra("select_name", name);
        setResult(RESULT_OK, result);
        hideKeyboardAndFinish();
    }

    /**
     * Builds the two rows that head every result list: a header whose name is a single space, and
     * a selectable "no brand" row. Both use id 0 and group 0.
     */
    final List<Brand> createDefaultBrands() {
        List brands = new ArrayList();

        Brand allBrand = new Brand();
        allBrand.id = 0;
        allBrand.isSelectable = true;
        allBrand.isHeader = true;
        allBrand.groupId = 0;
        allBrand.name = " ";
        brands.add(allBrand);

        Brand noBrand = new Brand();
        noBrand.id = 0;
        noBrand.isSelectable = true;
        noBrand.isHeader = false;
        noBrand.groupId = 0;
        noBrand.name = getResources().getString(R.string.not_brand_select);
        brands.add(noBrand);
        return brands;
    }

    /**
     * A brand matches when its name, with ASCII and full-width (U+3000) spaces removed, or its
     * sub_name, with apostrophes, spaces, dots and hyphens removed, is LIKE the bound pattern. The
     * query has two placeholders, one per column, and '''' in the SQL literal denotes a single
     * apostrophe.
     */
    static final String KEYWORD_QUERY = "select brand_id,name,sub_name from item_brands"
            + " where replace(replace(name,'\u3000',''),' ','') like ?"
            + " or replace(replace(replace(replace(sub_name,'''',''),' ',''),'.',''),'-','') like ?";

    /** Shows the two fixed rows, then the brands found. */
    static class ShowBrands implements com.zalnodex.lordemex.util.BrandSearchListener {
        private final ExhibitBrandSelectActivity activity;

        ShowBrands(ExhibitBrandSelectActivity activity) {
            this.activity = activity;
        }

        public void onBrandsLoaded(List<Brand> found) {
            // Clears and refills the activity's own brands list, the same list the adapter was
            // built on, so the fixed rows always come first and no earlier results remain.
            activity.brands.clear();
            activity.brands.addAll(activity.createDefaultBrands());
            activity.brands.addAll(found);
            activity.adapter.setItems(activity.brands);
        }
    }

    /** Brands whose name or sub name holds the keyword. */
    static class BrandSearchTask extends com.zalnodex.lordemex.util.BrandSearchTask {
        BrandSearchTask(ExhibitBrandSelectActivity activity) {
            super(new ShowBrands(activity));
            // Only the keyword task sets a query; AllBrandsSearchTask sets none, leaving that to
            // its base class.
            setQuery(KEYWORD_QUERY);
        }
    }

    /** All brands, by initial. */
    static class AllBrandsSearchTask extends com.zalnodex.lordemex.util.BrandSearchTask {
        AllBrandsSearchTask(ExhibitBrandSelectActivity activity) {
            super(new ShowBrands(activity));
        }
    }
}
