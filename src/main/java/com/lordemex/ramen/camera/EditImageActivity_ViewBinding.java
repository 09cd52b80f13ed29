/*
 * Connects an EditImageActivity to its layout. The constructor stores the crop view in a field and
 * attaches debounced click listeners that forward done, close, rotate and crop taps to activity
 * methods. unbind later clears the field and all seven listeners, and must be called exactly once.
 * Each action except close has both a small view and a larger area view that call the same method.
 */
package com.lordemex.ramen.camera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class EditImageActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null until unbind. A second unbind call throws because it finds this field
   * null.
   */
  private EditImageActivity target;

  private View viewDone;

  private View viewDoneArea;

  private View viewCloseButton;

  private View viewRotate;

  private View viewRotateArea;

  private View viewCrop;

  private View viewCropArea;

  /**
   * Every id is required, so a layout missing any of them throws an IllegalStateException naming
   * the field or method.
   */
  public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
    this.target = target;

    View view;
    // cropView uses the CropImageView from com.theartofdev.edmodo.cropper, so the layout must
    // declare that class at crop_view.
    target.cropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropView'", CropImageView.class);
    // done and done_area both call onCropButtonClicked. With debouncing, a tap that reaches both
    // within one frame results in a single call.
    view = Utils.findRequiredView(source, R.id.done, "method 'onCropButtonClicked'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCropButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_area, "method 'onCropButtonClicked'");
    viewDoneArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCropButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCancelButtonClicked'");
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelButtonClicked();
      }
    });
    // rotate and rotate_area share onRotate, in the same way as the crop and crop_area pair below.
    view = Utils.findRequiredView(source, R.id.rotate, "method 'onRotate'");
    viewRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rotate_area, "method 'onRotate'");
    viewRotateArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.crop, "method 'onCrop'");
    viewCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCrop();
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_area, "method 'onCrop'");
    viewCropArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCrop();
      }
    });
  }

  /**
   * This clears cropView first, then removes every listener through the saved view references,
   * which breaks the link each anonymous listener holds to the activity.
   */
  @Override
  public void unbind() {
    EditImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropView = null;

    viewDone.setOnClickListener(null);
    viewDone = null;
    viewDoneArea.setOnClickListener(null);
    viewDoneArea = null;
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
    viewRotate.setOnClickListener(null);
    viewRotate = null;
    viewRotateArea.setOnClickListener(null);
    viewRotateArea = null;
    viewCrop.setOnClickListener(null);
    viewCrop = null;
    viewCropArea.setOnClickListener(null);
    viewCropArea = null;
  }
}
