/*
 * Stores the tips dialog's pager, indicator row and close label in its fields, and nulls them on
 * unbind. No listeners are attached here, so any click handling is set elsewhere. A missing or
 * wrongly typed view throws during construction, and a second unbind throws because target is
 * already null.
 */
package com.lordemex.ramen.camera;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ImageTipsDialogFragment_ViewBinding implements Unbinder {
  private ImageTipsDialogFragment target;

  public ImageTipsDialogFragment_ViewBinding(ImageTipsDialogFragment target, View source) {
    this.target = target;

    // ViewPager here is the androidx class, so the layout must declare that class at this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
    // closeButton is a TextView, and this binding attaches no click listener to it.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageTipsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.closeButton = null;
  }
}
