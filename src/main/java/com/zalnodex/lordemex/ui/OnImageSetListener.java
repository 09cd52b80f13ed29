package com.zalnodex.lordemex.ui;

import android.graphics.Bitmap;

/** Told when a CachedImageView shows its loaded image. */
public interface OnImageSetListener {

    void onImageSet(Bitmap bitmap);
}
