package com.lordemex.ramen.home

import androidx.recyclerview.widget.LinearLayoutManager
import com.lordemex.ramen.data.api.proto.HomeItemListContent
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

/** A top banner carousel's size as the backend gives it, and whether and how often (rotationTime) it rotates. */
data class HomeBannerCarouselParams(val width: Int, val height: Int, val autoRotation: Boolean, val rotationTime: Int)

/** A home carousel that reloads itself: its list's type, its place in the timeline and the key its next items start from. */
data class CarouselRefreshData(val componentType: HomeItemListContent.Type, val position: Int, val refreshKey: String)

/**
 * What the home timeline shows: the selected tab's contents, the sections loaded below them and the tab; a
 * later update counts as newer (the timeline drops one that arrives after a newer one).
 */
data class HomeViewContents(
    val homeTab: TimelineTabContent?,
    val contentData: HomeContentContainer?,
    val sections: List<HomeContentContainer> = emptyList(),
    val updatedAt: Long = System.nanoTime()
) {
    val homeContent get() = contentData
    val loungeContents get() = sections

    fun isNewerThan(other: HomeViewContents) = updatedAt > other.updatedAt
}
