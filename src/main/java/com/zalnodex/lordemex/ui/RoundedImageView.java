package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A CachedImageView drawn as a circle (profile pictures).
 */
public class RoundedImageView extends CachedImageView {

    private final Path clip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image at url; an empty url keeps the placeholder unless clear is set. */
    public void loadImage(String url, boolean clear) {
        if (url == null || url.length() == 0) {
            if (clear) {
                setImageDrawable(null);
            }
            return;
        }
        setUrl(url);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
