/*
 * Hand-written Epoxy models for parts of the item screen. Each keeps its data in private fields,
 * set by chained setters that return the model itself. bind then copies those fields into the
 * inflated layout and wires up the clicks.
 */
package com.lordemex.ramen.detail

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.CriteriaList
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.util.DisplayUtil

/** The line between two blocks of the item screen. */
class SeparatorModel : EpoxyModel<View>() {
    override fun getDefaultLayout() = R.layout.view_item_detail_separator
}

/** The title above the item screen's grid of items. */
class ItemGridTitleModel : EpoxyModel<View>() {
    private var title: CharSequence = ""

    fun title(title: CharSequence) = apply { this.title = title }

    override fun getDefaultLayout() = R.layout.view_item_grid_title

    /**
     * The layout's root must itself be a TextView, since the view is cast to one directly.
     */
    override fun bind(view: View) {
        (view as TextView).text = title
    }
}

/** The end of the item screen: the home button, then empty space margin dp high that keeps it above the bottom bar. */
class BottomSpaceModel : EpoxyModel<View>() {
    /**
     * In dp; converted to pixels and truncated to whole pixels when bound.
     */
    private var margin = 0f
    private var homeClick: () -> Unit = {}

    fun margin(margin: Float) = apply { this.margin = margin }

    fun onHomeClick(listener: () -> Unit) = apply { homeClick = listener }

    override fun getDefaultLayout() = R.layout.view_item_detail_bottom_space

    override fun bind(view: View) {
        val space = view.findViewById<View>(R.id.item_detail_bottom_space)
        // The layout params are taken, changed and set again, so the new height takes effect.
        space.layoutParams = space.layoutParams.apply { height = DisplayUtil.dpToPx(margin, view.context).toInt() }
        view.findViewById<View>(R.id.item_detail_home).setOnClickListener { homeClick() }
    }
}

/** A titled list of search criteria, two a row; a tap on one searches it, "more" shows them all. */
class CriteriaListModel : EpoxyModel<View>() {
    private var title: CharSequence = ""
    /**
     * Each pair is one row; a null second leaves the right half of that row empty.
     */
    private var criteria: List<Pair<CriteriaList, CriteriaList?>> = emptyList()
    private var moreClick: (() -> Unit)? = null
    private var criteriaClick: ((SearchCriteria) -> Unit)? = null

    fun title(title: CharSequence) = apply { this.title = title }

    fun criteria(criteria: List<Pair<CriteriaList, CriteriaList?>>) = apply { this.criteria = criteria }

    fun onMoreClick(listener: () -> Unit) = apply { moreClick = listener }

    fun onCriteriaClick(listener: (SearchCriteria) -> Unit) = apply { criteriaClick = listener }

    override fun getDefaultLayout() = R.layout.view_criteria_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<View>(R.id.more).setOnClickListener { moreClick?.invoke() }
        val rows = view.findViewById<LinearLayout>(R.id.criteria)
        // A bound view can be reused, so the old rows are cleared first; otherwise rows would pile
        // up with each bind.
        rows.removeAllViews()
        criteria.forEach { (first, second) ->
            rows.addView(LinearLayout(view.context).apply {
                listOf(first, second).forEach { criteria ->
                    addView(TextView(context).apply {
                        // setPadding takes raw pixels, so this is 16 px top and bottom, not 16 dp.
                        setPadding(0, 16, 0, 16)
                        // A null second criterion still adds an empty TextView with weight 1, so a
                        // lone criterion keeps half the row rather than stretching across it.
                        criteria?.let { text = it.title; setOnClickListener { _ -> criteriaClick?.invoke(it.searchCriteria) } }
                    }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                }
            })
        }
    }
}
