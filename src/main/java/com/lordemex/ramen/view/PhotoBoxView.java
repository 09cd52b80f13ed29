/*
 * Shows one photo slot that switches between a placeholder with a message, a loaded photo, an
 * error label and a progress spinner. Child views are looked up in onFinishInflate, so the view
 * must be inflated from XML containing the ids used there, and every method depends on that having
 * run. loadImage, showMessage and showCountMessage each hide the placeholder or the photo to show
 * the other. The progress bar is changed only by showProgress, hideProgress and reset.
 */
package com.lordemex.ramen.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.lordemex.ramen.util.DisplayUtil;
import com.lordemex.ramen.util.ImageUrls;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhotoBoxView extends RelativeLayout {
    private ImageView photoView;
    private TextView messageView;
    private TextView errorView;
    private View placeholderView;
    private ProgressBar progressBar;

    /**
     * Only calls super; the child references stay null until onFinishInflate.
     */
    public PhotoBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides all four state views; the text in messageView is left as it is.
     */
    public void reset() {
        placeholderView.setVisibility(GONE);
        photoView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    /**
     * The count is passed as the format argument of R.string.photo_count_message.
     */
    public void showCountMessage(int count) {
        photoView.setVisibility(GONE);
        errorView.setVisibility(GONE);

        placeholderView.setVisibility(VISIBLE);
        messageView.setText(getResources().getString(R.string.photo_count_message, count));
    }


    public void loadImage(Uri image) {
        placeholderView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        photoView.setVisibility(VISIBLE);

        // Any scheme starting with "http" (http or https) is treated as remote. A null scheme,
        // such as a bare path, and content or file URIs take the local branch.
        if (image.getScheme() != null && image.getScheme().startsWith("http")) {
            // Crops to fill the view, then rounds every corner with a 4dp radius converted to
            // whole pixels and no margin.
            RequestOptions options = RequestOptions
                    .bitmapTransform(new MultiTransformation<>(
                            new CenterCrop(),
                            new RoundedCornersTransformation(
                                    (int) DisplayUtil.dpToPx(4, getContext()), 0,
                                    RoundedCornersTransformation.CornerType.ALL)));
            // Remote images are requested through the resized URL that ImageUrls.resizedUrl builds
            // from 200 and the original address.
            Glide.with(getContext())
                    .load(ImageUrls.resizedUrl(200, image.toString()))
                    .apply(options)
                    .into(photoView);
        } else {
            // Local images use the same crop and corners, bypass Glide's memory cache, and store
            // both original and transformed data on disk (DiskCacheStrategy.ALL).
            RequestOptions options = RequestOptions
                    .bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransformation(
                                    (int) DisplayUtil.dpToPx(4, getContext()), 0,
                                    RoundedCornersTransformation.CornerType.ALL)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true);
            Glide.with(getContext())
                    .load(image)
                    .apply(options)
                    .into(photoView);
        }
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showMessage() {
        photoView.setVisibility(GONE);
        errorView.setVisibility(GONE);

        placeholderView.setVisibility(VISIBLE);
        messageView.setText(R.string.photo_message);
    }

    /**
     * Exposes the ImageView itself, so callers can load into it or change it outside these state
     * methods.
     */
    public ImageView getPhotoView() {
        return photoView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children are attached, the earliest point at which these ids can be
        // found.
        placeholderView = findViewById(R.id.photo_placeholder);
        photoView = findViewById(R.id.photo_image);
        messageView = findViewById(R.id.photo_message);
        progressBar = findViewById(R.id.photo_progress);
        errorView = findViewById(R.id.photo_error);
    }
}
