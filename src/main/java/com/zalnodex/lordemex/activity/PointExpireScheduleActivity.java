/*
 * Point expiry schedule list: it gives PointListActivity request code 76, the header and
 * empty-list strings, and a point formatter for each item's amount.
 */
package com.zalnodex.lordemex.activity;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.storage.PriceFormatter;

public class PointExpireScheduleActivity extends PointListActivity {

    @Override
    public int getRequestCode() {
        return 76;
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.header_point_expire);
    }

    @Override
    public String formatItem(int point) {
        return PriceFormatter.getInstance().formatPoint(point);
    }
    
    @Override
    public String getEmptyText() {
        return getString(R.string.empty_point_expire);
    }

}
