package com.zalnodex.lordemex.ui;

/**
 * Follows a pull on a PullDownListView: how far it is pulled (progress 0 to 100, with its state)
 * and the reload it starts. Each screen takes the calls it needs.
 */
public interface OnPullDownListener {

    default void onPullDownProgress(PullDownListView listView, int progress) {
    }

    default void onPullScroll(PullDownListView listView, int progress) {
    }

    /** state: PullDownListView.STATE_IDLE, STATE_PULLING or STATE_REFRESHING. */
    default void onPullDownChanged(PullDownListView listView, int state) {
    }

    default void onRefresh(PullDownListView listView) {
    }

    default void onPullDownRefresh() {
    }

    default void onPullDown(PullDownListView listView) {
    }
}
