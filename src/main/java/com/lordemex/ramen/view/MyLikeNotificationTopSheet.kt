/*
 * Top sheet that shows one liked item's image and exposes taps on the view-my-likes label as an
 * RxJava stream. Inflation and view binding run in init, so both methods work as soon as the view
 * is built.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import viewext.clickStream
import com.lordemex.ramen.util.ImageUrls

import io.reactivex.Observable

class MyLikeNotificationTopSheet(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    @BindView(R.id.item_image)
    lateinit var itemImage: ImageView

    @BindView(R.id.view_my_likes)
    lateinit var viewMyLikes: TextView

    init {
        inflate(context, R.layout.view_my_like_notification, this)
        ButterKnife.bind(this)
    }

    fun setItem(url: String) {
        // Glide ties the request to this view's lifecycle and loads the address ImageUrls.sizedUrl
        // builds from 200 and url.
        Glide.with(this)
                .load(ImageUrls.sizedUrl(200, url))
                .into(itemImage)
    }

    /**
     * The map only widens the element type to Any; each click passes through unchanged.
     */
    fun viewMyLikesClicks(): Observable<Any> = viewMyLikes.clickStream().toObservable().map<Any> { it }
}
