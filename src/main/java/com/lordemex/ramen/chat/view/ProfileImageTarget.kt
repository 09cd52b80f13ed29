/*
 * A Glide target of a fixed square size that places the loaded drawable at the start of the
 * toolbar's profile label. When Glide clears the load, it puts the given placeholder drawable,
 * which may be null, in the same spot.
 */
package com.lordemex.ramen.chat.view

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ProfileImageTarget internal constructor(size: Int, private val view: ChatToolbarView) : CustomTarget<Drawable>(size, size) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.profileOf().setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
    }

    override fun onLoadCleared(drawable: Drawable?) {
        view.profileOf().setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }
}
