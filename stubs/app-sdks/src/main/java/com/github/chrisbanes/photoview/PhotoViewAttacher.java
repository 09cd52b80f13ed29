package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Stand-in for PhotoView's attacher: {@link #update()} fits the new picture back into the view (no pinch zoom). */
public class PhotoViewAttacher {
  private final ImageView view;

  PhotoViewAttacher(ImageView view) {
    this.view = view;
  }

  public void update() {
    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    view.requestLayout();
  }
}
