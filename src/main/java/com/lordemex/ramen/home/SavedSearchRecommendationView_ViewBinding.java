/*
 * Butter Knife view binding that fills a SavedSearchRecommendationView's title, image, description
 * and alert-me button from the required views in source, each cast to its field's widget type.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds SavedSearchRecommendationView's views (layout view_saved_search_recommendation_view). */
public class SavedSearchRecommendationView_ViewBinding implements Unbinder {
  private SavedSearchRecommendationView target;

  public SavedSearchRecommendationView_ViewBinding(SavedSearchRecommendationView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the quoted field in
    // its message, so construction stops before any later field is set.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.alertMeButton = Utils.findRequiredViewAsType(source, R.id.alert_me_button, "field 'alertMeButton'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; the view fields themselves are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
