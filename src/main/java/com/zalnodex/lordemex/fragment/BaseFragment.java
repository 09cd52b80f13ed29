/*
 * Provides shared helpers for the app's fragments: the application context and resources,
 * finishing the host activity, typed view lookup, and handing JSON responses to ThisApplication.
 * It remembers the activity from onAttach, so getBaseActivity and startActivity still have a host
 * when getActivity returns null. onStart reports a screen to AnalyticsTracker only when a subclass
 * enables tracking, the device is a tablet and the base activity's session is not valid.
 */
package com.zalnodex.lordemex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.BaseActivity;
import com.zalnodex.lordemex.activity.TopActivity;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.StringUtil;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    protected void refreshTopActivity() {
        if (TopActivity.class.isInstance(getActivity())) {
            ((TopActivity) getActivity()).refresh();
        }
    }

    public Context getAppContext() {
        return ThisApplication.getInstance();
    }

    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Unlike finishActivity, this does nothing unless the fragment is resumed.
     */
    protected void finishIfResumed() {
        if (this.isResumed()) {
            getActivity().finish();
        }
    }

    /**
     * Set in onAttach and never cleared, so it outlives detachment.
     */
    public Activity hostActivity;

    public BaseActivity getBaseActivity() {
        return getActivity() != null
            ? (BaseActivity) getActivity()
            : (BaseActivity) hostActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    public boolean handleResponse(JSONObject data) {
        return ThisApplication.getInstance().openActivityFromJson(data);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment.
     */
    public <T extends View> T findView(View base, int id) {
        return (T) base.findViewById(id);
    }

    public FragmentManager getFragmentManagerFromActivity() {
        return getBaseActivity().getSupportFragmentManager();
    }

    protected boolean isScreenTrackingEnabled() {
        return false;
    }

    protected boolean shouldReportScreen() {
        return isScreenTrackingEnabled() && DeviceUtils.isTablet();
    }

    /**
     * True only when isSessionValid returns false.
     */
    private boolean isActivityReady() {
        return !getBaseActivity().isSessionValid();
    }

    /**
     * Looks up a string resource named after the fully qualified class name. When none exists (id
     * 0), the class name itself is returned.
     */
    protected String getScreenName() {
        String name = getClass().getName();
        Context context = ThisApplication.getInstance();
        int res = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return res != 0 ? context.getResources().getString(res) : name;
    }

    @Override
    public void onStart() {
        if (shouldReportScreen() && isActivityReady()) {
            String screenName = getScreenName();
            if (!StringUtil.isEmpty(screenName)) {
                AnalyticsTracker.trackScreen(screenName);
            }
        }
        super.onStart();
    }

    public Resources getAppResources() {
        return ThisApplication.getInstance().getResources();
    }

    /**
     * super.startActivity throws IllegalStateException when the fragment is not attached, and the
     * remembered host then starts the intent instead.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (IllegalStateException ise) {
            hostActivity.startActivity(intent);
        }
    }
}
