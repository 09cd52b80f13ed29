/*
 * Builds the method list in onCreate by looking up the "select_id" extra in the config object,
 * then wires taps to ShippingMethodClickListener. That listener passes the method's id and name to
 * finishWithSelection with no code. The guide text opens the shipping guide in WebActivity, and
 * two DeviceUtils checks decide whether it and the who-pays row are visible.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.log.build.GuideUrls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a shipping method from the list that "ShippingMethods" holds under the payer's code (seller, buyer) passed as
 * "select_id".
 */
public class ExhibitPaymentSelectActivity extends BaseActivity implements OnClickListener {

    private ListView listView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_select_with_guide);
        listView = (ListView) findViewById(R.id.select_list);
        setItemListener();

        Intent intent = getIntent();
        String burden_id = intent.getStringExtra("select_id");
        listView.setAdapter(createMethodAdapter(loadShippingMethods(burden_id), R.layout.exhibit_item_row));

        TextView tv = (TextView) findViewById(R.id.guide_tv);
        tv.setText(R.string.guide_shipping_method_type);
        tv.setOnClickListener(this);

        // When showsShippingGuide holds, the who-pays row is hidden and the guide text is shown.
        // hidesShippingGuide is checked afterwards, so if both hold, the guide text ends up
        // hidden.
        if(DeviceUtils.showsShippingGuide()) {
            findView(R.id.who_pays).setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
        }
        if(DeviceUtils.hidesShippingGuide()) {
            findView(R.id.who_pays).setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * A key the config object lacks makes getJSONArray throw; the exception is printed and an
     * empty list is returned, so the screen shows no rows.
     */
    private ArrayList<ShippingMethodItem> loadShippingMethods(String burden_id) {
        ArrayList<ShippingMethodItem> shippingMethodItems = new ArrayList<>();
        JSONArray shippingMethods = null;
        JSONObject c = ConfigLoader.getObject("ShippingMethods");

        try {
            shippingMethods = c.getJSONArray(burden_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (shippingMethods == null) {
            return shippingMethodItems;
        }

        int count = shippingMethods.length();
        for (int i = 0; i < count; i++) {
            ShippingMethodItem shippingMethodItem = new ShippingMethodItem(this);
            shippingMethodItem.id = JsonUtil.getInt(shippingMethods.optJSONObject(i), "id");
            shippingMethodItem.name = JsonUtil.getString(shippingMethods.optJSONObject(i), "name");
            shippingMethodItems.add(shippingMethodItem);
        }

        return shippingMethodItems;
    }

    private BaseAdapter createMethodAdapter(ArrayList<ShippingMethodItem> methodItems, int layoutId) {
        return new ShippingMethodAdapter(this, getApplicationContext(), 0, methodItems, layoutId);
    }

    private void setItemListener() {
        listView.setOnItemClickListener(new ShippingMethodClickListener(this));
    }

    private void openShippingGuide() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", GuideUrls.SHIPPING_GUIDE);
        intent.putExtra("title", getResources().getString(R.string.guide_shipping_method_type));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch ((view.getId())) {
            case R.id.guide_tv:
                openShippingGuide();
                break;
        }
    }

    /** A shipping method of the "ShippingMethods" config. */
    static class ShippingMethodItem {
        int id;
        String name;

        ShippingMethodItem(ExhibitPaymentSelectActivity activity) {
        }
    }

    /** Shipping methods, one name each, in the given row layout. */
    static class ShippingMethodAdapter extends android.widget.ArrayAdapter<ShippingMethodItem> {
        ShippingMethodAdapter(ExhibitPaymentSelectActivity owner, android.content.Context context, int resource,
                              java.util.List<ShippingMethodItem> items, int layoutId) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // The method name replaces the text that super.getView filled in.
            android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
            view.setText(getItem(position).name);
            return view;
        }
    }

    /**
     * Returns the tapped method; a null item is ignored.
     */
    static class ShippingMethodClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ExhibitPaymentSelectActivity activity;

        ShippingMethodClickListener(ExhibitPaymentSelectActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            ShippingMethodItem item = (ShippingMethodItem) parent.getItemAtPosition(position);
            if (item != null) {
                // Methods carry no code, so null is passed as the third argument.
                activity.finishWithSelection(item.id, item.name, null);
            }
        }
    }
}
