/*
 * Fills the four view fields of a LikeDetailViewHolder by looking up each required view by id and
 * type. `unbind` does nothing, so the fields keep their views.
 */
package com.lordemex.ramen.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lordemex.ramen.R

internal class `LikeDetailAdapter$LikeDetailViewHolder_ViewBinding`(target: LikeDetailAdapter.LikeDetailViewHolder, view: View) : Unbinder {
    private val target: LikeDetailAdapter.LikeDetailViewHolder

    init {
        this.target = target

        // `findRequiredViewAsType` throws when the id is missing or the view has a different type;
        // the quoted field name goes into that error message.
        target.photo = Utils.findRequiredViewAsType(view, R.id.photo, "field 'photo'", ImageView::class.java)
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView::class.java)
        target.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView::class.java)
        target.followsYou = Utils.findRequiredViewAsType(view, R.id.follows_you, "field 'followsYou'", TextView::class.java)
    }

    override fun unbind() = Unit
}
