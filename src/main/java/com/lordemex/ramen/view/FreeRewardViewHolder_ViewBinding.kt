/*
 * Fills the four view fields of a FreeRewardViewHolder from a source view, using the same ids its
 * @BindView annotations name. The lookups run in the constructor, so a missing or wrongly typed
 * view fails at bind time. unbind only drops the held target reference and leaves the fields set.
 */
package com.lordemex.ramen.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.lordemex.ramen.R

class `FreeRewardItemComponentAdapter$FreeRewardViewHolder_ViewBinding`(
        target: FreeRewardItemComponentAdapter.FreeRewardViewHolder,
        source: View
) : Unbinder {
    private var target: FreeRewardItemComponentAdapter.FreeRewardViewHolder?

    init {
        this.target = target
        target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actualPrice, "field 'actualPrice'", TextView::class.java)
        target.itemImage = Utils.findRequiredViewAsType(source, R.id.imageViewItemImage, "field 'itemImage'", ImageView::class.java)
        target.decoration = Utils.findRequiredViewAsType(source, R.id.decoration, "field 'decoration'", ImageView::class.java)
        target.seeMore = Utils.findRequiredView(source, R.id.see_more, "field 'seeMore'")
    }

    override fun unbind() {
        target = null
    }
}
