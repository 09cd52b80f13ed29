/*
 * Builds a popular-brands section with a title, a "more" action, a list of brand rows and a
 * trailing search line. setItems rebuilds the list on each call, creating a
 * PopularBrandsComponentItemView per keyword and wiring the optional click callback into it. The
 * search line reads searchClickListener only when clicked, so the search listener may be set
 * before or after setItems.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria

class PopularBrandsComponentView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs)  {

    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.more) lateinit var more: TextView
    @BindView(R.id.popular_brands) lateinit var popularBrands: LinearLayout

    /**
     * Stored rather than attached directly, because the search line is inflated later inside
     * setItems.
     */
    private var searchClickListener: (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_popular_brands_component, this)
        ButterKnife.bind(this)
    }

    fun setTitle(title: String) { this.title.text = title }

    fun setMoreButtonListener(listener: () -> Unit) {
        more.setOnClickListener { listener() }
    }

    fun setSearchButtonListener(listener: () -> Unit) {
        searchClickListener = listener
    }

    fun setItems(info: List<HomeSearchKeywordItem>, clickListener: ((SearchCriteria, String) -> Unit)?) {
        // Clears rows from an earlier call so rows are not duplicated.
        popularBrands.removeAllViews()
        info.forEach {
            val itemView = PopularBrandsComponentItemView(context)
            itemView.setInfo(it)
            // When clickListener is null, the rows get no click handler.
            clickListener?.let { listener ->
                itemView.setClickListener(listener)
            }
            popularBrands.addView(itemView)
        }
        // The search line is always appended last, even when info is empty.
        popularBrands.addView(createSearchLine())
    }


    private fun createSearchLine(): View {
        // attachToRoot is false so the view can be added to popularBrands instead of this layout.
        return LayoutInflater.from(context)
                .inflate(R.layout.view_popular_brands_component_search_line, this, false)
                .apply {
                    setOnClickListener { searchClickListener?.invoke() }
                }
    }


}
