/*
 * Runs the first-launch tutorial in portrait and supplies its content array, button labels and
 * skip setting through TutorialListener. The launch is tracked when the screen is created. On
 * completion it records that the first launch is over, calls requireLogin(false) and closes.
 */
package com.zalnodex.lordemex.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.fragment.TutorialListener;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.PrefUtil;

public class IntroActivity extends BaseActivity implements TutorialListener {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_intro);
        ThisApplication.trackEvent(1);
        AnalyticsTracker.track(getApplicationContext(), "Launch First");
    }

    @Override
    public void onTutorialComplete() {
        ThisApplication.trackEvent(10);
        AnalyticsTracker.track(getApplicationContext(), "Tutorial Completed");
        // Stored in preferences for later launches and on the application object for the running
        // process.
        PrefUtil.putBoolean("is_first_launch", false);
        getApp().setFirstLaunch(false);
        // A new user goes on to the intro sign-up screen, which leads to the top screen.
        getApp().requireLogin(false);
        finish();
    }

    @Override
    public boolean isExhibitFlow() {
        return false;
    }

    @Override
    public int getContentArrayId() {
        return R.array.intro_content_l;
    }

    @Override
    public int getNextLabelId() {
        return R.string.next;
    }

    @Override
    public int getStartLabelId() {
        return R.string.start;
    }

    @Override
    public boolean isSkipEnabled() {
        boolean result = true;
        // The switch is on the constant 1, so it always takes case 1 and skipping stays enabled.
        switch (1) {
            case 1:
                break;

            default:
                result = false;
                break;
        }
        return result;
    }
}
