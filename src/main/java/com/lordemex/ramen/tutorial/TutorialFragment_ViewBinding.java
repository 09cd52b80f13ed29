/*
 * Fills TutorialFragment's title, message and image fields from the fragment's view. unbind clears
 * them again.
 */
package com.lordemex.ramen.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lordemex.ramen.R;

/** ButterKnife's binding of TutorialFragment's views. */
public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  /**
   * The source is the fragment's inflated root, and each view must exist under it or the lookup
   * throws.
   */
  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared first, so a repeated unbind
    // throws.
    TutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that no longer exist.
    target.title = null;
    target.message = null;
    target.image = null;
  }
}
