/*
 * Shows banners in a horizontal RecyclerView that snaps one page per fling, with spacing taken
 * from dimension resources. Callers supply the adapter and optionally a shared RecycledViewPool;
 * clearAdapter detaches the adapter and recycles the current views.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import decoration.SpacingItemDecoration

class BannerScrollView(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {

    private val layoutManager: LinearLayoutManager

    private val list: RecyclerView
        get() = findViewById(R.id.recyclerView_horizontalList)

    private val itemDecoration: SpacingItemDecoration by lazy {
        SpacingItemDecoration(
            resources.getDimensionPixelSize(R.dimen.bannerSpacingStart),
            0,
            resources.getDimensionPixelSize(R.dimen.bannerSpacingEnd)
        )
    }

    init {
        View.inflate(context, R.layout.banner_scroll, this)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.layoutManager = layoutManager
        // This is needed for PagerSnapHelper to work properly
        list.onFlingListener = null
        // PagerSnapHelper installs itself as the fling listener and throws IllegalStateException
        // if one is already present, which is why it is cleared first.
        PagerSnapHelper().attachToRecyclerView(list)
        // With nested scrolling off, the list does not dispatch its scrolls to a scrolling parent.
        list.isNestedScrollingEnabled = false
        list.addItemDecoration(itemDecoration)
    }

    fun setAdapterWithPool(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        pool: RecyclerView.RecycledViewPool?
    ) {
        // false keeps the current views instead of recycling them during the swap; a given pool
        // then replaces the list's own, and a null pool keeps the current one.
        list.swapAdapter(adapter, false)
        pool?.let {
            list.setRecycledViewPool(it)
        }
    }

    fun clearAdapter() {
        list.swapAdapter(null, true)
    }
}
