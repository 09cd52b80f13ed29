/*
 * Fills the image and name views of a category cell ViewHolder when the holder's constructor calls
 * ButterKnife.bind, and clears both on unbind.
 */
package com.lordemex.ramen.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class HomeCategoryComponentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCategoryComponentAdapter.ViewHolder target;

  @UiThread
  public HomeCategoryComponentAdapter$ViewHolder_ViewBinding(HomeCategoryComponentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required: a missing category_image or category_name view, or one of the
    // wrong type, throws here, and if the first fails the second field is never set.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'imageView'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoryComponentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws instead of clearing again.
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
