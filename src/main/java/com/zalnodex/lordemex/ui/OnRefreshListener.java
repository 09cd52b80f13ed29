package com.zalnodex.lordemex.ui;

/** Told when the list is pulled down far enough to reload. */
public interface OnRefreshListener {

    default void onPullRefresh(PullDownListView listView) {
    }
}
