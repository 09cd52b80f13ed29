package com.lordemex.ramen.view

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

class FreeRewardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView
    lateinit var actualPrice: TextView
    @BindView
    lateinit var cell: RelativeLayout
    @BindView
    lateinit var itemImage: ImageView
    @BindView
    lateinit var seeMore: View
    @BindView
    lateinit var priceLayout: View

    init {
        // Binds the annotated fields to views inside the item view; every lateinit field is unset
        // until this runs.
        ButterKnife.bind(this, view)
    }
}
