/*
 * Looks up the seventeen views of ItemCellViewV2 in its layout and assigns them to the cell's
 * fields, and releases them on unbind. Every lookup is required, so a missing id or a view of an
 * unexpected type makes the constructor throw, naming the field in the message. Each pair of
 * normal and experiment views is bound as a separate field.
 */
package com.lordemex.ramen.itemcell;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lordemex.ramen.R;

public final class ItemCellViewV2_ViewBinding implements Unbinder {
  private ItemCellViewV2 target;

  public ItemCellViewV2_ViewBinding(ItemCellViewV2 target, View source) {
    this.target = target;

    // Both dividers are bound as plain View because nothing here needs a narrower type.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.shippingTitle = Utils.findRequiredViewAsType(source, R.id.shipping_title, "field 'shippingTitle'", TextView.class);
    target.likeAnimationView = Utils.findRequiredViewAsType(source, R.id.like_animation_view, "field 'likeAnimationView'", LottieAnimationView.class);
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'likeButton'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.imageViewItemImage, "field 'image'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.textViewPrice, "field 'price'", TextView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actualPrice, "field 'actualPrice'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.statusComponent = Utils.findRequiredViewAsType(source, R.id.status_component, "field 'statusComponent'", ImageView.class);
    // The experiment status and supplemental views are required like the normal ones, so every
    // layout that uses this binding has to contain both variants.
    target.statusComponentExperiment = Utils.findRequiredViewAsType(source, R.id.status_component_experiment, "field 'statusComponentExperiment'", ImageView.class);
    target.supplementalComponent = Utils.findRequiredViewAsType(source, R.id.supplemental_component, "field 'supplementalComponent'", ImageView.class);
    target.supplementalComponentExperiment = Utils.findRequiredViewAsType(source, R.id.supplemental_component_experiment, "field 'supplementalComponentExperiment'", ImageView.class);
    // The promotionalContent field maps to the promotional_image id; the field and id names
    // differ, so search by id when changing the layout.
    target.promotionalContent = Utils.findRequiredViewAsType(source, R.id.promotional_image, "field 'promotionalContent'", ImageView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.condition = Utils.findRequiredViewAsType(source, R.id.condition, "field 'condition'", TextView.class);
    target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
  }

  @Override
  public void unbind() {
    ItemCellViewV2 target = this.target;
    // A second unbind throws because the target was already cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the cell release its view references. Any new field added above
    // needs a matching line here.
    target.divider = null;
    target.shippingTitle = null;
    target.likeAnimationView = null;
    target.likeButton = null;
    target.image = null;
    target.price = null;
    target.actualPrice = null;
    target.title = null;
    target.root = null;
    target.statusComponent = null;
    target.statusComponentExperiment = null;
    target.supplementalComponent = null;
    target.supplementalComponentExperiment = null;
    target.promotionalContent = null;
    target.size = null;
    target.condition = null;
    target.divider2 = null;
  }
}
