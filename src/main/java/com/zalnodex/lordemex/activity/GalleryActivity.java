/*
 * Shows one image from the path extra full screen on a black background. The bitmap is loaded
 * scaled within the display size. It is fitted to the view once, when the window first gains
 * focus, and is removed from the view when the screen is destroyed.
 */
package com.zalnodex.lordemex.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.BitmapUtils;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.ui.ImagePreviewView;

public class GalleryActivity extends BaseActivity {
    private ImagePreviewView imageView;
    /**
     * Makes sure fitImage runs only on the first focus gain, so later focus changes, such as
     * closing a dialog, do not reset the view.
     */
    private boolean hasFocused;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        imageView = new ImagePreviewView(getApplicationContext());
        int size = DisplayUtil.getDisplaySize(getApplicationContext());
        String path = getIntent().getStringExtra("path");
        // The display size is passed as both width and height, so the image is bounded by a square
        // of that side.
        Bitmap bitmap = BitmapUtils.loadBitmap(getApplicationContext(), path, size, size);
        imageView.setImageBitmap(bitmap);
        imageView.setBackgroundColor(getResources().getColor(R.color.black_background));
        setContentView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fitting waits for window focus, because by then the view has been laid out and has real
        // dimensions.
        if (!hasFocused) {
            hasFocused = true;
            imageView.fitImage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the drawable means the view no longer holds the bitmap after the screen is
        // gone.
        imageView.setImageDrawable(null);
    }
}
