/*
 * Hosts the search layout and changes how it closes: finish plays the stop and close-exit
 * transition unless the application reports its session flag as set, in which case no override is
 * applied.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;

public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
    }

    @Override
    public void finish() {
        super.finish();

        if (!ThisApplication.getInstance().isSessionFlagged()) {
            overridePendingTransition(R.anim.activity_stop, R.anim.activity_close_exit);
        }
    }
}
