/*
 * Sets up the shared PointListActivity list screen for the sales expiry schedule by giving it a
 * request code, header and empty-state texts, and a price format for each int item.
 */
package com.zalnodex.lordemex.activity;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.storage.PriceFormatter;

public class SalesExpireScheduleActivity extends PointListActivity {

    @Override
    public int getRequestCode() {
        return 77;
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.header_sales_expire);
    }

    @Override
    public String formatItem(int item) {
        return PriceFormatter.getInstance().format(item);
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.empty_sales_expire);
    }
}
