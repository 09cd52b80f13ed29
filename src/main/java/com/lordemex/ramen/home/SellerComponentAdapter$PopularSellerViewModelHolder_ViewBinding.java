/*
 * Finds the six views of a popular-seller row in the given root view and stores them in the
 * holder's fields, and unbind sets them back to null. It mirrors the follow-recommendation binding
 * without the reason text.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SellerComponentAdapter$PopularSellerViewModelHolder_ViewBinding implements Unbinder {
  private SellerComponentAdapter.PopularSellerViewModelHolder target;

  public SellerComponentAdapter$PopularSellerViewModelHolder_ViewBinding(SellerComponentAdapter.PopularSellerViewModelHolder target,
      View source) {
    this.target = target;

    // Here the container must be a RelativeLayout rather than any ViewGroup, and a view of another
    // class makes this lookup throw.
    target.container = Utils.findRequiredViewAsType(source, R.id.sellerViewContainer, "field 'container'", RelativeLayout.class);
    target.sellerImage = Utils.findRequiredViewAsType(source, R.id.sellerProfileImage, "field 'sellerImage'", ImageView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.sellerName, "field 'sellerName'", TextView.class);
    target.sellerImage1 = Utils.findRequiredViewAsType(source, R.id.sellerImage1, "field 'sellerImage1'", ImageView.class);
    target.sellerImage2 = Utils.findRequiredViewAsType(source, R.id.sellerImage2, "field 'sellerImage2'", ImageView.class);
    target.sellerImage3 = Utils.findRequiredViewAsType(source, R.id.sellerImage3, "field 'sellerImage3'", ImageView.class);
  }

  @Override
  public void unbind() {
    SellerComponentAdapter.PopularSellerViewModelHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.sellerImage = null;
    target.sellerName = null;
    target.sellerImage1 = null;
    target.sellerImage2 = null;
    target.sellerImage3 = null;
  }
}
