/*
 * Shows a two-tab switcher inside a RelativeLayout: setTabs stores the tabs, sets their labels and
 * click handlers, and hides the whole view unless exactly two tabs are given. setCurrentTab
 * remembers the selected tab and colors both tabs from the current HomeTabStyle. setTabs calls
 * setCurrentTab at its end, so a tab chosen before the tabs arrive is still styled once they do.
 * Taps are reported through clickListener with the tapped HomeTab.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeTab

class HomeTabView : RelativeLayout {

    /**
     * Called with the tab whose label was tapped; a null listener makes taps do nothing.
     */
    var clickListener: ((HomeTab) -> Unit)? = null

    @BindView(R.id.start_tab)
    lateinit var startTab: TextView

    @BindView(R.id.end_tab)
    lateinit var endTab: TextView

    @BindView(R.id.start_tab_line)
    lateinit var startTabLine: View

    @BindView(R.id.end_tab_line)
    lateinit var endTabLine: View

    @BindView(R.id.tabs_separator)
    lateinit var tabsSeparator: View

    private val tabs: MutableList<HomeTab> = mutableListOf()
    private var style = HomeTabStyle.GreyRound
    private var endTabTextRes = 0
    /**
     * Kept even while no valid tabs are set, so setTabs can reapply it later.
     */
    private var currentTab = HomeTab.NONE

    /**
     * Each style supplies the selected tab's background and the text colors for the selected and
     * unselected tabs.
     */
    enum class HomeTabStyle {
        GreyRound {
            override fun getBackgroundResId() = R.drawable.rounded_rectangle_background_solid_30dp_corners
            override fun getActiveColorRes() = R.color.text_dark_grey
            override fun getInactiveColorRes() = R.color.medium_grey
        },
        TabLine {
            // Zero clears the background, so a selected TabLine tab is marked by its underline
            // view instead.
            override fun getBackgroundResId() = 0
            override fun getActiveColorRes() = R.color.colorPrimary
            override fun getInactiveColorRes() = R.color.text_dark_grey
        },
        BlueRound {
            override fun getBackgroundResId() = R.drawable.rounded_rectangle_primary_solid_30dp_corners
            override fun getActiveColorRes() = R.color.white
            override fun getInactiveColorRes() = R.color.text_dark_grey
        };

        abstract fun getBackgroundResId(): Int

        abstract fun getActiveColorRes(): Int

        abstract fun getInactiveColorRes(): Int
    }

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.view_home_tab, this)
        ButterKnife.bind(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.view_home_tab, this)
        ButterKnife.bind(this)
    }

    fun setTabs(tabs: List<HomeTab>, style: HomeTabStyle, endTabTextRes: Int) {
        // An equal list with the same style and endTabTextRes returns early.
        if (this.tabs == tabs && this.style == style && this.endTabTextRes == endTabTextRes) return

        this.endTabTextRes = endTabTextRes
        this.tabs.clear()
        this.tabs.addAll(tabs)
        // Any count other than two hides the view and stops before style and labels change.
        if (tabs.size != 2) {
            visibility = GONE
            return
        }

        visibility = VISIBLE

        // set tab text
        bindTabText(startTab, tabs[0])
        // The end label always comes from endTabTextRes, so it must name a real string resource,
        // or getString throws.
        bindTabText(endTab, tabs[1], resources.getString(endTabTextRes))

        // set the style
        this.style = style
        tabsSeparator.visibility = if (style == HomeTabStyle.TabLine) View.VISIBLE else View.GONE
        // Reapplies the stored selection so colors and underlines match the new tabs and style.
        setCurrentTab(currentTab)
    }

    private fun bindTabText(textView: TextView, tab: HomeTab, text: String? = null) {
        textView.text = when (text) {
            // With no text, the enum name is put in title case, e.g. NONE would show as "None".
            null -> tab.name[0].uppercaseChar().toString() + tab.name.substring(1).lowercase()
            else -> text
        }

        textView.setOnClickListener({ clickListener?.invoke(tab) })
    }

    fun setCurrentTab(currentTab: HomeTab) {
        this.currentTab = currentTab
        // The selection is stored first, so an early return here still keeps it for the next
        // setTabs.
        if (currentTab == HomeTab.NONE || tabs.size != 2) return

        // set the start tab text color
        val isStartTab = tabs[0] == currentTab
        styleTab(startTab, isStartTab, startTabLine, style)

        // set the end tab text color
        val isEndTab = tabs[1] == currentTab
        styleTab(endTab, isEndTab, endTabLine, style)
    }

    private fun styleTab(textView: TextView, selected: Boolean, divider: View, style: HomeTabStyle) {
        // Unselected tabs always get background 0, which removes any background set earlier.
        textView.setBackgroundResource(if (selected) style.getBackgroundResId() else 0)
        divider.visibility = if (selected && style == HomeTabStyle.TabLine) View.VISIBLE else View.GONE
        textView.setTextColor(if (selected) ContextCompat.getColor(context, style.getActiveColorRes()) else
            ContextCompat.getColor(context, style.getInactiveColorRes()))
    }

    companion object
}
