/*
 * Lists the shipping classes from the "ShippingClasses" config as inflated rows in a LinearLayout
 * and returns the tapped class with its fee as the code. Each row's ShippingClassClickListener
 * passes the id, the name and the fee as a string to finishWithSelection. The fixed "ship myself"
 * view instead builds a class with id 0 and fee 0 and returns it through selectClass, which sets
 * the result itself. The about-fee view opens the shipping guide.
 */
package com.zalnodex.lordemex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.log.build.GuideUrls;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExhibitFeeSelectActivity extends BaseActivity implements OnClickListener {
    LinearLayout container;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_fee_select);
        loadShippingClasses();
    }

    private void loadShippingClasses() {
        container = (LinearLayout) findView(R.id.select_list);
        JSONArray shippingClasses = ConfigLoader.getArray("ShippingClasses");
        int count = shippingClasses.length();
        // Rows are added in config order; the index tells createClassRow which row is last.
        for (int i = 0; i < count; i++) {
            JSONObject c = shippingClasses.optJSONObject(i);
            ShippingClassItem shippingClassItem = new ShippingClassItem(this);
            shippingClassItem.id = JsonUtil.getInt(c, "id");
            shippingClassItem.name = JsonUtil.getString(c, "name");
            shippingClassItem.description = JsonUtil.getString(c, "description");
            shippingClassItem.fee = JsonUtil.getInt(c, "fee");

            View rowClasses = createClassRow(shippingClassItem, (i == count - 1));

            container.addView(rowClasses);
        }

        findViewById(R.id.shipping_myself).setOnClickListener(this);
        findViewById(R.id.about_fee).setOnClickListener(this);
    }

    public View createClassRow(ShippingClassItem item, boolean isLastElement) {
        View row = View.inflate(context, R.layout.row_classes, null);
        ((TextView) row.findViewById(R.id.name)).setText(item.name);
        ((TextView) row.findViewById(R.id.description)).setText(item.description);

        row.setOnClickListener(new ShippingClassClickListener(this, item));

        // Only the last row gets the background with lines above and below.
        if (isLastElement) {
            row.setBackgroundResource(R.drawable.selector_bg_normal_up_down_line);
        }

        // Padding is set after any background change because setting a background resource can
        // replace a view's padding with the drawable's own. createRect gives 15 on the left and
        // right and 5 on the top and bottom.
        Rect paddingRect = DisplayUtil.createRect(15, 5, 15, 5);
        row.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);

        return row;
    }

    /**
     * Returns the class as select_id and select_name, with the fee as a string select_code, then
     * finishes. For example, the ship-myself choice gives select_id 0 and select_code "0".
     */
    public void selectClass(ShippingClassItem shippingClassItem) {
        Intent intent = new Intent();
        intent.putExtra("select_id", shippingClassItem.id);
        intent.putExtra("select_name", shippingClassItem.name);
        intent.putExtra("select_code", String.valueOf(shippingClassItem.fee));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_fee:
                openWebPage(GuideUrls.SHIPPING_GUIDE);
                break;

            case R.id.shipping_myself:
                ShippingClassItem shippingClassItem = new ShippingClassItem(this);
                shippingClassItem.id = 0;
                shippingClassItem.name = getString(R.string.shipping_myself);
                shippingClassItem.fee = 0;
                selectClass(shippingClassItem);
                break;
        }
    }

    /** A shipping class of the "ShippingClasses" config. */
    static class ShippingClassItem {
        int id;
        String name;
        String description;
        int fee;

        ShippingClassItem(ExhibitFeeSelectActivity activity) {
        }
    }

    /** A shipping class is the answer; its fee is the code. */
    static class ShippingClassClickListener implements View.OnClickListener {
        private final ExhibitFeeSelectActivity activity;
        private final ShippingClassItem item;

        ShippingClassClickListener(ExhibitFeeSelectActivity activity, ShippingClassItem item) {
            this.activity = activity;
            this.item = item;
        }

        public void onClick(View v) {
            // The fee becomes the code as a decimal string; for example, fee 700 gives "700".
            activity.finishWithSelection(item.id, item.name, String.valueOf(item.fee));
        }
    }
}
