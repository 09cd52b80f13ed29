/*
 * Builds a help screen with three tappable entries. Two of them, the guide and the FAQ, open their
 * URLs in WebActivity. The third starts ContactSelectActivity for result with request code 101 and
 * forwards any non-empty "button_name" extra from the host intent. Every tap is logged to
 * AnalyticsTracker with a label and to ThisApplication.trackEvent with a numeric id before
 * navigating. A static field lets isActivityReady hand out one shared fragment, which onDestroy
 * clears when that same object is destroyed.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.ContactSelectActivity;
import com.zalnodex.lordemex.activity.WebActivity;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.ui.ClickHandler;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.StringUtil;

public class ContactTopFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared by every caller of isActivityReady until that fragment is destroyed.
     */
    private static ContactTopFragment instance = null;

    /**
     * Returns the same fragment object on every call until it is destroyed; newInstance always makes a
     * fresh one.
     */
    public static ContactTopFragment isActivityReady() {
        if (instance == null) {
            instance = newInstance();
        }
        return instance;
    }

    public static ContactTopFragment newInstance() {
        return new ContactTopFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_top, container, false);

        TextView notice = (TextView) view.findViewById(R.id.contact_notice_tv);
        // The notice string holds markup, which Html.fromHtml turns into styled text.
        notice.setText(Html.fromHtml(getString(R.string.contact_top_notice)));

        // One ClickHandler built around this fragment serves all three views; onClick below tells
        // them apart by view id.
        ClickHandler handler = new ClickHandler(this);
        view.findViewById(R.id.guide_tv).setOnClickListener(handler);
        view.findViewById(R.id.faq_tv).setOnClickListener(handler);
        view.findViewById(R.id.do_select_tv).setOnClickListener(handler);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_tv:
                // Each branch logs the tap to both trackers before navigating.
                AnalyticsTracker.track(hostActivity, "Help Tips");
                ThisApplication.trackEvent(40910);
                openGuide(GuideUrls.GUIDE_URL);
                break;
            case R.id.faq_tv:
                AnalyticsTracker.track(hostActivity, "Help FAQ");
                ThisApplication.trackEvent(40920);
                openGuide(GuideUrls.FAQ_URL);
                break;
            case R.id.do_select_tv:
                AnalyticsTracker.track(hostActivity, "Help Contact");
                ThisApplication.trackEvent(40930);
                Intent intent = new Intent(getBaseActivity(), ContactSelectActivity.class);
                // The label comes from the host activity's intent, not from this fragment's
                // arguments.
                String buttonName = getActivity().getIntent().getStringExtra("button_name");
                if (!StringUtil.isEmpty(buttonName)) {
                    intent.putExtra("button_name", buttonName);
                }
                // The result, code 101, comes back to this fragment rather than to the host
                // activity.
                startActivityForResult(intent, 101);
                break;

            default:
                break;
        }
    }

    /**
     * Shared by the guide and FAQ entries; the page address travels in the "url" extra.
     */
    private void openGuide(String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this object, so destroying a fragment
        // made by newInstance leaves the shared one in place.
        if (instance == this) {
            instance = null;
        }
    }

}
