/*
 * Lays out search keywords in rows of three as Epoxy models, forwarding clicks through
 * onItemClickListener.
 */
package com.lordemex.ramen.home

import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria

class KeywordWithViewCountController(
    var onItemClickListener: (SearchCriteria, String) -> Unit = { _, _ -> }
) : EpoxyController() {
  private val items = mutableListOf<HomeSearchKeywordItem>()
  private var itemWidth: Int = 0

  override fun buildModels() {
    // chunked never yields an empty list, so items[0] always exists. For example, 7 items give
    // rows of 3, 3 and 1. The last row gets null for item2 and item3, and the row ids are 0, 1 and
    // 2.
    items.chunked(3).forEachIndexed { pos, items ->
      KeywordWithViewCountModel().id(pos)
          .item1(items[0])
          .item2(items.getOrNull(1))
          .item3(items.getOrNull(2))
          .itemWidth(itemWidth)
          .onItemClickListener(onItemClickListener)
          .addTo(this)
    }
  }

  // Replaces the whole list. Omitting itemWidth resets it to 0.
  fun setItems(items: List<HomeSearchKeywordItem>, itemWidth: Int = 0) {
    this.items.clear()
    this.items.addAll(items)
    this.itemWidth = itemWidth
    requestModelBuild()
  }
}
