/*
 * Opens a web screen that loads GuideUrls.guideUrl right after WebActivity's own setup.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;

import com.zalnodex.lordemex.log.build.GuideUrls;

public class GuideActivity extends WebActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadUrl(GuideUrls.guideUrl);
    }
}
