/*
 * Fills AskInterestActivity's five view fields from its layout and nulls them all again on unbind.
 */
package com.lordemex.ramen.interest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.NoSwipeViewPager;

public class AskInterestActivity_ViewBinding implements Unbinder {
  private AskInterestActivity target;

  public AskInterestActivity_ViewBinding(AskInterestActivity target, View source) {
    this.target = target;

    target.interestImages = Utils.findRequiredViewAsType(source, R.id.interest_image, "field 'interestImages'", NoSwipeViewPager.class);
    target.interestTitle = Utils.findRequiredViewAsType(source, R.id.interest_item_title, "field 'interestTitle'", TextView.class);
    // The interested button and the progress layout are bound as plain View, so their layouts may
    // use any view type. The other three fields are type-checked against their declared classes.
    target.interested = Utils.findRequiredView(source, R.id.interested, "field 'interested'");
    target.notInterested = Utils.findRequiredViewAsType(source, R.id.not_interested, "field 'notInterested'", TextView.class);
    target.progressLayout = Utils.findRequiredView(source, R.id.progressbar_layout, "field 'progressLayout'");
  }

  @Override
  public void unbind() {
    AskInterestActivity target = this.target;
    // Unbind can succeed only once; after it, the activity holds no references to these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestImages = null;
    target.interestTitle = null;
    target.interested = null;
    target.notInterested = null;
    target.progressLayout = null;
  }
}
