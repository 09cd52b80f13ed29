/*
 * Fills a suggested search row's holder with its image, its title and the follow button's tap
 * area, found by id in the row; a missing id fails at binding.
 */
package com.lordemex.ramen.search.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SuggestedSavedSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SuggestedSavedSearchAdapter$ViewHolder_ViewBinding(SuggestedSavedSearchAdapter.ViewHolder target, View source) {
    target.suggestionImage = Utils.findRequiredViewAsType(source, R.id.suggestion_image, "field 'suggestionImage'", ImageView.class);
    target.suggestionTitle = Utils.findRequiredViewAsType(source, R.id.suggestion_title, "field 'suggestionTitle'", TextView.class);
    // No type is asked for here, so the tap area is kept as a plain View.
    target.followButtonTapArea = Utils.findRequiredView(source, R.id.follow_button_tap_area, "field 'followButtonTapArea'");
  }

  /**
   * Empty, as no reference to the holder is kept.
   */
  @Override
  public void unbind() {
  }
}
