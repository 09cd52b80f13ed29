/*
 * Status banner that takes its background color, title and subtitle from a StatusBannerModel. The
 * model's color is resolved as a color resource, and title and subTitle are called with the view's
 * context on each bind.
 */
package com.lordemex.ramen.detail.v3.header

import com.lordemex.ramen.R

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import detailheader.StatusBannerModel

class ItemDetailHeaderStatusBanner(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    init {
        inflate(context, R.layout.item_detail_header_status_banner, this)
    }

    fun setDisplayModel(displayModel: StatusBannerModel) {
        // displayModel.color is a color resource id; the null theme means it is resolved without
        // the view's theme.
        bannerRoot.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                displayModel.color,
                null
            )
        )
        // Both texts are computed from the context each time the banner is bound.
        title.text = displayModel.title(context)
        subTitle.text = displayModel.subTitle(context)
    }

    private val bannerRoot: ConstraintLayout
        get() = findViewById(R.id.banner_layout)

    private val subTitle: TextView
        get() = findViewById(R.id.banner_status_sub_title)

    private val title: TextView
        get() = findViewById(R.id.banner_status_title)
}
