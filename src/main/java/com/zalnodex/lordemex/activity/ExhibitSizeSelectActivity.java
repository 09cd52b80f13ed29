/*
 * Runs a one- or two-step size picker whose pages sit in a view flipper. With the for_search
 * extra, the main list shows the size groups from ConfigLoader's "ItemSizeGroups", with an overall
 * row on top. Picking a group loads that group's sizes from the "ItemSizes" object into the sub
 * list and flips forward. Picking a size then calls finishWithSelection, using the group id kept
 * in the sub list's tag. Without for_search, the main list directly shows the sizes stored under
 * the size_num extra, and one pick ends the screen. stepCount tracks the page shown, so back
 * either flips to the previous page or closes.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.models.SearchKeys;
import com.zalnodex.lordemex.ui.CustomeViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExhibitSizeSelectActivity extends BaseActivity {
    private ListView mainList;
    ListView subList;
    CustomeViewFlipper flipper;
    /**
     * Written into the overall row's id by createOverallItem; the shown code does not assign it,
     * so that row carries 0.
     */
    int selectedId;
    boolean forSearch;
    String sizeNum;
    /**
     * 1 while the main list is shown, 2 after a group has been opened; goBack counts it down.
     */
    int stepCount;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_size_select);

        forSearch = getIntent().getBooleanExtra("for_search", false);
        stepCount = 1;

        bindViews();
        setListeners();
        // Footers are added before any adapter is set, because ListView on older Android versions
        // rejects addFooterView after setAdapter.
        addFooters();

        if (forSearch) {
            mainList.setAdapter(createAdapter(buildSizeList(fetchSizeGroups())));
        } else {
            // Starts as the empty string so the check below closes the screen when there are no
            // extras at all.
            String s = "";
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                s = extras.getString("size_num");
                if (!StringUtil.isEmpty(s)) {
                    mainList.setAdapter(createAdapter(buildSizeList(fetchSizes(s))));
                }
            }
            // Closes the screen when there is no size_num, since the picker would have nothing to
            // list.
            if (StringUtil.isEmpty(s)) {
                finish();
            }
        }
    }

    private void bindViews() {
        flipper = (CustomeViewFlipper) findViewById(R.id.flipper);
        mainList = (ListView) findViewById(R.id.main_list);
        subList = (ListView) findViewById(R.id.sub_list);
    }

    /**
     * In search mode the overall row is placed first, so index 0 is always that row; for example,
     * 3 groups become 4 rows.
     */
    private List<JSONObject> buildSizeList(JSONArray arr) {
        List<JSONObject> result = new ArrayList<>();
        if (forSearch) {
            result.add(createOverallItem());
        }
        result.addAll(JsonUtil.toList(arr));
        return result;
    }

    private JSONArray fetchSizeGroups() {
        return ConfigLoader.getArray("ItemSizeGroups");
    }

    /**
     * Looks up the array stored under id in the "ItemSizes" object; optJSONArray gives null when
     * the key is absent or not an array.
     */
    final JSONArray fetchSizes(String id) {
        JSONObject obj = ConfigLoader.getObject("ItemSizes");
        return obj.optJSONArray(id);
    }

    final boolean isOverallName(String name) {
        return SearchKeys.OVERALL_NAME.equals(name);
    }

    private void setListeners() {
        mainList.setOnItemClickListener(new SizeGroupClickListener(this));
        subList.setOnItemClickListener(new SizeClickListener(this));
    }

    /**
     * The row is marked only by its name, which SizeGroupClickListener checks through
     * isOverallName rather than by id.
     */
    private JSONObject createOverallItem() {
        JSONObject obj = new JSONObject();
        JsonUtil.put(obj, "name", SearchKeys.OVERALL_NAME);
        JsonUtil.put(obj, "id", selectedId);
        return obj;
    }

    private BaseAdapter createAdapter(List<JSONObject> list) {
        return new SizeAdapter(this, getApplicationContext(), 0, list);
    }

    /**
     * From the sub list (stepCount 2) this flips back to the groups; from the main list it drops
     * below 1 and finishes.
     */
    private void goBack() {
        stepCount--;
        if (stepCount < 1) {
            finish();
        } else {
            flipper.showPrevious();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's back key. Every key is reported as unhandled, and the back step
        // runs only through goBack.
        if (keyCode == 4) {
            goBack();
        }
        return false;
    }

    @Override
    protected void onNavigateBack() {
        goBack();
    }

    private void addFooters() {
        // Each list gets its own footer instance, because a View can have only one parent.
        mainList.addFooterView(createFooterView());
        subList.addFooterView(createFooterView());
    }

    private View createFooterView() {
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.parts_exhibit_size_guide, null);
        TextView tvSizeGuide = (TextView) view.findViewById(R.id.size_guide_tv);
        tvSizeGuide.setOnClickListener(new SizeGuideClickListener(this));
        return view;
    }

    final void openGuide(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /** Rows of the picker, one name each. */
    static class SizeAdapter extends android.widget.ArrayAdapter<org.json.JSONObject> {
        SizeAdapter(ExhibitSizeSelectActivity owner, android.content.Context context, int resource, java.util.List<JSONObject> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            // super.getView yields the TextView of simple_list_item_1, and its text is replaced
            // with the item's name instead of the JSON's toString.
            android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
            org.json.JSONObject item = getItem(position);
            view.setText(item.optString("name"));
            return view;
        }
    }

    /** A size group opens its sizes. */
    static class SizeGroupClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ExhibitSizeSelectActivity activity;

        SizeGroupClickListener(ExhibitSizeSelectActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // The footer row was added without a data object, so its position yields null and the
            // click is ignored here.
            JSONObject group = (JSONObject) parent.getItemAtPosition(position);
            if (group == null) {
                return;
            }
            // Without for_search, the tapped row is already a size, so the size_num extra is
            // passed as its group code.
            if (!activity.forSearch) {
                // opened for a listing, the main list already holds the sizes of its group
                activity.finishWithSelection(group.optInt("id"), group.optString("name"), activity.getIntent().getStringExtra("size_num"));
                return;
            }
            if (activity.isOverallName(group.optString("name"))) {
                // The overall choice ends with id 0 and no group code.
                activity.finishWithSelection(0, group.optString("name"), null);
                return;
            }
            // Read as a string because it is the key into the "ItemSizes" object.
            String groupId = group.optString("id");
            activity.subList.setAdapter(new SizeAdapter(activity, activity, 0,
                    JsonUtil.<JSONObject>toList(activity.fetchSizes(groupId))));
            // SizeClickListener reads this tag back as the group code of the chosen size.
            activity.subList.setTag(groupId);
            // Counted up before flipping so that back returns to the group list instead of
            // closing.
            activity.stepCount++;
            activity.flipper.showNext();
        }
    }

    /** A size is the answer, with its group as the code. */
    static class SizeClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ExhibitSizeSelectActivity activity;

        SizeClickListener(ExhibitSizeSelectActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            JSONObject size = (JSONObject) parent.getItemAtPosition(position);
            // Null for the footer row, which carries no data.
            if (size != null) {
                activity.finishWithSelection(size.optInt("id"), size.optString("name"), (String) activity.subList.getTag());
            }
        }
    }

    static class SizeGuideClickListener implements View.OnClickListener {
        private final ExhibitSizeSelectActivity activity;

        SizeGuideClickListener(ExhibitSizeSelectActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // The guide opens in WebActivity through openGuide, which passes the URL as the url
            // extra.
            activity.openGuide(com.zalnodex.lordemex.log.build.GuideUrls.SIZE_GUIDE);
        }
    }
}
