/*
 * Shows a dated list of amounts that a subclass fetches by request code. onCreate sets the header
 * and empty texts, then starts the ApiClient request with this screen as the callback.
 * onApiResponse turns each "data" row into a line of date plus formatted amount.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A schedule of amounts by date (points or sales that expire): the answer's "data" rows
 * {"amount", "date"} under a header, or the empty text.
 */
public abstract class PointListActivity extends BaseActivity implements ApiCallback {

    /**
     * The ApiClient request code that the list is fetched with.
     */
    public abstract int getRequestCode();

    public abstract String getHeaderText();

    /**
     * Turns a row's amount into its display text, such as a points or yen label.
     */
    public abstract String formatItem(int amount);

    public abstract String getEmptyText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_list);
        ((TextView) findView(R.id.header_text)).setText(getHeaderText());
        ((TextView) findView(R.id.empty_text)).setText(getEmptyText());
        // The request is sent on every onCreate, with no parameters.
        ApiClient.get(getRequestCode(), null, this);
    }

    public void onApiResponse(ApiResponse response) {
        // A missing or non-array "data" gives null, so the loop adds nothing and the empty text
        // shows.
        JSONArray rows = response.getJson().optJSONArray("data");
        List<String> lines = new ArrayList<String>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null) {
                // For {"date":"d","amount":300} the line is "d" plus two spaces plus
                // formatItem(300). A missing amount gives 0 and a missing date gives "".
                lines.add(row.optString("date") + "  " + formatItem(row.optInt("amount")));
            }
        }
        ListView list = findView(R.id.list);
        list.setEmptyView(findView(R.id.empty_text));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
    }

    public void onApiError(ApiError error) {
    }
}
