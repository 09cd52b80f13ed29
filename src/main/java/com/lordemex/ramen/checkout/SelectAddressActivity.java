/*
 * Shows a React-driven address picker and returns the picked addresses to the caller. When the
 * React side emits an OnAddressSelect event, the billing and shipping addresses parsed from it go
 * back with RESULT_OK and the screen closes; any other event is reported as not handled by
 * returning false.
 */
package com.lordemex.ramen.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.react.ReactActivity;
import com.lordemex.ramen.service.react.AddressEventParser;
import com.lordemex.ramen.service.react.ReactEvent;

public class SelectAddressActivity extends ReactActivity {
    public static final int REQUEST_CODE = BaseActivity.nextRequestCode();

    /**
     * The selected address id is handed to the shared ReactActivity intent builder together with
     * the options bundle.
     */
    public static Intent createSceneIntent(Context context, String selectedAddressId, Bundle options) {
        return ReactActivity.createIntentWithOptions(context, SelectAddressActivity.class, selectedAddressId, options, true);
    }

    @Override
    public boolean onReactEvent(ReactEvent event) {
        if (event.getName().equals("OnAddressSelect")) {
            Intent result = new Intent();
            result.putExtra("billingAddress", AddressEventParser.getBillingAddress(event));
            result.putExtra("shippingAddress", AddressEventParser.getShippingAddress(event));
            setResult(Activity.RESULT_OK, result);
            finish();
            return true;
        } else {
            return false;
        }
    }

}
