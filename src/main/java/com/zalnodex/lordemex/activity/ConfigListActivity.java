/*
 * Shows a one-level pick list loaded from a JSON config and returns the chosen entry. onCreate
 * takes the title string id and the config id from the intent, turns the array into a list of
 * objects and shows each object's name. A tap sends back the entry's name and status and finishes.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Generic activity class for the simple select lists.
 * 
 * <p>Send in the ID of the config file that is to be displayed in <code>intent</code> with <code>config_id</code>
 * and the <code>R.string</code> ID of the title with <code>title</code>.</p>
 */
public class ConfigListActivity extends BaseActivity implements OnItemClickListener {
    
    private ListView listView;
    private ArrayAdapter<?> adapter;
    private List<JSONObject> items;
    
    /**
     * Construct this activity.
     */
    public ConfigListActivity() { 
        // Filled once in onCreate and handed to the adapter, which displays this same list.
        items = new ArrayList<JSONObject>();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_select);
        setTitle(getIntent().getIntExtra("title", -1));
        JSONArray datas = JsonUtil.loadConfigArray(getIntent().getIntExtra("config_id", 0));
        items.addAll(JsonUtil.toList(datas));
        adapter = new ExhibitSelectAdapter(this, getApplicationContext(), items);
        listView = (ListView) findViewById(R.id.select_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the adapter, so each position matches the order of the config array.
        JSONObject item = (JSONObject) adapterView.getAdapter().getItem(position);
        Intent backIntent = new Intent();
        // Return the clicked item's "name" and "status" values
        backIntent.putExtra("select_name", item.optString("name"));
        // optString returns an empty string when an entry has no status, so a string extra is sent
        // in every case.
        backIntent.putExtra("status", item.optString("status"));
        setResult(RESULT_OK, backIntent);
        finish();
    }

    /** Rows of the picker, one name each. */
    static class ExhibitSelectAdapter extends android.widget.ArrayAdapter<org.json.JSONObject> {
        ExhibitSelectAdapter(ConfigListActivity owner, android.content.Context context, java.util.List<org.json.JSONObject> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            // The superclass inflates or reuses the simple_list_item_1 text row. Its text is then
            // replaced with the name, because otherwise it would show the whole JSON object's
            // toString.
            android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
            org.json.JSONObject item = getItem(position);
            view.setText(item.optString("name"));
            return view;
        }
    }
}
