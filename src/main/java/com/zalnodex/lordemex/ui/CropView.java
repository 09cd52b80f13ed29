package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** The square frame of the trimming screen over an image of the given size, centred. */
public class CropView extends View {

    private final Paint paint = new Paint();
    private int imageWidth;
    private int imageHeight;

    public CropView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        invalidate();
    }

    /** The side of the square: the image's shorter side. */
    public int getCropSize() {
        return Math.min(imageWidth, imageHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = getCropSize();
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
