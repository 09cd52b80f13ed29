/*
 * Butter Knife view binding that, when constructed, finds the required child views item_1 and
 * item_2 in source and stores them, typed as SavedSearchRecommendationView, in the target's two
 * fields.
 */
package com.lordemex.ramen.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds SavedSearchRecommendationListView's views (layout view_saved_search_recommendation_list_item). */
public class SavedSearchRecommendationListView_ViewBinding implements Unbinder {
  private SavedSearchRecommendationListView target;

  public SavedSearchRecommendationListView_ViewBinding(SavedSearchRecommendationListView target, View source) {
    this.target = target;

    target.item1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'item1'", SavedSearchRecommendationView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'item2'", SavedSearchRecommendationView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws; the two views stay assigned on the target, and only this binding's
    // reference to it is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
