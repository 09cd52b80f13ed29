package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalnodex.lordemex.R;

public class LikedItemFragment extends ShowCameraFragment {

    public static LikedItemFragment isActivityReady() {
        LikedItemFragment fragment = new LikedItemFragment();
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {
        Context context = getActivity().getApplicationContext();
        // The same inset is applied to the left and right.
        int width = context.getResources().getDimensionPixelSize(R.dimen.tablet_side_padding);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The id must be set before the transaction so the child fragment can find its container.
        content.setId(R.id.list_container);
        content.setPadding(width, 0, width, 0);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = new LikedItemFragment$ContentFragment();
        transaction.add(R.id.list_container, fragment);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(params);
        // commit only schedules the add, so the child is attached after this view is returned and
        // placed.
        transaction.commit();
        return content;
    }

    @Override
    protected boolean isScreenTrackingEnabled() {
        return true;
    }

}
