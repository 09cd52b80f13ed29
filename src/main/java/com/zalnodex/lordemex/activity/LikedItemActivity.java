/*
 * Shows the activity_liked_item layout and adds no logic beyond what BaseActivity gives.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;

import com.zalnodex.lordemex.R;

public class LikedItemActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_liked_item);
    }
}
