package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** The flipper of the two-level pickers (category, size): main list, then sub list. */
public class CustomeViewFlipper extends ViewFlipper {

    public CustomeViewFlipper(Context context) {
        super(context);
    }

    public CustomeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Detaching can come while a flip is animating; the animation state is ended first. */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        }
    }
}
