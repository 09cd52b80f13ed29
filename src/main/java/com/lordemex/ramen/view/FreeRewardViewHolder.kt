/*
 * Holds the child views of one reward cell in a RecyclerView list, so an adapter can set the
 * price, image and see-more views without looking them up again on each bind.
 */
package com.lordemex.ramen.view

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

class FreeRewardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(com.lordemex.ramen.R.id.actualPrice)
    lateinit var actualPrice: TextView
    @BindView(com.lordemex.ramen.R.id.root)
    lateinit var cell: RelativeLayout
    @BindView(com.lordemex.ramen.R.id.imageViewItemImage)
    lateinit var itemImage: ImageView
    @BindView(com.lordemex.ramen.R.id.see_more)
    lateinit var seeMore: View
    @BindView(com.lordemex.ramen.R.id.price)
    lateinit var priceLayout: View

    init {
        // ButterKnife fills every lateinit field here, once per holder, so reading a field before
        // this runs would throw.
        ButterKnife.bind(this, view)
    }
}
