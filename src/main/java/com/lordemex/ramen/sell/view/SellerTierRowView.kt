/*
 * Shows one seller tier row, with an optional icon, a name, a progress image and an optional
 * next-tier label. setSellerTier fills the row from a SellerTierRowDisplayModel, and click
 * listeners go to the inner root layout so the whole row responds.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import qe.viewToPx

class SellerTierRowView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val image: ImageView get() = findViewById(R.id.image)
    private val name: TextView get() = findViewById(R.id.tierName)
    private val tierProgress: ImageView get() = findViewById(R.id.tierProgress)
    private val toNextTier: TextView get() = findViewById(R.id.toNextTier)
    private val root: ConstraintLayout get() = findViewById(R.id.root)

    init {
        LayoutInflater.from(context).inflate(R.layout.sellerTierRow, this)
    }

    /**
     * Passes the listener to the inflated root view rather than to this view; passing null clears
     * it there.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        root.setOnClickListener(listener)
    }

    /**
     * No icon load is started when iconImageUrl is null. The progress image is a
     * TierProgressDrawable sized 48 by 10, with both values converted by viewToPx, and it is
     * handed to Glide as the model to load.
     */
    fun setSellerTier(displayModel: SellerTierRowDisplayModel) {
        displayModel.iconImageUrl?.let {
            Glide.with(context)
                .load(it)
                .centerInside()
                .into(image)
        }
        name.text = displayModel.name
        Glide.with(context)
            .load(
                TierProgressDrawable(
                    context,
                    viewToPx(this, 48F),
                    viewToPx(this, 10F),
                    displayModel.tier
                )
            )
            .centerInside()
            .into(tierProgress)
        toNextTier.visibility = if (displayModel.showToNextTier) View.VISIBLE else View.GONE
    }
}
