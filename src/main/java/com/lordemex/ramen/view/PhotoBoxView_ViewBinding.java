/*
 * Binds PhotoBoxView's required-marker view, photo ImageView, guide message and edit TextViews and
 * its ProgressBar from source, and unbind nulls all five once.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class PhotoBoxView_ViewBinding implements Unbinder {
  private PhotoBoxView target;

  public PhotoBoxView_ViewBinding(PhotoBoxView target, View source) {
    this.target = target;

    // icon_camera_required is bound as a plain View, so its widget type is free; the other four
    // are cast and checked.
    target.requiredView = Utils.findRequiredView(source, R.id.icon_camera_required, "field 'requiredView'");
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.guideMessage = Utils.findRequiredViewAsType(source, R.id.camera_guide_message, "field 'guideMessage'", TextView.class);
    // progress_bar must be a ProgressBar or subclass, otherwise findRequiredViewAsType throws
    // naming progressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoBoxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requiredView = null;
    target.photoView = null;
    target.guideMessage = null;
    target.progressBar = null;
    target.edit = null;
  }
}
