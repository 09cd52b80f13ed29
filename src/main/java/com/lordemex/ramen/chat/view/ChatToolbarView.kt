/*
 * A chat toolbar with a back control and a profile label, inflated into itself in init. Back and
 * profile taps are exposed as RxJava click streams. setProfileImage loads a circle-cropped image
 * with Glide into a ProfileImageTarget, which draws it beside the profile text.
 */
package com.lordemex.ramen.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import io.reactivex.Observable
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.jakewharton.rxbinding3.view.clicks
import viewstyle.applyClickFeedback

class ChatToolbarView(context: Context,
                      attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_toolbar, this)
        profile.applyClickFeedback()
    }

    /**
     * Looked up with findViewById on every access rather than cached; the profile access in init
     * works because inflation has already run by then.
     */
    private val back: View
        get() = findViewById(R.id.back)

    private val profile: TextView
        get() = findViewById(R.id.profile)

    // Gives the image target access to the profile view.
    fun profileOf(): TextView = profile

    fun backClicks(): Observable<Unit> = back.clicks()

    fun profileClicks(): Observable<Unit> = profile.clicks()

    fun setProfileImage(imageUrl: String) {
        // The same pixel size is used as both the width and the height of the requested image.
        val size = resources.getDimensionPixelSize(R.dimen.chat_toolbar_profile_image_size)
        Glide.with(context)
            .load(imageUrl)
            .apply(RequestOptions().circleCrop())
            .into(ProfileImageTarget(size, this))
    }

    fun setTitle(title: String) {
        profile.text = title
    }
}
