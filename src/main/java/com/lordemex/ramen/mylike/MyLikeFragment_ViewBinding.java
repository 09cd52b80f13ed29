/*
 * Binds a MyLikeFragment to its layout. It assigns the liked-items list, loading spinner,
 * swipe-refresh layout and zero-state view to fragment fields. It wires the zero-state sub-message
 * so a debounced click calls onFindSomethingYouLikeClicked. Unlike the login bindings, unbind here
 * returns quietly on a repeated call, and it nulls every fragment field it set.
 */
package com.lordemex.ramen.mylike;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class MyLikeFragment_ViewBinding implements Unbinder {
    private MyLikeFragment target;
    private View zeroStateSubMessageView;

    public MyLikeFragment_ViewBinding(final MyLikeFragment fragment, View view) {
        this.target = fragment;
        fragment.likedItems = Utils.findRequiredViewAsType(view, R.id.liked_items, "field 'likedItems'", RecyclerView.class);
        fragment.loadingView = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loadingView'", ProgressBar.class);
        fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.zeroStateView = Utils.findRequiredView(view, R.id.zero_state_view, "field 'zeroStateView'");
        // The parameter is reassigned to the sub-message view, so any lookup added after this line
        // would search inside that view rather than the fragment's root.
        view = Utils.findRequiredView(view, R.id.zero_state_sub_message, "method 'onFindSomethingYouLikeClicked'");
        this.zeroStateSubMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onFindSomethingYouLikeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and clearing the field first makes a second call return at
        // the null check.
        MyLikeFragment target = this.target;
        if (target == null) return;
        this.target = null;

        // Nulling the fragment's view fields releases the view hierarchy and makes later use of
        // them fail as null.
        target.likedItems = null;
        target.loadingView = null;
        target.swipeRefreshLayout = null;
        target.zeroStateView = null;

        zeroStateSubMessageView.setOnClickListener(null);
        zeroStateSubMessageView = null;
    }
}
