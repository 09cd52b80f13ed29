package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library (com.github.chrisbanes:PhotoView, JitPack only, not on Maven Central):
 * an ImageView that shows its picture whole; {@link #getAttacher()} hands the zoom attacher.
 */
public class PhotoView extends ImageView {
  private final PhotoViewAttacher attacher = new PhotoViewAttacher(this);

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.FIT_CENTER);
  }

  public PhotoViewAttacher getAttacher() {
    return attacher;
  }
}
