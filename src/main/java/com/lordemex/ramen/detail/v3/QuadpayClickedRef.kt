/*
 * Passes the given URL to the activity's onCtaBannerLinkClicked when invoked, through dispatch.
 */
package com.lordemex.ramen.detail.v3

internal class QuadpayClickedRef(private val receiver: ItemDetailActivityV3) : Function1<String, Unit> {
  fun dispatch(url: String) = receiver.onCtaBannerLinkClicked(url)

  override fun invoke(url: String) = dispatch(url)
}
