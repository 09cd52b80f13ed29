/*
 * Shows a full-screen swipeable gallery of image URLs, starting at a given page, with a row of
 * dots marking the current page. A caller builds the launch intent with createIntent. onCreate
 * reads the urls and position extras, feeds the list to the adapter, draws the dots and registers
 * a page callback that redraws them. Closing by button, back press or a completed pull-back
 * gesture all go through finishWithPosition, which puts the page being viewed into the result
 * intent.
 */
package com.lordemex.ramen.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.lordemex.ramen.BaseActivity;

import gallery.GalleryAdapter;

import ooo.oxo.library.widget.PullBackLayout;

import com.lordemex.ramen.R;

public class ItemGalleryActivity extends BaseActivity implements PullBackLayout.Callback {

    private ViewPager2 pager;
    private LinearLayout dotContainer;
    private ViewPager2.OnPageChangeCallback pageCallback;

    /**
     * The list is copied into an ArrayList because putStringArrayListExtra takes that type. The
     * position key names the first page to show and is also the key used for the result.
     */
    static Intent createIntent(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ItemGalleryActivity.class);
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls));
        intent.putExtra("position", position);
        return intent;
    }

    // Hands the last viewed position back to the caller.
    private void finishWithPosition() {
        Intent intent = new Intent();
        intent.putExtra("position", pager.getCurrentItem());
        // The result code is RESULT_CANCELED even on a normal close, and the caller reads the page
        // from the position extra; closing on the third image returns position 2.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public String getName() {
        return "item_gallery";
    }

    private void onCloseClicked(View v) {
        finishWithPosition();
    }

    /**
     * Pull progress, start and cancel need no reaction; only a completed pull closes the gallery.
     */
    @Override
    public void onPull(float progress) {

    }

    @Override
    public void onPullComplete() {
        finishWithPosition();
    }

    @Override
    public void onBackPressed() {
        finishWithPosition();
    }

    @Override
    public void onPullCancel() {

    }

    @Override
    public void onPullStart() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_item_gallery);

        pager = findViewById(R.id.pager);
        PullBackLayout container = findViewById(R.id.container);

        dotContainer = findViewById(R.id.dot_container);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_pathological));

        // A missing urls extra becomes an empty list, so the adapter and the dot logic below work
        // on zero images rather than null.
        List<String> urls = getIntent().getStringArrayListExtra("urls");

        if (urls == null) {
            urls = Collections.emptyList();
        }

        int position = getIntent().getExtras().getInt("position");

        GalleryAdapter adapter = new GalleryAdapter();

        adapter.submitList(urls);

        pager.setAdapter(adapter);
        // Passing false jumps straight to the starting page without a scroll animation.
        pager.setCurrentItem(position, false);

        // One indicator dot per image, the current one highlighted.
        if (urls.size() > 1) {
            // Dots are drawn only for two or more images. With three urls and position 1, the
            // second dot is white and the other two are gray.
            dotContainer.removeAllViews();
            for (int i = 0; i < urls.size(); i++) {
                ImageView dot = (ImageView) getLayoutInflater().inflate(R.layout.gallery_dot_item, null);
                dot.setImageDrawable(AppCompatResources.getDrawable(dot.getContext(), (i == position) ? R.drawable.gallery_oval_white : R.drawable.gallery_oval_gray));
                dotContainer.addView(dot);
            }
        }

        // The callback keeps the page count so it can rebuild the same number of dots on every
        // page change.
        pageCallback = new DotPageCallback(urls.size());
        pager.registerOnPageChangeCallback(pageCallback);


        container.setCallback(this);

        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering releases the callback, which reaches this activity through dotContainer
        // and getLayoutInflater.
        pager.unregisterOnPageChangeCallback(pageCallback);
    }

    private class DotPageCallback extends ViewPager2.OnPageChangeCallback {

        private final int pageCount;

        DotPageCallback(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public void onPageSelected(int position) {
            // A single page got no dots in onCreate, so there is nothing to redraw.
            if (pageCount == 1) {
                return;
            }
            // All dots are recreated rather than recoloured; selecting page 2 of 3 yields gray,
            // gray, white.
            dotContainer.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                ImageView dot = (ImageView) getLayoutInflater().inflate(R.layout.gallery_dot_item, null);
                dot.setImageDrawable(AppCompatResources.getDrawable(dot.getContext(), (i == position) ? R.drawable.gallery_oval_white : R.drawable.gallery_oval_gray));
                dotContainer.addView(dot);
            }
        }
    }
}
