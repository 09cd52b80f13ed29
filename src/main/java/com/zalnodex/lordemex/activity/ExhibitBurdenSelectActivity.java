/*
 * Shows the shipping payers from the "ShippingPayers" config as a list and returns the tapped one
 * through finishWithSelection, with a code of "buyer" for id 2 and "seller" for any other id. When
 * started with "for_search", an overall row with id 0 heads the list and the who-pays row is
 * hidden. Otherwise the who-pays row is shown and its icon opens the shipping guide in
 * WebActivity. A non-empty "fee" extra adds a message built from the shipping_class_message
 * string.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.models.SearchKeys;
import com.zalnodex.lordemex.models.ShippingPayer;

import java.util.ArrayList;
import java.util.List;

public class ExhibitBurdenSelectActivity extends BaseActivity implements OnClickListener {

    private ListView listView;
    boolean forSearch;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_select_with_guide);
        // Must be read before loadPayers runs on the next line, since it decides whether the
        // overall row is added.
        forSearch = getIntent().getBooleanExtra("for_search", false);
        PayerAdapter payerAdapter = new PayerAdapter(this, getApplicationContext(), loadPayers());
        listView = (ListView) findViewById(R.id.select_list);
        listView.setAdapter(payerAdapter);
        setItemListener();

        switch (1) {
            case 0:
                TextView tv = (TextView) findViewById(R.id.guide_tv);
                tv.setText(R.string.guide_shipping_method_type);
                tv.setOnClickListener(this);
                tv.setVisibility(View.VISIBLE);

                View who = findViewById(R.id.who_pays);
                who.setVisibility(View.GONE);
                if (forSearch) {
                    tv.setVisibility(View.GONE);
                } else {
                    TextView message = (TextView) findViewById(R.id.message);
                    message.setText(getString(R.string.exhibit_burden_message));
                    message.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
                // In search mode the who-pays row is hidden; otherwise it is shown and its icon
                // opens the shipping guide through onClick.
                if (forSearch) {
                    findViewById(R.id.who_pays).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.who_pays).setVisibility(View.VISIBLE);
                    findViewById(R.id.who_pays_iv).setOnClickListener(this);
                }

                // A non-empty "fee" extra fills the message text through the
                // shipping_class_message format string.
                String fee = getIntent().getStringExtra("fee");
                if (!StringUtil.isEmpty(fee)) {
                    TextView message = (TextView) findViewById(R.id.message);
                    message.setText(getString(R.string.shipping_class_message, fee));
                    message.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * The overall row for search mode, named SearchKeys.OVERALL_NAME with id 0.
     */
    private ShippingPayer createOverallItem() {
        ShippingPayer allPayer = new ShippingPayer();
        allPayer.name = SearchKeys.OVERALL_NAME;
        allPayer.id = 0;
        return allPayer;
    }

    private List<ShippingPayer> loadPayers() {
        List<ShippingPayer> payers = new ArrayList<>();
        if (forSearch) {
            payers.add(createOverallItem());
        }
        // The config payers follow the optional overall row.
        payers.addAll(JsonUtil.toModelList(ConfigLoader.getArray("ShippingPayers"), ShippingPayer.class));
        return payers;
    }

    private void setItemListener() {
        listView.setOnItemClickListener(new PayerItemClickListener(this));
    }

    private void openShippingGuide() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", GuideUrls.SHIPPING_GUIDE);
        intent.putExtra("title", getResources().getString(R.string.guide_shipping_method_type));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Both the guide text and the who-pays icon open the same shipping guide page.
        switch ((view.getId())) {
            case R.id.guide_tv:
                openShippingGuide();
                break;

            case R.id.who_pays_iv:
                openShippingGuide();
                break;
        }
    }

    /** Rows of ShippingPayer, one line each. */
    static class PayerAdapter extends android.widget.ArrayAdapter<ShippingPayer> {
        PayerAdapter(ExhibitBurdenSelectActivity owner, android.content.Context context, java.util.List<ShippingPayer> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            // super.getView inflates or reuses simple_list_item_1, whose root is a TextView, and
            // fills it with the item's toString; the payer name then replaces that text.
            android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
            ShippingPayer item = getItem(position);
            view.setText(item.name);
            return view;
        }
    }

    /** The payer is the answer; its id is the code too. */
    static class PayerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ExhibitBurdenSelectActivity activity;

        PayerItemClickListener(ExhibitBurdenSelectActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            ShippingPayer payer = (ShippingPayer) parent.getItemAtPosition(position);
            if (payer != null) {
                // The code follows from the id: id 2 gives "buyer", and every other id, including
                // the overall row's 0, gives "seller". For example, tapping a payer with id 1
                // passes (1, its name, "seller").
                activity.finishWithSelection(payer.id, payer.name, payer.id == 2 ? "buyer" : "seller");
            }
        }
    }
}
