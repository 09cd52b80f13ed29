package com.zalnodex.lordemex.fragment.timeline;

import android.view.View;
import android.widget.TextView;

/**
 * The notice over the timeline that newer items are there; tapping it goes back to the top.
 */
public class GoToTopView {

    private final TimelineListFragment fragment;
    private final TextView view;
    private boolean endReached;
    private boolean newerNoticeShown;

    public GoToTopView(TimelineListFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
        view.setVisibility(View.GONE);
    }

    public TextView getView() {
        return view;
    }

    public void showNewerNotice() {
        newerNoticeShown = true;
        view.setVisibility(View.VISIBLE);
    }

    public void hideNewerNotice() {
        newerNoticeShown = false;
        view.setVisibility(View.GONE);
    }

    public boolean isNewerNoticeShown() {
        return newerNoticeShown;
    }

    /** Whether the first page has been answered (no newer check before that). */
    public boolean isEndReached() {
        return endReached;
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public void resetState() {
        endReached = false;
        hideNewerNotice();
    }
}
