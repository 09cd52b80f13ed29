/*
 * Sets the holder's `icon` to the required CircleImageView found by id, and throws if it is
 * missing or of another type. `unbind` does nothing.
 */
package com.lordemex.ramen.detail

import android.view.View
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lordemex.ramen.R
import de.hdodenhof.circleimageview.CircleImageView

internal class `LikedUserAdapter$LikedUserViewHolder_ViewBinding`(target: LikedUserAdapter.LikedUserViewHolder, view: View) : Unbinder {
    private val target: LikedUserAdapter.LikedUserViewHolder

    init {
        this.target = target

        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", CircleImageView::class.java)
    }

    override fun unbind() = Unit
}
