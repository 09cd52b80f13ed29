/*
 * Binds a FreeRewardViewHolder's price text, item image, see-more view, root cell and price layout
 * from the item view passed as source.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class FreeRewardViewHolder_ViewBinding implements Unbinder {
  private FreeRewardViewHolder target;

  public FreeRewardViewHolder_ViewBinding(FreeRewardViewHolder target, View source) {
    this.target = target;

    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actualPrice, "field 'actualPrice'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.imageViewItemImage, "field 'itemImage'", ImageView.class);
    target.seeMore = Utils.findRequiredView(source, R.id.see_more, "field 'seeMore'");
    // The id root must be a RelativeLayout here; any other container type with that id makes
    // binding throw.
    target.cell = Utils.findRequiredViewAsType(source, R.id.root, "field 'cell'", RelativeLayout.class);
    target.priceLayout = Utils.findRequiredView(source, R.id.price, "field 'priceLayout'");
  }

  @Override
  public void unbind() {
    // Nulls only this reference and leaves the holder's fields set; a second call is accepted
    // without error.
    target = null;
  }
}
