/*
 * Deprecated horizontal list that inflates a feature banner binding with a title view and a
 * RecyclerView, and forwards settings to those children. Setting a title shows or hides the header
 * depending on whether the title is blank. reset clears the adapter, the menu listener and the
 * scroll listener so the view can be reused.
 */
package com.lordemex.ramen.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public class HorizontalListView extends FrameLayout {

    /**
     * Generated binding held for the view's lifetime; every setter goes through it.
     */
    final wd.FeatureBannerBinding binding;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the banner the frame's child.
        binding = wd.FeatureBannerBinding.inflate(inflater, this, true);
    }

    private void updateTitleVisibility() {
        // Blank means empty or only whitespace, so "  " hides the header and "Sale" shows it.
        boolean featureBannerVisible = !kotlin.text.StringsKt.isBlank(binding.titleView.getTitleText());
        setHeaderVisible(featureBannerVisible);
    }

    public void reset() {
        clearAdapter();
        setMenuClickListener(null);
        // Goes through the override below, so it clears the RecyclerView's listener, not the
        // frame's.
        setOnScrollChangeListener(null);
    }

    public void setHeaderVisible(boolean visible) {
        ViewKt.setVisible(binding.titleView, visible);
    }

    public void clearAdapter() {
        // Passing true recycles the current item views instead of keeping them for a following
        // adapter.
        binding.recyclerView.swapAdapter(null, true);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // Passing false keeps the existing views so the new adapter can rebind them.
        binding.recyclerView.swapAdapter(adapter, false);
    }

    public void setBottomDividerVisibility(int visibility) {
        binding.bottomDivider.setVisibility(visibility);
    }

    public void setCarouselTopBottomPadding(int paddingRes) {
        // The dimension resource is converted to pixels and applied to top and bottom only; start
        // and end padding stay as they were.
        int carouselPadding = getResources().getDimensionPixelSize(paddingRes);
        binding.recyclerView.setPadding(binding.recyclerView.getPaddingStart(),
                carouselPadding,
                binding.recyclerView.getPaddingEnd(),
                carouselPadding);
    }

    public void setMenuClickListener(View.OnClickListener listener) {
        binding.titleView.setOnCTAClickListener(listener);
    }

    public void setMenuVisible(boolean visible) {
        binding.titleView.setCtaButtonVisibility(visible);
    }

    /**
     * Redirected to the RecyclerView, so the listener sees scroll changes of the list rather than
     * of the frame.
     */
    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener listener) {
        binding.recyclerView.setOnScrollChangeListener(listener);
    }

    public void setSpaceVisibility(int visibility) {
        // The top and bottom spaces always share one visibility.
        binding.spaceTop.setVisibility(visibility);
        binding.spaceBottom.setVisibility(visibility);
    }

    public void setTitle(String title) {
        binding.titleView.setTitleText(title);
        // Re-evaluated on each title change, so a blank title hides the header even after
        // setHeaderVisible(true).
        updateTitleVisibility();
    }

    public void setTitle(SpannableString title) {
        binding.titleView.setTitleText(title);
        updateTitleVisibility();
    }
}
