/*
 * Adds pull-to-refresh to a ListView by watching touch events and driving a three-state machine of
 * idle, pulling and refreshing. A press is tracked only when the first row is visible. Moves
 * report a progress from 0 to 100 to the OnPullDownListener, and a release far enough down enters
 * refreshing. The refresh then fans out to both listener types, and it lasts until stopRefreshing
 * or finishPullDown returns the state to idle. While refreshing, touches are ignored by the state
 * machine but still reach the list.
 */
package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that reloads when it is pulled down from its top: a pull of at least PULL_DISTANCE pixels,
 * released, starts refreshing until stopRefreshing is called.
 */
public class PullDownListView extends ListView {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_REFRESHING = 2;
    /**
     * A pull of 150 pixels counts as full: it sets progress to 100 and is enough to start a
     * refresh.
     */
    static final int PULL_DISTANCE = 150;

    private OnRefreshListener refreshListener;
    private OnPullDownListener pullDownListener;
    private int state = STATE_IDLE;
    /**
     * -1 means no pull is being tracked, either because the press began with the list scrolled
     * past its first row or because there has been no press yet.
     */
    private float startY = -1;

    public PullDownListView(Context context) {
        super(context);
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        this.pullDownListener = listener;
    }

    public boolean isRefreshable() {
        return state != STATE_REFRESHING;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Starts a reload as a full pull would. */
    public void startRefreshing() {
        if (!isRefreshable()) {
            return;
        }
        // Each listener hook is called once per refresh, whether the refresh came from a touch or
        // from code.
        setState(STATE_REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullRefresh(this);
        }
        if (pullDownListener != null) {
            pullDownListener.onRefresh(this);
            pullDownListener.onPullDown(this);
            pullDownListener.onPullDownRefresh();
        }
    }

    /** The pull-down header shows while pulling or refreshing. */
    public boolean isHeaderVisible() {
        return state != STATE_IDLE;
    }

    public void finishPullDown() {
        stopRefreshing();
    }

    public void stopRefreshing() {
        setState(STATE_IDLE);
    }

    /**
     * Every state change made through this method is reported with onPullDownChanged.
     */
    private void setState(int newState) {
        state = newState;
        if (pullDownListener != null) {
            pullDownListener.onPullDownChanged(this, newState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The state machine is skipped while refreshing, so a second pull cannot restart the
        // refresh.
        if (state != STATE_REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY >= 0) {
                        // Progress is the pulled distance as a percentage of PULL_DISTANCE, kept
                        // between 0 and 100. For example, with startY 200, y 275 gives 50 and y
                        // 400 gives 100.
                        int progress = (int) Math.min(100, Math.max(0, (ev.getY() - startY) * 100 / PULL_DISTANCE));
                        if (state == STATE_IDLE && progress > 0) {
                            setState(STATE_PULLING);
                        }
                        if (pullDownListener != null) {
                            pullDownListener.onPullDownProgress(this, progress);
                            pullDownListener.onPullScroll(this, progress);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // A cancelled gesture is handled like a release, so a cancel past the distance
                // also refreshes.
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0 && ev.getY() - startY >= PULL_DISTANCE) {
                        // The state is set directly here, without a callback, so the listener sees
                        // the change from pulling straight to refreshing with no idle report in
                        // between.
                        state = STATE_IDLE;
                        startRefreshing();
                    } else if (state == STATE_PULLING) {
                        setState(STATE_IDLE);
                    }
                    startY = -1;
                    break;
                default:
                    break;
            }
        }
        // Events always reach the ListView, so scrolling keeps working alongside the pull
        // tracking.
        return super.onTouchEvent(ev);
    }
}
