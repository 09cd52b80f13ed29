/*
 * Finds the container, image and label views by id in the given view and assigns them to a
 * SellerBadgeAdapter.ViewHolder. A view that is missing or of the wrong type makes construction
 * fail.
 */
package com.lordemex.ramen.view.sellerbadge

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.lordemex.ramen.R

class `SellerBadgeAdapter$ViewHolder_ViewBinding`(target: SellerBadgeAdapter.ViewHolder,
    view: View) : Unbinder {
  private var target: SellerBadgeAdapter.ViewHolder? = target

  init {

    target.container = Utils.findRequiredViewAsType(view, R.id.seller_badge_item_container, "field 'container'",
        ConstraintLayout::class.java)
    target.badgeImage = Utils.findRequiredViewAsType(view, R.id.badge_image, "field 'badgeImage'", ImageView::class.java)
    target.badgeLabel = Utils.findRequiredViewAsType(view, R.id.badge_label, "field 'badgeLabel'", TextView::class.java)
  }

  override fun unbind() {
    // Only drops this object's reference; the holder's fields still point at their views.
    target = null
  }

}
