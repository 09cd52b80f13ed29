/*
 * Shows a local image file decoded to a target size. Whenever the bitmap is missing or recycled it
 * decodes again from the stored path, so callers can recycle it to free memory.
 */
package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.BitmapUtils;
import com.zalnodex.lordemex.helper.StringUtil;

import java.io.File;

public class FileCachedImageView extends CachedImageView {

    /**
     * Target width and height in pixels passed to the decoder; defaults to a dimension resource.
     */
    private int requiredSize;
    private String filePath;

    public FileCachedImageView(Context context) {
        super(context);
        applyDefaultSize();
    }

    public FileCachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultSize();
    }

    private void applyDefaultSize() {
        setRequiredSizeResource(R.dimen.exhibit_photo_size);
    }

    private boolean fileExists(String filePath) {
        File menuIcon = new File(filePath);
        return menuIcon.exists();
    }

    /**
     * Returns false and keeps the previous file when the path does not exist; otherwise stores the
     * path and decodes at once.
     */
    public boolean loadFile(String filePath) {
        boolean loadbitmapResult = false;
        if (!fileExists(filePath)) {
            return loadbitmapResult;
        }
        this.filePath = filePath;
        loadbitmapResult = true;
        loadBitmap();

        return loadbitmapResult;
    }

    public void setRequiredSizeResource(int resId) {
        requiredSize = getResources().getDimensionPixelSize(resId);
    }

    public void setRequiredSize(int requiredSize) {
        this.requiredSize = requiredSize;
    }

    private void loadBitmap() {
        super.setImageBitmap(BitmapUtils.decodeFile(getContext(), filePath, requiredSize, requiredSize));
    }

    /**
     * A missing or recycled bitmap with a path set is decoded again instead of drawn this frame;
     * the new bitmap is drawn on a later pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            if (!StringUtil.isEmpty(filePath)) {
                loadBitmap();
            } else {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    public void recycleBitmap() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public void recycleBitmapIfFileSet() {
        if (!StringUtil.isEmpty(filePath)) {
            recycleBitmap();
        }
    }

    /**
     * Clearing the path stops onDraw from decoding the file again.
     */
    public void clearFile() {
        this.filePath = null;
        setImageDrawable(null);
    }
}
