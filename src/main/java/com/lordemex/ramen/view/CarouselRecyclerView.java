/*
 * Wraps a RecyclerView inflated from view_carousel_recycler and forwards the adapter to it.
 */
package com.lordemex.ramen.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselRecyclerView extends RelativeLayout {

    private RecyclerView recyclerView;

    public CarouselRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout.inflate(context, R.layout.view_carousel_recycler, this);
        recyclerView = findViewById(R.id.carousel_recycler_view);
        // With nested scrolling off, the list does not pass scroll gestures to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Forwards to the inner RecyclerView; passing null clears the adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

}
