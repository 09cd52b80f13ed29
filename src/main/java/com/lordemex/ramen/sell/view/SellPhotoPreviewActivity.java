/*
 * A full-screen, zoomable preview of one photo that returns a result to the caller when it
 * finishes. createIntent puts the photo URI in the intent data and the photo index, exhibit token
 * and item id in extras. onCreate loads the image with Glide and sets up four buttons whose icons
 * depend on a camera experiment. Close finishes with no result set. Confirm, retake and use each
 * set their own result code carrying the photo index, log an event and finish.
 */
package com.lordemex.ramen.sell.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import com.lordemex.ramen.BaseActivity;

import com.lordemex.ramen.util.ImageUrls;

import com.lordemex.ramen.experiment.ExperimentService;
import com.lordemex.ramen.experiment.ExperimentKey;

import di.ServiceLocator;


public class SellPhotoPreviewActivity extends BaseActivity {

  /**
   * The caller tells the three outcomes apart by comparing the result code with these fields.
   */
  public static final int confirmResultCode = nextResultCode();
  public static final int retakeResultCode = nextResultCode();
  public static final int photoResultCode = nextResultCode();

  private PhotoView photoView;

  private Uri photoUri;
  private ExperimentService abTestClient = ServiceLocator.get(ExperimentService.class);

  /**
   * The URI goes in as intent data, which onCreate reads to load the image; the extras are only
   * read when the screen finishes.
   */
  public static Intent createIntent(Context context, int photoIndex, Uri photoUri, String exhibitToken, String itemId) {
    Intent intent = new Intent(context, SellPhotoPreviewActivity.class);
    intent.setData(photoUri);
    intent.putExtra("photoIndex", photoIndex);
    intent.putExtra("exhibitToken", exhibitToken);
    intent.putExtra("itemId", itemId);
    return intent;
  }

  /**
   * Falls back to index 0 when the extra is missing.
   */
  private int getPhotoIndex() {
    return getIntent().getIntExtra("photoIndex", 0);
  }

  private void onCloseClicked(View view) {
    finish();
  }

  private void onConfirmClicked(View view) {
    finishWithConfirm();
  }

  private void onRetakeClicked(View view) {
    finishWithRetake();
  }

  private void onUseClicked(View view) {
    finishWithPhoto();
  }

  /**
   * Only this path returns the URI, as a string under "photouri"; retake and confirm return just
   * the index.
   */
  private void finishWithPhoto() {
    setResult(photoResultCode, new Intent()
        .putExtra("photoIndex", getPhotoIndex())
        .putExtra("photouri", photoUri.toString()));
    PhotoPreviewTracker.trackUsePhoto();
    finish();
  }

  private void finishWithRetake() {
    setResult(retakeResultCode, new Intent().putExtra("photoIndex", getPhotoIndex()));
    PhotoPreviewTracker.trackRetake();
    finish();
  }

  private void finishWithConfirm() {
    setResult(confirmResultCode, new Intent().putExtra("photoIndex", getPhotoIndex()));
    // The token and item id are passed as null when createIntent received null.
    PhotoPreviewTracker.trackConfirm(getIntent().getStringExtra("exhibitToken"), getIntent().getStringExtra("itemId"));
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sell_photo_preview);
    photoView = findViewById(R.id.photo_view);

    // A null scheme, such as a bare path, goes to the local branch.
    photoUri = getIntent().getData();

    // "http" as a prefix also matches "https"; remote photos are loaded through a resized URL from
    // ImageUrls instead of the raw address.
    if (photoUri.getScheme() != null && photoUri.getScheme().startsWith("http")) {
      String imageUrl = ImageUrls.resizedUrl(1200, photoUri.toString());

      Glide.with(this)
          .load(imageUrl)
          .into(new DrawableImageViewTarget(photoView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
              super.onResourceReady(resource, transition);
              // Refresh the zoom state for the newly set image
              photoView.getAttacher().update();
            }
          });
    } else {
      // Local images bypass the memory cache, so each load decodes from the URI.
      RequestOptions reqOpts = new RequestOptions()
          .diskCacheStrategy(DiskCacheStrategy.DATA)
          .skipMemoryCache(true);

      Glide.with(this)
          .load(photoUri)
          .apply(reqOpts)
          .into(new DrawableImageViewTarget(photoView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
              super.onResourceReady(resource, transition);
              // Without this the zoom attacher keeps the sizing of the earlier drawable and
              // scaling of the new image is off.
              photoView.getAttacher().update();
            }
          });
    }

    ImageButton confirm = findViewById(R.id.confirm);
    ImageButton retake = findViewById(R.id.retake);
    ImageButton use = findViewById(R.id.use);
    ImageButton closeBtn = findViewById(R.id.close);

    int useDrawable, confirmDrawble, retakeDrawable, closeDrawble;
    // The flag only picks icons; the retake icon is the same in both branches.
    if (abTestClient.isEnabled(ExperimentKey.ANDROID_CAMERA_REVAMP)) {
      useDrawable = R.drawable.ic_use_photo;
      confirmDrawble = R.drawable.ic_confirm;
      retakeDrawable = R.drawable.ic_retake;
      closeDrawble = R.drawable.ic_close;
    } else {
      useDrawable = R.drawable.ic_checkmark_24dp;
      confirmDrawble = R.drawable.ic_check_checkmark_24dp_white;
      retakeDrawable = R.drawable.ic_retake;
      closeDrawble = R.drawable.ic_clear;
    }

    use.setImageResource(useDrawable);
    confirm.setImageResource(confirmDrawble);
    retake.setImageResource(retakeDrawable);
    closeBtn.setImageResource(closeDrawble);

    closeBtn.setOnClickListener(this::onCloseClicked);
    confirm.setOnClickListener(this::onConfirmClicked);
    retake.setOnClickListener(this::onRetakeClicked);
    use.setOnClickListener(this::onUseClicked);
  }

  @Override
  public String getName() {
    return "sell_photo_preview";
  }
}
