/*
 * Routes taps and sell clicks from an item cell to the adapter, each tagged with an index derived
 * from the home component's id.
 */
package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.HomeComponent
import com.lordemex.ramen.sell.view.SellActivity
import df.ItemCellEventListener
import gi.IndexUtils
import listing.ListingItem

internal class HomeTimelineItemListener(
  val component: HomeComponent,
  val adapter: HomeTimelineAdapter
) : ItemCellEventListener {
  override fun onItemTapped(tappedItem: ListingItem) {
    // The copy replaces the tapped item's id with the component's index, leaving the original
    // unchanged.
    val indexableListingItem = tappedItem.copy(id = IndexUtils.fromComponentId(component.id))
    // Only cells that carry an item reach itemClicked, and only when that callback is set.
    if (tappedItem.item != null) {
      adapter.itemClicked?.invoke(indexableListingItem)
    }
  }

  /**
   * The amount is ignored; SellActivity opens from the adapter's context with the component's
   * index.
   */
  override fun onSellClicked(amount: String?) {
    val component = component.id
    adapter.context.startActivity(SellActivity.createIntent(adapter.context, IndexUtils.fromComponentId(component)))
  }
}
