/*
 * Hosts a React-rendered coupon list. When the React side emits an OnCouponSelect event, its
 * payload is returned to the caller as the "coupon" extra with RESULT_OK and the screen closes.
 * Every other event returns false and is left to other handlers.
 */
package com.lordemex.ramen.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.react.ReactActivity;
import com.lordemex.ramen.service.react.ReactEvent;
import com.lordemex.ramen.service.react.ReactEventUtils;

public class CouponActivity extends ReactActivity {

    /**
     * Taken once from BaseActivity.nextRequestCode() when the class loads, so callers can match
     * this screen's result.
     */
    public static int requestCode = BaseActivity.nextRequestCode();

    public static Intent createSceneIntent(Context context,
                                           String couponListProps,
                                           Bundle bundle) {
        return createIntent2(context, CouponActivity.class, couponListProps, bundle);
    }

    @Override
    public boolean onReactEvent(ReactEvent reactEvent) {
        if (reactEvent.getEventName().equals("OnCouponSelect")) {
            Intent intent = new Intent();
            intent.putExtra("coupon", ReactEventUtils.getPayload(reactEvent));
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return false;
    }
}
