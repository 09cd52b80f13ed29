/*
 * Draws a half-transparent black mask over the camera preview, leaving a centred square clear.
 * onDraw paints four rectangles: a band above the square, a band below it, and strips to its left
 * and right. setSize can impose the size to use in place of the view's own.
 */
package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Darkens the camera picture outside the centred square that the listing photo keeps. */
public class CameraOverlayView extends View {

    /**
     * Alpha 128 lets the picture show through the mask at half strength.
     */
    private final Paint paint = new Paint();
    private int width;
    private int height;

    public CameraOverlayView(Context context) {
        super(context);
        paint.setColor(Color.argb(128, 0, 0, 0));
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width or height of zero or less falls back to the view's own size. For example,
        // 1080×1920 gives a side of 1080, a top of 420 and a left of 0, so the side strips have
        // zero width.
        int w = width > 0 ? width : getWidth();
        int h = height > 0 ? height : getHeight();
        int side = Math.min(w, h);
        int top = (h - side) / 2;
        int left = (w - side) / 2;
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, top + side, w, h, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, w, top + side, paint);
    }
}
