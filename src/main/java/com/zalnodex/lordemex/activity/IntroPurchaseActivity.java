/*
 * Runs the purchase tutorial in portrait, reusing the listing tutorial layout with purchase
 * content and labels. The item_detail extra goes along with the analytics events on start and on
 * completion. Completion stores is_first_purchase as false and returns RESULT_OK to the caller.
 */
package com.zalnodex.lordemex.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.fragment.TutorialListener;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.models.ItemDetail;

public class IntroPurchaseActivity extends BaseActivity implements TutorialListener {
    ItemDetail itemDetail;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_intro_exhibit);
        // getSerializableExtra returns null when the extra is missing, and that value is passed on
        // to tracking as it is.
        itemDetail = (ItemDetail) getIntent().getSerializableExtra("item_detail");
        ThisApplication.trackEvent(20100);
        AnalyticsTracker.track(appContext, "Purchase Tutorial Started", itemDetail);
    }

    @Override
    public void onTutorialComplete() {
        markFirstPurchaseDone();
        ThisApplication.trackEvent(20108);
        AnalyticsTracker.track(appContext, "Purchase Tutorial Completed", itemDetail);
        // RESULT_OK tells the caller that the tutorial was finished; leaving by back keeps the
        // default canceled result.
        setResult(RESULT_OK);
        finish();
    }

    private void markFirstPurchaseDone() {
        PrefUtil.edit().putBoolean("is_first_purchase", false).commit();
    }

    @Override
    public boolean isExhibitFlow() {
        return true;
    }

    @Override
    public int getContentArrayId() {
        return R.array.intro_purchase_content_l;
    }

    @Override
    public int getNextLabelId() {
        return R.string.next;
    }

    @Override
    public int getStartLabelId() {
        return R.string.start_purchase;
    }

    @Override
    public boolean isSkipEnabled() {
        return false;
    }
}
