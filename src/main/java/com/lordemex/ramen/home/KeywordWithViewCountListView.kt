/*
 * Shows up to two keyword entries side by side, each with a title and a view count. The first
 * entry is always filled, while the second is filled or hidden depending on whether one is passed.
 * One click listener is shared by both child views.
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

class KeywordWithViewCountListView @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {
    @BindView(R.id.item_1) lateinit var item1: KeywordWithViewCountView
    @BindView(R.id.item_2) lateinit var item2: KeywordWithViewCountView

    init {
        // Inflating must come before ButterKnife.bind, because binding looks up item_1 and item_2
        // among the inflated children and would leave the lateinit fields unset otherwise.
        View.inflate(getContext(), R.layout.view_keyworrd_with_view_count_list_item, this)
        ButterKnife.bind(this)
    }

    fun setItem1(item: HomeSearchKeywordItem) {
        item1.setTitle(item.displayName)
        item1.setViewCount(item.count)
        item1.criteria = item.criteria
    }

    fun setItem2(item: HomeSearchKeywordItem?) {
        item?.let {
            item2.setTitle(it.displayName)
            item2.setViewCount(it.count)
            item2.criteria = it.criteria
        }
        // A null item hides the second view with GONE, so it takes no space in the layout, but its
        // earlier title, count and criteria stay in place.
        item2.visibility = if (item != null) View.VISIBLE else View.GONE
    }

    fun setItemClickListener(listener: (SearchCriteria, String) -> Unit) {
        item1.setOnClickListener(listener)
        item2.setOnClickListener(listener)
    }
}
