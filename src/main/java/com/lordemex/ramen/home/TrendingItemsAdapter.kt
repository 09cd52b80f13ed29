/*
 * Shows one PopularBrandsComponentItemView per trending theme, in list order, and passes a tapped
 * chip's SearchCriteria to onThemeClick.
 */
package com.lordemex.ramen.home

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.view.PopularBrandsComponentItemView

/** The trending themes' chips (PopularBrandsComponentItemView); a tap hands on the theme's search. */
class TrendingItemsAdapter(
    private val themes: List<HomeSearchKeywordItem>,
    private val onThemeClick: ((SearchCriteria) -> Unit)?
) : RecyclerView.Adapter<TrendingItemsAdapter.ViewHolder>() {

    class ViewHolder(val view: PopularBrandsComponentItemView) : RecyclerView.ViewHolder(view)

    /**
     * The chip is built in code from the parent's context, so there is a single view type and no
     * layout inflation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(PopularBrandsComponentItemView(parent.context))

    override fun getItemCount() = themes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.setInfo(themes[position])
        // The listener is set again on each bind so a recycled chip reports its current theme; the
        // click's second argument is ignored, and with a null onThemeClick taps do nothing.
        holder.view.setClickListener { criteria, _ -> onThemeClick?.invoke(criteria) }
    }
}
