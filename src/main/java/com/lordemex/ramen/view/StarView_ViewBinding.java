/*
 * Binds the five star images of a star view, star1 through star5, from a source view and nulls
 * them on unbind, which throws if called twice.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class StarView_ViewBinding implements Unbinder {
  private StarView target;

  public StarView_ViewBinding(StarView target, View source) {
    this.target = target;

    // Each star is looked up by its own id; a missing or non-ImageView star throws, so after
    // construction all five fields are non-null.
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
  }

  @Override
  public void unbind() {
    StarView target = this.target;
    // Clearing target before nulling the fields turns any repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
  }
}
