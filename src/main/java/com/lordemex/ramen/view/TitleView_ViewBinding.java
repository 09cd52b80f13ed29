/*
 * Binds the title text view of a TitleView from a source view; unbind only drops this binding's
 * reference to the view.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class TitleView_ViewBinding implements Unbinder {
  private TitleView target;

  public TitleView_ViewBinding(TitleView target, View source) {
    this.target = target;

    // Throws IllegalStateException naming 'title' if the id is absent or not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
