/*
 * Binds the single root view of a SignUpActivity and releases it on unbind. There are no click
 * handlers, so there are no listeners to detach.
 */
package com.lordemex.ramen.signup.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if source has no view with this id.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
