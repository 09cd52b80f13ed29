package com.lordemex.ramen.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page ([onLoadMore]) when the list is scrolled to within [VISIBLE_THRESHOLD]
 * items of its end (of its start, for a [Direction.REVERSED] list such as a chat). It asks once
 * per page: a new request waits until the item count has grown.
 */
abstract class EndlessRecyclerViewScrollListener(private val layoutManager: RecyclerView.LayoutManager?) :
    RecyclerView.OnScrollListener() {
    enum class Direction { NORMAL, REVERSED }

    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

    open fun getLoadMoreDirection(): Direction = Direction.NORMAL

    /** The view type of the row at [position] (ForYouFragment's list: -1, one kind of row). */
    open fun getViewType(position: Int): Int = -1
    /** The view type of the list's footer row (a loading row), which is not counted as an item; -1: no footer. */
    open fun getFooterViewType(position: Int): Int = -1
    /** A list's shift of [position] (MyLikeFragment gives -1); nothing here reads it. */
    open fun getOffset(position: Int): Int = 0

    private fun visibleThreshold(): Int = when (layoutManager) {
        is GridLayoutManager -> VISIBLE_THRESHOLD * layoutManager.spanCount
        is StaggeredGridLayoutManager -> VISIBLE_THRESHOLD * layoutManager.spanCount
        else -> VISIBLE_THRESHOLD
    }

    private fun lastVisiblePosition(): Int = when (layoutManager) {
        is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: 0
        is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
        else -> 0
    }

    private fun firstVisiblePosition(): Int = when (layoutManager) {
        is StaggeredGridLayoutManager -> layoutManager.findFirstVisibleItemPositions(null).minOrNull() ?: 0
        is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
        else -> 0
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        var totalItemCount = layoutManager?.itemCount ?: return
        val last = totalItemCount - 1
        if (last >= 0 && getFooterViewType(last) != -1 && view.adapter?.getItemViewType(last) == getFooterViewType(last)) totalItemCount--
        if (totalItemCount < previousTotalItemCount) {
            // The list was emptied or replaced: start over.
            currentPage = 0
            previousTotalItemCount = totalItemCount
            loading = totalItemCount == 0
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        val nearEnd = when (getLoadMoreDirection()) {
            Direction.NORMAL -> lastVisiblePosition() + visibleThreshold() >= totalItemCount
            Direction.REVERSED -> firstVisiblePosition() <= visibleThreshold()
        }
        if (!loading && nearEnd) {
            currentPage++
            onLoadMore(currentPage, totalItemCount)
            loading = true
        }
    }

    /** For a new search or a refresh: the next scroll near the end asks for page 1 again. */
    fun resetState() {
        currentPage = 0
        previousTotalItemCount = 0
        loading = true
    }

    companion object {
        const val VISIBLE_THRESHOLD = 5
    }

    /** The first visible row's position (HomeTimelineFragment: whether the list is at its top). */
    fun getFirstVisibleItem(): Int = firstVisiblePosition()
}
