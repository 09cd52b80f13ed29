/*
 * Card that shows a category name over an image. The binding inflates its layout and attaches it
 * to this frame at construction. `setImage` loads the URL with Glide, crops it to the centre and
 * rounds its top corners. Each new load into the same ImageView replaces that view's earlier Glide
 * request.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import databinding.ItemCardBinding
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.lordemex.ramen.util.DisplayUtil as DensityUtils

class CategoryItemCardView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    /**
     * attachToParent is true, so the inflated layout is added as a child of this FrameLayout
     * straight away.
     */
    private val binding: ItemCardBinding = ItemCardBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCategoryName(name: String) {
        binding.name.text = name
    }

    fun setImage(imageUrl: String) {
        // The transformations run in list order: the centre crop first, then a 4 dp radius, converted to
        // pixels, on the top corners only, with zero margin.
        Glide.with(this)
            .load(imageUrl)
            .apply(
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCornersTransformation(DensityUtils.dpToPx(4f, context).toInt(), 0, RoundedCornersTransformation.CornerType.TOP)
                    )
                )
            )
            .into(binding.image)
    }

    fun setItemClickListener(listener: () -> Unit) {
        // The caller's lambda is wrapped, so the clicked View argument is not passed on.
        binding.root.setOnClickListener { listener() }
    }
}
