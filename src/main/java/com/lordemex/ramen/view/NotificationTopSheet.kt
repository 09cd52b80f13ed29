/*
 * A sheet that shows an item image, a title and a call-to-action text, filled in through its
 * setters. Callers learn of taps on the whole sheet through an Rx stream. Each child getter looks
 * its view up again on every access, so the views must exist from the layout inflated in init.
 */
package com.lordemex.ramen.view

import com.lordemex.ramen.R
import io.reactivex.Observable
import com.jakewharton.rxbinding3.view.clicks
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lordemex.ramen.util.ImageUrls

class NotificationTopSheet(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {
    /**
     * This is a computed property, so findViewById runs on every read and nothing is cached.
     */
    private val addedTitle: TextView
        get() = findViewById(R.id.added_title)

    private val itemImage: ImageView
        get() = findViewById(R.id.item_image)

    private val viewCTA: TextView
        get() = findViewById(R.id.view_cta)

    init {
        View.inflate(context, R.layout.notification_top_sheet, this)
    }

    fun setItem(url: String) {
        Glide.with(this)
                .load(ImageUrls.itemUrl(200, url))
                .into(itemImage)
    }

    fun setTitle(title: String) {
        addedTitle.text = title
    }

    fun setCTATitle(title: String) {
        viewCTA.text = title
    }

    /**
     * Emits Unit for each click on the sheet as a whole, not on a single child.
     */
    fun observeNotificationTapped(): Observable<Unit> = clicks()
}
