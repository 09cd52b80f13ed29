/*
 * Exposes the activity's sendOfferAndNotify as a callback that takes the CTA button type; invoke
 * and dispatch both pass it on unchanged.
 */
package com.lordemex.ramen.detail.v3

internal class BottomCtaButtonClickedRef(private val receiver: ItemDetailActivityV3) :
    Function1<ItemDetailCtaButtonType, Unit> {
  fun dispatch(buttonType: ItemDetailCtaButtonType) = receiver.sendOfferAndNotify(buttonType)

  override fun invoke(buttonType: ItemDetailCtaButtonType) = dispatch(buttonType)
}
