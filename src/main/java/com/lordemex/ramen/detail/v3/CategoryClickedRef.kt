/*
 * Adapts onCategoryClicked into a function over ItemCategory; invoke goes through dispatch, which
 * hands the category to the activity as is.
 */
package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.data.api.proto.ItemCategory

internal class CategoryClickedRef(private val receiver: ItemDetailActivityV3) :
    Function1<ItemCategory, Unit> {
  fun dispatch(category: ItemCategory) = receiver.onCategoryClicked(category)

  override fun invoke(category: ItemCategory) = dispatch(category)
}
