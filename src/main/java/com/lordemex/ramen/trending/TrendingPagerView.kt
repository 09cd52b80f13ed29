/*
 * Shows one page of trending searches as a vertical RecyclerView list inflated from trendingPager;
 * bind replaces the list's adapter with a new TrendingItemsAdapter for the given searches.
 */
package com.lordemex.ramen.trending

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.TrendingSearch

class TrendingPagerView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.trendingPager, this)
        // trendingList is a getter that looks the view up on each read, so it works here before
        // its declaration once the layout has been inflated above.
        trendingList.layoutManager = LinearLayoutManager(context)
    }

    private val trendingList: RecyclerView
        get() = findViewById(R.id.trending_list)

    fun bind(list: List<TrendingSearch>?, listener: TrendingSearchListener) {
        // A null list leaves any previously bound adapter in place.
        if (list == null) {
            return
        }
        trendingList.adapter = TrendingItemsAdapter(list, context, listener)
    }
}
