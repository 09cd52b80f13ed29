/*
 * Connects InterestFragment's image field to the animation view in the fragment's inflated layout,
 * and clears it again on unbind.
 */
package com.lordemex.ramen.interest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lordemex.ramen.R;

public final class AskInterestActivity$InterestFragment_ViewBinding implements Unbinder {
  private AskInterestActivity.InterestFragment target;

  public AskInterestActivity$InterestFragment_ViewBinding(AskInterestActivity.InterestFragment target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image_animation, "field 'image'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    AskInterestActivity.InterestFragment target = this.target;
    // The target is nulled right after this check, so a second unbind call throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
