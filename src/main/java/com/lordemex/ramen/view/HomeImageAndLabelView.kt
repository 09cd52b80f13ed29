/*
 * Shows an image above a text label inside an outlined, flat card. The init block fixes the card's
 * look (radius, stroke and zero elevation) and inflates the layout into this card. The setters
 * then fill in the content: setImageUrl loads or clears the picture, setLabel sets the text and
 * setClickListener forwards taps on the whole card.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.lordemex.ramen.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.lordemex.ramen.util.ImageUrls
import databinding.HomeImageAndLabelBinding

class HomeImageAndLabelView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,
                                                   defStyleAttr: Int = 0
) : MaterialCardView(context, attributeSet, defStyleAttr) {

    private val binding: HomeImageAndLabelBinding

    init {
        cardElevation = 0f
        radius = resources.getDimension(R.dimen.card_corner_radius)
        strokeWidth = resources.getDimensionPixelSize(R.dimen.card_stroke_width)
        strokeColor = ContextCompat.getColor(context, R.color.card_stroke_color)
        // With this false, the card does not add inner padding to keep content clear of its
        // rounded corners.
        preventCornerOverlap = false
        // The binding inflates the layout directly into this card, so its views become the card's
        // children.
        binding = HomeImageAndLabelBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setClickListener(listener: View.OnClickListener?) {
        setOnClickListener(listener)
    }

    fun setImageUrl(url: String?) {
        if (url != null) {
            // Loads the 200-size thumbnail URL. It center-crops the image, then rounds only its
            // top corners with the same radius as the card, so the image's top edge follows the
            // card's outline.
            Glide.with(this)
                .load(ImageUrls.thumbnailUrl(200, url))
                .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(),
                    RoundedCornersTransformation(
                        resources.getDimensionPixelSize(R.dimen.card_corner_radius),
                        0, RoundedCornersTransformation.CornerType.TOP))))
                .into(binding.image)
        } else {
            // A null URL clears any image left from an earlier binding.
            binding.image.setImageDrawable(null)
        }
    }

    fun setLabel(text: String?) {
        // A null label becomes empty text, so old text never stays behind.
        binding.label.text = text ?: ""
    }
}
