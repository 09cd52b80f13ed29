/*
 * Shows up to two popular items side by side. Each child view is filled from one keyword item
 * through setInfo. The second view is hidden when no item is given, and a single click listener is
 * shared by both.
 */
package com.lordemex.ramen.home

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria

class PopularItemAveragePriceListView @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {
    @BindView(R.id.item_1) lateinit var item1: PopularItemAveragePriceView
    @BindView(R.id.item_2) lateinit var item2: PopularItemAveragePriceView

    init {
        // Binding must follow inflation so that item_1 and item_2 exist when ButterKnife looks
        // them up.
        View.inflate(getContext(), R.layout.view_popular_item_average_price_list_item, this)
        ButterKnife.bind(this)
    }

    fun setPopularItem1(item: HomeSearchKeywordItem) {
        item1.setInfo(item)
    }

    fun setPopularItem2(item: HomeSearchKeywordItem?) {
        item?.let {
            item2.setInfo(it)
        }
        // A null item collapses the second view with GONE and leaves its earlier contents
        // unchanged.
        item2.visibility = if (item != null) View.VISIBLE else View.GONE
    }

    fun setItemClickListener(listener: (SearchCriteria, String) -> Unit) {
        item1.setOnClickListener(listener)
        item2.setOnClickListener(listener)
    }
}
