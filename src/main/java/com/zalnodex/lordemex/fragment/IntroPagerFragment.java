/*
 * Shows a paged image tutorial whose pages, labels and options come from a TutorialListener. That
 * listener is looked up on the target fragment, then the parent fragment, then the activity.
 * onCreate copies the page drawable ids from the listener's typed array into pageDrawableIds, and
 * the adapter, indicator and button logic all index that array. onCreateView sets up the
 * indicator, logo and close button, then posts the rest of the pager setup. The next button moves
 * one page forward and on the last page calls onTutorialComplete; the close button calls
 * finishIfResumed.
 */
package com.zalnodex.lordemex.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ui.ViewPagerIndicatorView;

import android.widget.ImageView;
import com.zalnodex.lordemex.ThisApplication;
public class IntroPagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One drawable id per page; its length is the page count everywhere.
     */
    int[] pageDrawableIds;
    private Button nextButton;
    private ViewPagerIndicatorView indicator;
    private ViewPager pager;
    /**
     * Records that the button shows the start label, so the next label is restored only when
     * leaving the last page.
     */
    private boolean isLastPage = false;
    /**
     * Cached in onCreate; the next-button handler looks the listener up again.
     */
    private TutorialListener callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // parse drawable resource ids
        isActivityReady();
    }

    private void isActivityReady() {
        // Throws a RuntimeException when no candidate implements TutorialListener, so the host
        // must provide one before onCreate.
        callback = getCallback();

        TypedArray pagesIds = getResources().obtainTypedArray(callback.getContentArrayId());
        int size = pagesIds.length();
        pageDrawableIds = new int[size];
        for (int i = 0; i < size; i++) {
            // An entry that is not a resource gives 0.
            pageDrawableIds[i] = pagesIds.getResourceId(i, 0);
        }
        // A TypedArray must be recycled once its values are read.
        pagesIds.recycle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_pager, container, false);

        // find child views and modify texts
        nextButton = (Button) findView(view, R.id.button_next);

        indicator = (ViewPagerIndicatorView) findView(view, R.id.pager_indicator);
        // With one page the indicator is hidden, and with zero pages as well.
        if (pageDrawableIds.length > 1) {
            indicator.setMaxPage(pageDrawableIds.length);
            setIndicatorPage(0);
        } else {
            indicator.setVisibility(View.GONE);
        }

        // The logo is hidden in the exhibit flow and shown otherwise.
        final boolean showLordemexLogo = !callback.isExhibitFlow();
        findView(view, R.id.tutorial_lordemex_logo).setVisibility(showLordemexLogo ? View.VISIBLE : View.GONE);

        View closeButton = findView(view, R.id.close);
        if (callback.isSkipEnabled()) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(this);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        pager = (ViewPager) findView(view, R.id.view_pager);

        // finish the pager setup on the next UI loop
        pager.post(new PagerSetupRunnable(this, view));
        return view;
    }

    private void setupPager(View view) {
        // Starts with the next label; onPageSelected below switches it if the current page is the
        // last.
        nextButton.setText(callback.getNextLabelId());
        nextButton.setOnClickListener(this);

        pager.setAdapter(new IntroPagerAdapter(this, getChildFragmentManager()));
        pager.setOnPageChangeListener(new PageChangeListener(this));
        // Applies the label to the current page. A one-page tutorial gets hasNextPage(0) = 0 < 0,
        // false, so it shows the start label at once.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finishIfResumed();
                break;
            case R.id.button_next:
                // With 3 pages, a tap on page 0 or 1 moves forward and a tap on page 2 completes
                // the tutorial.
                if (hasNextPage(pager.getCurrentItem())) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                } else {
                    getCallback().onTutorialComplete();
                }
                break;
            default:
                break;
        }
    }

    private void setIndicatorPage(int page) {
        indicator.setCurrentPage(page);
        indicator.invalidate();
    }

    final void onPageSelected(int page) {
        // With 3 pages, selecting page 2 sets the start label. Going back to page 1 restores the
        // next label once, and moving on to page 0 changes nothing.
        if (!hasNextPage(page)) {
            isLastPage = true;
            nextButton.setText(callback.getStartLabelId());
        } else if (isLastPage) {
            isLastPage = false;
            nextButton.setText(callback.getNextLabelId());
        }
    }

    private boolean hasNextPage(int index) {
        // The last index has no next page; with zero pages the bound is -1, so this is always
        // false.
        return index < pageDrawableIds.length - 1;
    }

    private TutorialListener getCallback() {
        TutorialListener listener;
        // The target fragment takes precedence over the parent fragment, and both take precedence
        // over the activity.
        if (getTargetFragment() instanceof TutorialListener) {
            listener = (TutorialListener) getTargetFragment();
        } else if (getParentFragment() instanceof TutorialListener) {
            listener = (TutorialListener) getParentFragment();
        } else if (getActivity() instanceof TutorialListener) {
            listener = (TutorialListener) getActivity();
        } else {
            throw new RuntimeException("can't get drawables");
        }
        return listener;
    }

    /** Sets the pager up once its view is laid out. */
    static class PagerSetupRunnable implements Runnable {
        private final IntroPagerFragment fragment;
        private final View view;

        PagerSetupRunnable(IntroPagerFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        public void run() {
            if (fragment.isAdded()) {
                fragment.setupPager(view);
            }
        }
    }

    /** One page per drawable of the tutorial. */
    static class IntroPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private final IntroPagerFragment fragment;

        IntroPagerAdapter(IntroPagerFragment fragment, android.support.v4.app.FragmentManager fm) {
            super(fm);
            this.fragment = fragment;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Each position gets its own content fragment holding that page's drawable id.
            return PagerContentFragment.newInstance(fragment.pageDrawableIds[position]);
        }

        @Override
        public int getCount() {
            return fragment.pageDrawableIds.length;
        }
    }

    /** Moves the indicator and the button label with the page. */
    static class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final IntroPagerFragment fragment;

        PageChangeListener(IntroPagerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            // The indicator moves first, then the button label follows the same position.
            fragment.setIndicatorPage(position);
            fragment.onPageSelected(position);
        }
    }

    /**
     * Shows one full-size image; the id travels in the arguments so it survives recreation.
     */
    public static class PagerContentFragment extends BaseFragment {
        private int imageResId;

    public static PagerContentFragment newInstance(int resourceId) {
            PagerContentFragment fragment = new PagerContentFragment();

            Bundle args = new Bundle();
            args.putInt("resource_id", resourceId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments the id is 0.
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
                // A second OutOfMemoryError is not caught.
                imageview.setImageResource(imageResId);
            }
            return imageview;
        }
    }
}
