/*
 * Passes a tag string to the activity's onHashtagClicked when invoked.
 */
package com.lordemex.ramen.detail.v3

internal class TagClickedRef(private val receiver: ItemDetailActivityV3) : Function1<String, Unit> {
  fun dispatch(tag: String) = receiver.onHashtagClicked(tag)

  override fun invoke(tag: String) = dispatch(tag)
}
