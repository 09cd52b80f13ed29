/*
 * An Epoxy controller that turns a flat list of top-search keywords into rows of two. setItems
 * replaces the stored list and requests a rebuild, and buildModels emits one TopSearchListView
 * model per pair.
 */
package com.lordemex.ramen.home

import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria

class TopSearchesController(
    var onItemClickListener: (SearchCriteria) -> Unit = {}
) : EpoxyController() {

  private val items: MutableList<HomeSearchKeywordItem> = mutableListOf()

  // Five items become chunks of 2, 2 and 1 with ids 0, 1 and 2, and the last row passes null as
  // its second item.
  override fun buildModels() {
    // Two search items per row; the second one may be missing
    items
        .chunked(2)
        .forEachIndexed { modelId, searchItems ->
          TopSearchListViewModel_()
              .id(modelId)
              .topSearchItem1(searchItems[0])
              .topSearchItem2(searchItems.getOrNull(1))
              .itemClickListener(onItemClickListener)
              .addTo(this)
        }
  }

  // The items are copied into the controller's own list, so later changes to the caller's list
  // show up only after another setItems call.
  fun setItems(items: List<HomeSearchKeywordItem>) {
    this.items.clear()
    this.items.addAll(items)
    requestModelBuild()
  }
}
