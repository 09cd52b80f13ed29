package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.WarrantyPlan

/**
 * A LinearLayout that shows a warranty plan's message and vendor icon and reports "learn more"
 * taps. Each tap passes the vendor URL to a listener set by the owner. `setWarrantyPlan` can be
 * called before or after the listener is set, because the click handler reads the listener only
 * when tapped.
 */
class ItemDetailWarrantyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var onLearnMoreListener: ((String) -> Unit)? = null

    private val learnMore: TextView get() = findViewById<TextView>(R.id.learn_more)
    private val protectionPlan: TextView get() = findViewById<TextView>(R.id.protection_plan)
    private val vendorIcon: ImageView get() = findViewById<ImageView>(R.id.vendor_icon)

    init {
        inflate(context, R.layout.view_item_detail_warranty, this)
    }

    fun setOnLearnMoreClickedListener(listener: (String) -> Unit) {
        onLearnMoreListener = listener
    }

    fun setWarrantyPlan(warrantyPlan: WarrantyPlan) {
        protectionPlan.text = warrantyPlan.message
        // Passing the view to `Glide.with` ties the image request to this view's lifecycle, and
        // `into` loads the vendor icon URL into `vendorIcon`.
        with(Glide.with(this)) {
            load(warrantyPlan.vendor.iconUrl).into(vendorIcon)
        }
        // Each call replaces the click handler, so a tap always reports the URL of the plan that
        // was set last.
        learnMore.setOnClickListener { onLearnMoreListener?.invoke(warrantyPlan.vendor.url) }
    }
}
