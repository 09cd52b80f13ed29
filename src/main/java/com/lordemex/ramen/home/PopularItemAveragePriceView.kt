/*
 * Shows a popular search keyword's display name and average price, and forwards taps to a callback
 * with that keyword's search criteria and name. The click handler reads the item stored by
 * setInfo, so taps do nothing until setInfo has run.
 */
package com.lordemex.ramen.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.util.orDefault

class PopularItemAveragePriceView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    /**
     * Null until setInfo runs; taps made while it is null are ignored.
     */
    private var item: HomeSearchKeywordItem? = null

    init {
        View.inflate(context, R.layout.view_popular_item_average_price, this)
    }

    private val title: TextView
        get() = findViewById(R.id.title)

    private val price: TextView
        get() = findViewById(R.id.price)

    fun setInfo(info: HomeSearchKeywordItem) {
        item = info

        title.text = info.displayName
        // The price passes through orDefault and is truncated to Int before formatting.
        val price = PriceFormatter.formatPrice(info.price.orDefault().toInt())
        this.price.text = context.getString(R.string.popular_item_average_price, price)
    }

    /**
     * Replaces any earlier click listener. The item is read at tap time, so a later setInfo
     * changes what the callback receives.
     */
    fun setOnClickListener(onClick: (SearchCriteria, String) -> Unit) {
        super.setOnClickListener {
            item?.let { item ->
                onClick(item.criteria, item.displayName)
            }
        }
    }
}
