package com.zalnodex.lordemex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnodex.lordemex.ThisApplication;

public class IntroPagerFragment$PagerContentFragment extends BaseFragment {
    private int imageResId;

    public static IntroPagerFragment$PagerContentFragment newInstance(int resourceId) {
        IntroPagerFragment$PagerContentFragment fragment = new IntroPagerFragment$PagerContentFragment();

        Bundle args = new Bundle();
        // Stored in arguments so the page survives fragment recreation. Missing arguments give 0.
        args.putInt("resource_id", resourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageResId = (getArguments() != null) ? getArguments().getInt("resource_id") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        ImageView imageview = new ImageView(getActivity().getApplicationContext());
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        // on OutOfMemoryError, free memory and retry once
        try {
            imageview.setImageResource(imageResId);
        } catch (OutOfMemoryError error) {
            ThisApplication.getInstance().releaseMemory();
            imageview.setImageResource(imageResId);
        }
        return imageview;
    }
}
