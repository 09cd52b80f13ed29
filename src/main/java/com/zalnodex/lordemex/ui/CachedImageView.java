/*
 * Shows an image identified by a url or file path, taking it from the in-memory cache when present
 * and otherwise loading it in the background through SetImageTask. A placeholder drawable is drawn
 * centered while no image is set. setUrl resets the view and starts a load; only one pending task
 * is kept, and it is posted only once the view is attached to a window. Loaded bitmaps are shown
 * only if the url still matches and the active callback, when set, reports the screen active.
 * Recycled bitmaps found while drawing or on regaining focus trigger a reload.
 */
package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.log.ActiveCallback;
import com.zalnodex.lordemex.api.callback.CacheManager;
import com.zalnodex.lordemex.log.FileCache;
import com.zalnodex.lordemex.log.Logger;

import java.io.File;

public class CachedImageView extends ImageView {

    /**
     * Indexed by the integer value of the first styled attribute, so the order here must match
     * that attribute's enum values.
     */
    private static final ScaleType[] SCALE_TYPES = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };

    private Drawable waitingImageDrawable = null;
    /**
     * Resource id of the current placeholder, used to skip reloading the same resource.
     */
    private int waitingImageResId;
    /**
     * Current image source; null means none, and results for any other url are ignored on arrival.
     */
    String url;
    /**
     * The one load task not yet run; it is replaced or removed whenever the url or image changes.
     */
    Runnable pendingImageTask;
    /**
     * Set on first attach and not reset afterwards; until then scheduled tasks are only stored,
     * not posted.
     */
    private boolean attached;
    private OnImageSetListener onShowListener;
    private ActiveCallback activeCallback;

    public CachedImageView(Context context) {
        super(context);
        init();
    }

    public CachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        // Index 0 is the scale type (negative when absent) and index 1 the placeholder resource (0
        // when absent).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CachedImageView);
        int scaleType = ta.getInt(0, -1);
        int waitingImageResId = ta.getResourceId(1, 0);
        if (scaleType >= 0) {
            setScaleType(SCALE_TYPES[scaleType]);
        }
        if (waitingImageResId != 0) {
            setWaitingImageResource(waitingImageResId);
        }
        ta.recycle();
    }

    public CachedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CachedImageView);
        int scaleType = ta.getInt(0, -1);
        int waitingImageResId = ta.getResourceId(1, 0);
        if (scaleType >= 0) {
            setScaleType(SCALE_TYPES[scaleType]);
        }
        if (waitingImageResId != 0) {
            setWaitingImageResource(waitingImageResId);
        }
        ta.recycle();
    }

    private void init() {
    }

    public void setOnShowListener(OnImageSetListener listener) {
        onShowListener = listener;
    }

    /**
     * Bounds are set to the intrinsic size here because onDraw draws the placeholder directly on
     * the canvas rather than through ImageView.
     */
    public void setWaitingImageDrawable(Drawable waitingImageDrawable) {
        if (this.waitingImageDrawable != waitingImageDrawable) {
            this.waitingImageDrawable = waitingImageDrawable;
            if (waitingImageDrawable != null) {
                waitingImageDrawable.setBounds(0, 0, waitingImageDrawable.getIntrinsicWidth(),
                        waitingImageDrawable.getIntrinsicHeight());
            }
        }
    }

    /**
     * resId 0 always clears the placeholder, and a non-zero id equal to the current one is
     * skipped. On OutOfMemoryError the application releases memory and the load is tried once
     * more; a second failure propagates.
     */
    public void setWaitingImageResource(int resId) {
        if (resId == 0 || resId != waitingImageResId) {
            Drawable drawable = null;
            if (resId != 0) {
                try {
                    drawable = getResources().getDrawable(resId);
                } catch (OutOfMemoryError e) {
                    ThisApplication.getInstance().releaseMemory();
                    drawable = getResources().getDrawable(resId);
                }
            }
            setWaitingImageDrawable(drawable);
            waitingImageResId = resId;
        }
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable)drawable).getBitmap();
            }
        }
        return bitmap;
    }

    public File getCacheFile() {
        return url == null ? null : FileCache.getFile(url);
    }

    public String getUrl() {
        return url;
    }

    public void setUrlSilently(String url, boolean value) {
        setUrl(url);
    }

    /**
     * Order matters: the url is stored before loading, the old image is cleared so it is not shown
     * under the new url, and a task not yet run is removed. A null url just leaves the view empty.
     */
    public void setUrl(String url) {
        if (Logger.isLoggable("Debug")) {
            Logger.log("Debug", "==== set url " + this.toString() + " url=" + url);
        }
        this.url = url;

        setImageDrawable(null);

        if (pendingImageTask != null) {
            removeCallbacks(pendingImageTask);
            if (Logger.isLoggable("Debug")) {
                Logger.log("Debug", "remove setImage : " + pendingImageTask);
            }
            pendingImageTask = null;
        }
        if (url != null) {
            loadImage(getContext());
        }
    }

    /**
     * A resource image replaces any url load still waiting to run, so that load never starts.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (pendingImageTask != null) {
            removeCallbacks(pendingImageTask);
            if (Logger.isLoggable("Debug")) {
                Logger.log("Debug", "remove setImage : " + pendingImageTask);
            }
            pendingImageTask = null;
        }
    }

    public void setActiveCallback(ActiveCallback callback) {
        this.activeCallback = callback;
    }

    public ActiveCallback getActiveCallback() {
        return activeCallback;
    }

    /**
     * Replaces any earlier task; before the view is attached the task is only stored, and
     * onAttachedToWindow posts it.
     */
    private void scheduleLoad(String url) {
        if (pendingImageTask != null) {
            removeCallbacks(pendingImageTask);
            if (Logger.isLoggable("Debug")) {
                Logger.log("Debug", "remove setImage : " + pendingImageTask);
            }
            pendingImageTask = null;
        }
        pendingImageTask = new SetImageTask(this, url);
        if (attached) {
            post(pendingImageTask);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;
            if (pendingImageTask != null) {
                post(pendingImageTask);
            }
        }
    }

    /**
     * Results are dropped when the url has changed since the load began. Example: a load for A
     * finishing after setUrl(B) is ignored. skipCacheStore is true because SetImageTask caches the
     * bitmap itself.
     */
    public void onImageLoaded(String url, Bitmap bitmap) {
        if (this.url != null && this.url.equals(url)) {
            if (bitmap != null) {
                showBitmap(bitmap, true);
            }
        }
    }

    /**
     * When skipCacheStore is false, the bitmap is also put into the memory cache under the current
     * url.
     */
    protected void showBitmap(Bitmap bitmap, boolean skipCacheStore) {
        setImageBitmap(bitmap);
        if (onShowListener != null) {
            onShowListener.onImageSet(bitmap);
        }
        if (!skipCacheStore) {
            CacheManager.getInstance().put(url, bitmap);
        }
    }

    /**
     * Blank urls are ignored. A memory cache hit is shown at once; otherwise a background load is
     * scheduled.
     */
    private void loadImage(Context context) {
        String url = this.url;
        if (url == null || url.trim().length() <= 0) {
            return;
        }

        Bitmap bitmap = CacheManager.getInstance().get(url);
        if (bitmap != null) {
            if (Logger.isLoggable("Debug")) {
                Logger.log("Debug", "get " + url + " from memcache");
            }
            showBitmap(bitmap, true);
        } else {
            Logger.log("Debug", "not getInstance().get(imageUrl)");
            scheduleLoad(url);
        }
    }

    public void reload() {
        loadImage(getContext());
    }

    /**
     * Tells the framework that alpha can be applied without an offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * With no drawable, the placeholder is drawn centered at its intrinsic size. Example: a view
     * 200 wide and a placeholder 50 wide give an x offset of (200-50)*0.5+0.5 = 75.5. With a
     * drawable, nothing is drawn when checkBitmapState found it recycled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            if (waitingImageDrawable != null) {

                int intrinsicWidth = waitingImageDrawable.getIntrinsicWidth();
                int intrinsicHeight = waitingImageDrawable.getIntrinsicHeight();
                int viewWidth = getWidth();
                int viewHeight = getHeight();

                canvas.save();
                canvas.translate((viewWidth - intrinsicWidth) * 0.5f + 0.5f,
                        (viewHeight - intrinsicHeight) * 0.5f + 0.5f);
                waitingImageDrawable.draw(canvas);
                canvas.restore();
            }
        } else {
            if (checkBitmapState()) {
                super.onDraw(canvas);
            }
        }
    }

    /**
     * Checking on regained focus clears and reloads a recycled bitmap without waiting for a draw.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            checkBitmapState();
        }
    }

    /**
     * Returns false when the current bitmap drawable has no bitmap or a recycled one; it then
     * clears the drawable and reloads from url when one is set. Non-bitmap drawables always pass.
     */
    private boolean checkBitmapState() {
        boolean result = true;

        Logger.log("Debug", "=== checkBitmapStateAndInstantiateIfRecycled");
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    result = false;
                    setImageDrawable(null);
                    if (!StringUtil.isEmpty(url)) {
                        Logger.log("Common", "bitmap recycled");
                        loadImage(getContext());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Loads the image of url off the main thread (the file cache first, then the network, kept in
     * the file cache) and hands it to the view unless its screen is no longer active.
     */
    static class SetImageTask implements Runnable {
        private final CachedImageView view;
        private final String url;

        SetImageTask(CachedImageView view, String url) {
            this.view = view;
            this.url = url;
        }

        /**
         * Runs on the UI thread when posted. The download and decode run as a background task, and
         * the result is posted back to the view's thread before the view is touched.
         */
        public void run() {
            final android.content.Context context = view.getContext();
            com.zalnodex.lordemex.log.BackgroundTask.execute(new Runnable() {
                public void run() {
                    final Bitmap bitmap = load();
                    view.post(new Runnable() {
                        public void run() {
                            ActiveCallback active = view.getActiveCallback();
                            // With no active callback the result is always applied; otherwise it
                            // is applied only while the screen is active, and only then is the
                            // bitmap cached.
                            if (active == null || active.isActive()) {
                                view.onImageLoaded(url, bitmap);
                                if (bitmap != null) {
                                    CacheManager.getInstance().put(url, bitmap);
                                }
                            }
                        }
                    });
                }
            }, false);
        }

        private Bitmap load() {
            try {
                // Non-URL values are taken as local file paths; URLs map to a file in the file
                // cache.
                File file = StringUtil.isUrl(url) ? FileCache.getFile(url) : new File(url);
                if (!file.exists() && StringUtil.isUrl(url)) {
                    java.io.InputStream in = new java.net.URL(url).openStream();
                    // Downloads only when the cache file is missing, saving under images/ with the
                    // cache file's name; later loads decode from disk.
                    com.zalnodex.lordemex.helper.FileUtils.saveStream(in, "images/" + file.getName());
                }
                // decodeFile gives null when the file is missing or cannot be decoded, which the
                // caller treats as no image.
                return android.graphics.BitmapFactory.decodeFile(file.getPath());
            } catch (java.io.IOException e) {
                Logger.warn("Debug", "image load failed: " + url, e);
                return null;
            }
        }
    }
}
