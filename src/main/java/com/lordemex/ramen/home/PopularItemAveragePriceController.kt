/*
 * Groups search keyword items into rows of three as Epoxy models. Rows use their index as the id,
 * and every row shares the controller's itemWidth and click listener.
 */
package com.lordemex.ramen.home

import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria

class PopularItemAveragePriceController(
    val onItemClickListener: (SearchCriteria, String) -> Unit = { _, _ -> }
) : EpoxyController() {
  private var items = mutableListOf<HomeSearchKeywordItem>()
  private var itemWidth: Int = 0

  override fun buildModels() {
    // chunked never yields an empty list, so items[0] always exists. For example, 4 items give
    // rows of 3 and 1, and the second row has null for item2 and item3.
    items.chunked(3).forEachIndexed { pos, items ->
      PopularItemAveragePriceModel().id(pos)
          .item1(items[0])
          .item2(items.getOrNull(1))
          .item3(items.getOrNull(2))
          .itemWidth(itemWidth)
          .onItemClickListener(onItemClickListener)
          .addTo(this)
    }
  }

  // The list is cleared and refilled in place, then a model rebuild is requested.
  fun setItems(items: List<HomeSearchKeywordItem>, itemWidth: Int = 0) {
    this.items.clear()
    this.items.addAll(items)
    this.itemWidth = itemWidth
    requestModelBuild()
  }
}
