package com.ixrerex.nv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the SDK's scan screen (the camera is a device): answers at once with the customer's scan. */
public class NetverifyActivity extends Activity {
    static final String EXTRA_CUSTOMER_ID = "customer_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CUSTOMER_ID, getIntent().getStringExtra(EXTRA_CUSTOMER_ID)));
        finish();
    }
}
