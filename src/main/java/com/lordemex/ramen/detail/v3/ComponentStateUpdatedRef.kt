/*
 * Bridges a two-argument callback to updateComponent on the activity, passing the index and the
 * component in that order; nothing here checks that the index is in range.
 */
package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.detail.v3.components.ItemDetailComponent

internal class ComponentStateUpdatedRef(private val receiver: ItemDetailActivityV3) :
    Function2<Int, ItemDetailComponent, Unit> {
  fun dispatch(index: Int, component: ItemDetailComponent) = receiver.updateComponent(index,
      component)

  override fun invoke(
    index: Int,
    component: ItemDetailComponent
  ) = dispatch(index, component)
}
