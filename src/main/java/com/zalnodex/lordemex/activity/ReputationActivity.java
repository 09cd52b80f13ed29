/*
 * Shows the reputation screen by inflating its layout after BaseActivity's setup, with no further
 * logic.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;

import com.zalnodex.lordemex.R;

public class ReputationActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reputation);
    }
}
