package com.lordemex.ramen.home

import androidx.recyclerview.widget.LinearLayoutManager
import com.lordemex.ramen.data.api.proto.Item

/**
 * The positions of a home row the user has seen: the visible range is taken from the row's layout
 * manager and widened into the seen range when it is recorded; an empty range (0, -1) while nothing is seen.
 */
class SeenItemIndex {
    private var visible = NONE
    private var seen = NONE

    fun updateVisibleRange(layoutManager: LinearLayoutManager?) {
        layoutManager ?: return
        visible = layoutManager.findFirstVisibleItemPosition() to layoutManager.findLastVisibleItemPosition()
    }

    fun recordSeenRange() {
        if (visible.first < 0 || visible.second < visible.first) return
        seen = if (seen.second < seen.first) visible else minOf(seen.first, visible.first) to maxOf(seen.second, visible.second)
    }

    fun seenRange(): Pair<Int, Int> = seen

    fun reset() {
        visible = NONE
        seen = NONE
    }

    fun update(layoutManager: LinearLayoutManager?) = updateVisibleRange(layoutManager)

    fun flush() = recordSeenRange()

    fun range() = seenRange()

    private companion object {
        val NONE = 0 to -1
    }
}

/** Items shown in a home row outside the timeline's contents (recently viewed, recent searches): their ids in order and the items by id. */
data class HomeItemData(val itemIds: List<String> = emptyList(), val items: Map<String, Item> = emptyMap()) {
    fun itemIds() = itemIds

    fun items() = items
}
