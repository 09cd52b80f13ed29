/*
 * Walks a category tree from the "Categories" config across three lists in a view flipper, one per
 * depth. Tapping a row with a "child" array fills the next list and flips forward, tracked by
 * level. Tapping a leaf either opens SearchResultActivity (search mode without the filter flag) or
 * returns the pick, with its root and parent names, as the result. selectedName, selectedId,
 * rootCategoryName and parentCategoryName are shared by onItemClick, goBack and
 * buildCategoryItems, so the "All" row and back navigation depend on them staying in step with
 * level.
 */
package com.zalnodex.lordemex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.models.SearchKeys;
import com.zalnodex.lordemex.ui.CustomeViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExhibitCategorySelectActivity extends BaseActivity implements
        OnItemClickListener, OnClickListener {
    private CustomeViewFlipper viewFlipper;
    private ListView mainList, subList, subSubList;
    /**
     * Flags from the intent: for_search turns on search behaviour, for_search_start drops the
     * "All" row from the top list, and for_search_filter makes search mode return a result instead
     * of opening results.
     */
    private boolean forSearch, forSearchStart, forSearchFilter;
    /**
     * level is the depth of the visible list, 1 to 3; selectedId is the id the next "All" row will
     * carry.
     */
    private int level, selectedId;
    private String selectedName, rootCategoryName, parentCategoryName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_category_select);
        Intent intent = getIntent();
        forSearch = intent.getBooleanExtra("for_search", false);
        forSearchStart = intent.getBooleanExtra("for_search_start", false);
        forSearchFilter = intent.getBooleanExtra("for_search_filter", false);
        // level starts at 1 because buildCategoryItems checks it when the top list is built below.
        level = 1;
        bindViews();
        setItemListeners();

        // Search defaults must be set before the top adapter is built, since createAllOption reads
        // selectedId.
        if (forSearch) {
            setSearchDefaults();
        } else {
            addGuideFooters();
        }
        mainList.setAdapter(createCategoryAdapter(buildCategoryItems(ConfigLoader.getArray("Categories"))));
    }

    /**
     * Footers are added before any adapter is set, which ListView requires on older Android
     * versions. Each list gets its own footer instance because one view can have only one parent.
     */
    private void addGuideFooters() {
        mainList.addFooterView(createGuideFooter());
        subList.addFooterView(createGuideFooter());
        subSubList.addFooterView(createGuideFooter());
        mainList.setBackgroundColor(Color.TRANSPARENT);
        subList.setBackgroundColor(Color.TRANSPARENT);
        subSubList.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Inflates the guide footer and shows the rules-and-manners link, whose click is handled by
     * onClick.
     */
    private View createGuideFooter() {
        View footer = (LinearLayout) getLayoutInflater().inflate(R.layout.parts_exhibit_category_guide, null);
        switch (1) {
            case 0:
                TextView ban_guide = (TextView) footer.findViewById(R.id.ban_guide_tv);
                TextView fake_brand_guide = (TextView) footer.findViewById(R.id.fake_brand_guide_tv);
                ban_guide.setVisibility(View.VISIBLE);
                fake_brand_guide.setVisibility(View.VISIBLE);
                ban_guide.setOnClickListener(this);
                fake_brand_guide.setOnClickListener(this);
                break;

            case 1:
                TextView rules_and_manners_guide = (TextView) footer.findViewById(R.id.rules_and_manners_guide_tv);
                rules_and_manners_guide.setVisibility(View.VISIBLE);
                rules_and_manners_guide.setOnClickListener(this);
                break;
        }
        return footer;
    }

    private void bindViews() {
        viewFlipper = (CustomeViewFlipper) findViewById(R.id.flipper);
        mainList = (ListView) findViewById(R.id.main_list);
        subList = (ListView) findViewById(R.id.sub_list);
        subSubList = (ListView) findViewById(R.id.sub_sub_list);
    }

    private void setSearchDefaults() {
        selectedName = SearchKeys.OVERALL_NAME;
        selectedId = 0;
    }

    /**
     * The "All" row carries the id of the category whose children are listed, or 0 for the top
     * list in search mode, and its custom_all name is swapped for selectedName when picked. For
     * example, after tapping category 12 named "Bags" at level 1, the sub list's "All" row has id
     * 12, and picking it yields id 12 with the name "Bags".
     */
    private JSONObject createAllOption() {
        JSONObject allOption = new JSONObject();
        JsonUtil.put(allOption, "name", getResources().getString(R.string.custom_all));
        JsonUtil.put(allOption, "id", selectedId);
        return allOption;
    }

    /**
     * @param categories the categories of the current level
     * @return a list of JSONObjects representing a category
     */
    private List<JSONObject> buildCategoryItems(JSONArray categories) {
        List<JSONObject> categoryItems = new ArrayList<>();
        // onItemClick raises level before building a child list, so level is 1 only for the top
        // list built in onCreate; there the "All" row is skipped when for_search_start is set.
        if (forSearch && !(level == 1 && forSearchStart)) {
            categoryItems.add(createAllOption());
        }
        categoryItems.addAll(JsonUtil.toJsonObjectList(categories));
        return categoryItems;
    }

    private BaseAdapter createCategoryAdapter(List<JSONObject> categoryItems) {
        return new CategoryAdapter(this, getApplicationContext(), 0, categoryItems);
    }

    private void setItemListeners() {
        mainList.setOnItemClickListener(this);
        subList.setOnItemClickListener(this);
        subSubList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // CategoryAdapter.getView tags each row with its JSONObject; footer views get no tag from
        // this code, so taps on them give null and are ignored.
        JSONObject item = (JSONObject) view.getTag();
        if (item != null) {
            // Raised before the child check; the leaf branch in search mode lowers it again
            // because no new list is shown.
            level++;
            if (item.has("child")) {
                JSONArray child = item.optJSONArray("child");
                // Only depths 2 and 3 have lists to fill. The tapped row's name and id become the
                // context for the next "All" row and for back navigation.
                switch (level) {
                    case 2:
                        selectedName  = item.optString("name");
                        selectedId = item.optInt("id");
                        rootCategoryName = selectedName;
                        subList.setAdapter(createCategoryAdapter(buildCategoryItems(child)));
                        break;
                    case 3:
                        selectedName  = item.optString("name");
                        selectedId = item.optInt("id");
                        parentCategoryName = selectedName;
                        subSubList.setAdapter(createCategoryAdapter(buildCategoryItems(child)));
                        break;
                }
                viewFlipper.showNext();
            } else {
                // Search mode without the filter flag opens the search results and keeps this
                // screen open, so level is restored for further picks; any other mode returns the
                // pick and finishes.
                if (forSearch && !forSearchFilter) {
                    level--;
                    String name = item.optString("name");
                    // Picking the "All" row searches under the name of the category it stands for.
                    name = getResources().getString(R.string.custom_all).equals(name) ? selectedName : name;
                    AnalyticsTracker.sendEvent(context, "category");

                    Intent intent = new Intent(this, SearchResultActivity.class);
                    SearchKeys searchKeys = new SearchKeys();
                    searchKeys.categoryId = item.optInt("id");
                    searchKeys.categoryName = name;
                    intent.putExtra("search_keys", searchKeys);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    String name = item.optString("name");
                    // The "All" row returns selectedName, the category whose children are listed.
                    intent.putExtra("select_name", (getResources().getString(R.string.custom_all).equals(name) ? selectedName : name));
                    intent.putExtra("select_id", item.optInt("id"));
                    // The root and parent names are sent only when those depths were entered.
                    if (rootCategoryName != null) {
                        intent.putExtra("root_category_name", rootCategoryName);
                    }
                    if (parentCategoryName != null) {
                        intent.putExtra("parent_category_name", parentCategoryName);
                    }
                    // Group ids are sent as strings, and only when the picked category has them.
                    if (item.has("size_group_id")) {
                        intent.putExtra("size_group", String.valueOf(item.optInt("size_group_id")));
                    }
                    if (item.has("brand_group_id")) {
                        intent.putExtra("brand_gropu", String.valueOf(item.optInt("brand_group_id")));
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Steps back one depth and clears the names set on the way down. Returning to depth 2 drops
     * the parent name and restores the root name as selectedName; returning to depth 1 resets all
     * four fields to their starting state. Below depth 1 the screen finishes instead of flipping.
     * For example, at depth 3, back sets level to 2 and flips to the sub list.
     */
    private void goBack() {
        level--;
        if (level == 2) {
            parentCategoryName = null;
            selectedName = rootCategoryName;
        } else if (level == 1) {
            rootCategoryName = null;
            parentCategoryName = null;
            selectedName = forSearch ? SearchKeys.OVERALL_NAME : null;
            selectedId = 0;
        }
        if (level < 1) {
            finish();
        } else {
            viewFlipper.showPrevious();
        }
    }

    /**
     * The back key goes through goBack like the up button; super.onKeyDown is not called for any
     * key, and false is always returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        }
        return false;
    }

    @Override
    protected void onNavigateBack() {
        goBack();
    }

    @Override
    public void onClick(View view) {
        switch ((view.getId())) {
            case R.id.ban_guide_tv:
                openWebPage(GuideUrls.BAN_GUIDE);
                break;
            case R.id.rules_and_manners_guide_tv:
                openWebPage(GuideUrls.RULES_AND_MANNERS_GUIDE);
                break;
            case R.id.fake_brand_guide_tv:
                openWebPage(GuideUrls.FAKE_BRAND_GUIDE);
                break;
        }
    }

    /** Rows of the picker, one name each. */
    static class CategoryAdapter extends android.widget.ArrayAdapter<org.json.JSONObject> {
        CategoryAdapter(ExhibitCategorySelectActivity owner, android.content.Context context, int resource, java.util.List<org.json.JSONObject> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
            org.json.JSONObject item = getItem(position);
            view.setText(item.optString("name"));
            // onItemClick reads the row's category from its tag
            view.setTag(item);
            return view;
        }
    }
}
