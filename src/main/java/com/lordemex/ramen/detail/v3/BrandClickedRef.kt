/*
 * Turns onBrandClicked into a callback over ItemBrand; invoke goes through dispatch, which passes
 * the brand to the activity.
 */
package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.data.api.proto.ItemBrand

internal class BrandClickedRef(private val receiver: ItemDetailActivityV3) :
    Function1<ItemBrand, Unit> {
  fun dispatch(brand: ItemBrand) = receiver.onBrandClicked(brand)

  override fun invoke(brand: ItemBrand) = dispatch(brand)
}
