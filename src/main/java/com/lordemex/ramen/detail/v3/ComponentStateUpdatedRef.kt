package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.detail.v3.components.ItemDetailComponent as ItemDetailComponentDisplayModel

/**
 * Passes index and component straight through; no range check on index happens here.
 */
internal class ComponentStateUpdatedRef(private val receiver: ItemDetailActivityV3) :
    Function2<Int, ItemDetailComponentDisplayModel, Unit> {
  fun dispatch(index: Int, component: ItemDetailComponentDisplayModel) = receiver.updateComponent(index,
      component)

  override fun invoke(
    index: Int,
    component: ItemDetailComponentDisplayModel
  ) = dispatch(index, component)
}
