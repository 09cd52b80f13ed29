/*
 * Bound reference to HomeToolbar.setCartItemCount, so an Int count can be sent to the toolbar as a
 * function call.
 */
package com.lordemex.ramen.home

import kotlin.jvm.internal.FunctionReferenceImpl

private class HomeToolbarCartCountBinder(toolbar: Any)
  : FunctionReferenceImpl(1, toolbar, HomeToolbar::class.java, "setCartItemCount", "setCartItemCount(I)V", 0),
  (Int) -> Any? {
  override fun invoke(p1: Int): Any? {
    return (receiver as HomeToolbar).setCartItemCount(p1)
  }
}
