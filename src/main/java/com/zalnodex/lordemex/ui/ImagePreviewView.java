/*
 * Shows one photo scaled down or up so the whole image fits the view, centred by an explicit image
 * matrix. fitImage must be called after layout and after the drawable is set, because it reads
 * both the view's size and the drawable's size.
 */
package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** A full-screen photo: fitImage scales it to fit the view, centred. */
public class ImagePreviewView extends ImageView {

    public ImagePreviewView(Context context) {
        super(context);
        // The MATRIX scale type is needed, or setImageMatrix in fitImage has no effect.
        setScaleType(ScaleType.MATRIX);
    }

    public void fitImage() {
        Drawable d = getDrawable();
        // Before layout the size is 0, so the call does nothing and must be repeated later.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio makes both sides fit. For example, a 2000×1000 image in a 1080×1920
        // view gives scale 0.54, a 1080×540 image and a vertical offset of 690.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(m);
    }
}
