/*
 * Extends CachedImageView so that drawing with no drawable or a recycled bitmap asks for the
 * current url again, while reload hides the view instead of fetching.
 */
package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalnodex.lordemex.helper.StringUtil;

/**
 * Reloads its image when the {@code Bitmap} is missing or recycled.
 */
public class BannerImageView extends CachedImageView {

    /**
     * True from setUrl until the next setImageDrawable call, and restoreImage only re-requests
     * while it is false. CachedImageView.setUrl itself calls setImageDrawable(null), which clears
     * it again.
     */
    private boolean urlSet;

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            restoreImage();
            super.onDraw(canvas);
        } else {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();

                // Drawing a recycled bitmap would fail, so the drawable is cleared, the url is
                // re-requested and this frame is skipped.
                if (bitmap == null || bitmap.isRecycled()) {
                    setImageDrawable(null);
                    restoreImage();
                    return;
                }
            }
            super.onDraw(canvas);
        }
    }

    private void restoreImage() {

        if (!StringUtil.isEmpty(getUrl()) && !urlSet) {
            setUrl(getUrl());
        }
    }

    @Override
    public void setUrl(String url) {
        urlSet = true;
        super.setUrl(url);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        urlSet = false;
        super.setImageDrawable(drawable);
    }

    /**
     * setUrl(null) clears the url and the drawable and cancels any pending load without starting a
     * new one.
     */
    @Override
    public void reload() {
        setUrl(null);
        setVisibility(GONE);
    }
}
