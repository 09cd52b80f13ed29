/*
 * Callback that hands the given Item to openItemDetail on the activity, going through dispatch.
 */
package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.data.api.proto.Item

internal class TileItemClickedRef(private val receiver: ItemDetailActivityV3) : Function1<Item, Unit> {
  fun dispatch(item: Item) = receiver.openItemDetail(item)

  override fun invoke(item: Item) = dispatch(item)
}
