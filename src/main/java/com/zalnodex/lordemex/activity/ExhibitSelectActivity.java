/*
 * Shows one of three config lists, chosen by the "select_item" extra, and returns the tapped entry
 * through finishWithSelection. keyForType maps 5, 8 and 9 to "ItemConditions", "ShippingFromAreas"
 * and "ShippingDurations" and sets the matching title. loadItems then reads that array, putting an
 * overall row with id 0 first when "for_search" is set. The click listener passes the entry's id,
 * its name and its "code" field.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.models.SearchKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExhibitSelectActivity extends BaseActivity {
    private String itemKey;
    private ListView listView;
    private boolean forSearch;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_select);
        Intent intent = getIntent();
        forSearch = intent.getBooleanExtra("for_search", false);
        // Defaults to -1 when the extra is missing, which matches no case in keyForType and leaves
        // itemKey null.
        int selectItem = intent.getIntExtra("select_item", -1);

        // Must run before loadItems, which reads itemKey.
        itemKey = keyForType(selectItem);

        listView = (ListView) findViewById(R.id.select_list);
        SelectItemAdapter selectItemAdapter = new SelectItemAdapter(this, getApplicationContext(), loadItems());
        listView.setAdapter(selectItemAdapter);
        setItemListener();
    }

    /**
     * The overall row has no "code" key, so picking it passes a null code.
     */
    private JSONObject createOverallItem() {
        JSONObject all = new JSONObject();
        JsonUtil.put(all, "name", SearchKeys.OVERALL_NAME);
        JsonUtil.put(all, "id", 0);
        return all;
    }

    private List<JSONObject> loadItems() {
        List<JSONObject> items = new ArrayList<>();
        if (forSearch) {
            items.add(createOverallItem());
        }
        JSONArray values = ConfigLoader.getArray(itemKey);

        items.addAll(JsonUtil.toJsonObjectList(values));
        return items;
    }

    private String keyForType(int selectItem) {
        String key = null;
        switch (selectItem) {
            case 5:
                key = "ItemConditions";
                setTitle(R.string.item_condition);
                break;
            case 8:
                key = "ShippingFromAreas";
                setTitle(R.string.shipping_from_area);
                break;
            case 9:
                key = "ShippingDurations";
                setTitle(R.string.shipping_duration);
                break;
        }

        return key;
    }

    private void setItemListener() {
        listView.setOnItemClickListener(new SelectItemClickListener(this));
    }

    /** Rows of org.json.JSONObject, one line each. */
    static class SelectItemAdapter extends android.widget.ArrayAdapter<org.json.JSONObject> {
        SelectItemAdapter(ExhibitSelectActivity owner, android.content.Context context, java.util.List<org.json.JSONObject> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
            org.json.JSONObject item = getItem(position);
            view.setText(item.optString("name"));
            return view;
        }
    }

    static class SelectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ExhibitSelectActivity activity;

        SelectItemClickListener(ExhibitSelectActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
            org.json.JSONObject item = (org.json.JSONObject) parent.getItemAtPosition(position);
            if (item != null) {
                // optString with a null fallback yields null when the entry has no "code" key, as
                // with the overall row; optInt gives 0 for a missing "id".
                activity.finishWithSelection(item.optInt("id"), item.optString("name"), item.optString("code", null));
            }
        }
    }
}
