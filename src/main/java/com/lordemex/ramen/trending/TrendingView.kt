/*
 * Shows trending searches in two tabs, items on page 0 and brands on page 1, through a ViewPager
 * linked to a TabLayout. setTrendingItems installs a fresh TrendingPagerAdapter, jumps to the
 * reserved tab if one was set, and reapplies tab margins. Attaching to a window links the tabs to
 * the pager and registers a page listener that fires onTopItemsSelected or onTopBrandsSelected;
 * detaching unregisters it. setReservedTab only stores the choice, so it must be called before
 * setTrendingItems to take effect.
 */
package com.lordemex.ramen.trending

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.TrendingSearch
import com.lordemex.ramen.util.DisplayUtil as DensityUtils

class TrendingView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.trendingView, this)
    }

    enum class Tab {
        ITEM,
        BRAND
    }

    private val pager: ViewPager
        get() = findViewById(R.id.view_pager)

    private val tab: TabLayout
        get() = findViewById(R.id.tab)

    var onTopItemsSelected: (() -> Unit)? = null
    var onTopBrandsSelected: (() -> Unit)? = null

    /**
     * Read only in setTrendingItems; null keeps the adapter's starting page.
     */
    private var reservedTab: Tab? = null

    /**
     * Kept so onDetachedFromWindow removes exactly the listener added on attach, which prevents
     * duplicates across attach and detach cycles.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    private fun applyTabMargins() {
        val tabs = tab
        val tabCount = tabs.tabCount
        for (i in 0 until tabCount) {
            // The TabLayout's first child is treated as the strip holding one view per tab; each
            // tab view gets 40 dp start and end margins, converted to pixels.
            val tabStrip = (tabs.getChildAt(0) as ViewGroup)
            val tabView = tabStrip.getChildAt(i)
            val params = tabView.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                DensityUtils.dpToPx(40f, context).toInt(),
                0,
                DensityUtils.dpToPx(40f, context).toInt(),
                0
            )
            tabView.requestLayout()
        }
    }

    fun setTrendingItems(
        items: List<TrendingSearch>,
        brands: List<TrendingSearch>,
        listener: TrendingSearchListener
    ) {
        pager.adapter = TrendingPagerAdapter(context, items, brands, listener)
        reservedTab?.let {
            pager.currentItem = when (it) {
                Tab.ITEM -> 0
                Tab.BRAND -> 1
            }
        }
        // Once the tabs are linked to the pager, a new adapter makes the TabLayout rebuild its
        // tabs, so the margins are set again afterwards.
        applyTabMargins()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tab.setupWithViewPager(pager)
        applyTabMargins()

        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Positions other than 0 and 1 invoke nothing, and unset callbacks are skipped.
                when (position) {
                    0 -> {
                        onTopItemsSelected?.invoke()
                    }
                    1 -> {
                        onTopBrandsSelected?.invoke()
                    }
                }
            }
        }
        pageChangeListener = listener
        pager.addOnPageChangeListener(listener)
    }

    override fun onDetachedFromWindow() {
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        pageChangeListener = null
        super.onDetachedFromWindow()
    }

    fun setReservedTab(tab: Tab) {
        this.reservedTab = tab
    }
}
