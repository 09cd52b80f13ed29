/*
 * A brand tile showing a thumbnail image above a title. setImage loads the picture through Glide
 * into the image view, and setLabel sets the title text. Both child views are looked up with
 * findViewById on every access, from the layout inflated in init.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.lordemex.ramen.util.DisplayUtil as DensityUtils
import com.lordemex.ramen.util.ImageUrls

class SearchTopBrandsItemView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private val image: ImageView get() = findViewById(R.id.image)
    private val label: TextView get() = findViewById(R.id.label)

    init {
        View.inflate(context, R.layout.search_top_brands_item_view, this)
    }

    fun setImage(imageUrl: String) {
        // Loads the 200-size thumbnail URL, center-crops it, then rounds only the top corners. The
        // corner radius is 4 converted to pixels by DensityUtils.toPixels for this context. The
        // request is tied to the context through Glide.with(context), not to the view itself.
        Glide.with(context).load(ImageUrls.thumbnailUrl(200, imageUrl))
            .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(),
                RoundedCornersTransformation(DensityUtils.toPixels(4f, context).toInt(), 0, RoundedCornersTransformation.CornerType.TOP))))
            .into(image)
    }

    fun setLabel(title: String) {
        label.text = title
    }
}
