/*
 * Renders one popular-brand row with its display name and a grouped search count, and reports the
 * row's criteria and name to a click callback.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria
import java.text.DecimalFormat

class PopularBrandsComponentItemView constructor(context: Context, attributeSet: AttributeSet? = null): ConstraintLayout(context, attributeSet) {

    private var item: HomeSearchKeywordItem? = null

    @BindView(R.id.item_root) lateinit var itemRoot: View
    @BindView(R.id.brand_name) lateinit var name: TextView
    @BindView(R.id.search_count) lateinit var searchCount: TextView

    /**
     * Groups digits, e.g. 1234567 becomes "1,234,567" with the default locale's separator.
     */
    private val countFormat = DecimalFormat("#,###,###")

    init {
        inflate(context, R.layout.view_popular_brands_component_item, this)
        ButterKnife.bind(this)
    }

    fun setInfo(info: HomeSearchKeywordItem) {
        // Kept so the click handler reads whatever item was set last, at click time.
        item = info
        name.text = info.displayName
        searchCount.text = countFormat.format(info.count)
    }

    fun setClickListener(listener: (SearchCriteria, String) -> Unit) {
        itemRoot.setOnClickListener {
            // Clicks before any setInfo do nothing, because item is still null.
            item?.let {
                listener(it.criteria, it.displayName)
            }
        }
    }

}
