/*
 * Forwards a link string to the activity's onHelpLinkClicked as a one-argument callback.
 */
package com.lordemex.ramen.detail.v3

internal class LinkOnServiceBannerClickedRef(private val receiver: ItemDetailActivityV3) :
    Function1<String, Unit> {
  fun dispatch(link: String) = receiver.onHelpLinkClicked(link)

  override fun invoke(link: String) = dispatch(link)
}
