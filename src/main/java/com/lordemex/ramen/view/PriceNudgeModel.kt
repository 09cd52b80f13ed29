package com.lordemex.ramen.view

import android.widget.TextView
import com.lordemex.ramen.R
import homecomponents.TimelineModel

/** The home timeline's nudge to drop the price of the seller's listings: how many drops are left today; a tap opens the listings. */
class PriceNudgeModel : TimelineModel<TextView, PriceNudgeModel>() {
    private var remainingCount = 0
    private var clickListener: () -> Unit = {}

    fun remainingCount(count: Int) = apply { remainingCount = count }
    fun clickListener(listener: () -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_message

    override fun bind(view: TextView) {
        view.text = view.resources.getQuantityString(R.plurals.home_price_nudge, remainingCount, remainingCount)
        view.setOnClickListener { clickListener() }
    }
}
