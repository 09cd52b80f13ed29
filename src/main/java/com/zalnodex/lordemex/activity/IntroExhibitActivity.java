/*
 * Runs the listing tutorial in portrait, then starts ExhibitActivity and closes. Completion clears
 * is_first_exhibit in preferences. The completed flag lets only one completion per resume launch
 * the next screen, although the completion events are tracked on every call.
 */
package com.zalnodex.lordemex.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.fragment.TutorialListener;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.PrefUtil;

public class IntroExhibitActivity extends BaseActivity implements TutorialListener {
    /**
     * Guards against a second onTutorialComplete starting ExhibitActivity twice.
     */
    boolean completed = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_intro_exhibit);
        ThisApplication.trackEvent(10100);
        AnalyticsTracker.track(getApplicationContext(), "Listing Tutorial Started");
    }

    @Override
    protected void onResume() {
        // Reset before super.onResume, so each time the screen comes back the tutorial can
        // complete again.
        completed = false;
        super.onResume();
    }

    @Override
    public void onTutorialComplete() {
        ThisApplication.trackEvent(10108);
        AnalyticsTracker.track(getApplicationContext(), "Lisitng Tutorial Completed");
        // The two tracking calls above run on every completion; everything inside this block runs
        // at most once per resume.
        if (!completed) {
            completed = true;
            markFirstExhibitDone();
            launch(ExhibitActivity.class);
            finish();
            AnalyticsTracker.track(appContext, "Listing Launch Camera");
            ThisApplication.trackEvent(10200);
        }
    }

    private void markFirstExhibitDone() {
        // Stores is_first_exhibit as false before the next screen is launched.
        PrefUtil.edit().putBoolean("is_first_exhibit", false).commit();
    }

    @Override
    public boolean isExhibitFlow() {
        return true;
    }

    @Override
    public int getContentArrayId() {
        return R.array.intro_exhibit_content_l;
    }

    @Override
    public int getNextLabelId() {
        return R.string.next;
    }

    @Override
    public int getStartLabelId() {
        return R.string.start_exhibit;
    }

    @Override
    public boolean isSkipEnabled() {
        // Skipping is off, so the user has to page through to the start button.
        return false;
    }

    /** Starts the screen as the next step of the flow. */
    void launch(Class<?> target) {
        startActivity(new android.content.Intent(this, target));
    }
}
