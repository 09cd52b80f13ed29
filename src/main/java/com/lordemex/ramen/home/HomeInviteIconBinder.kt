/*
 * Bound reference to HomeToolbar.setInviteIconVisibility, so a Boolean can be pushed to the
 * toolbar's invite icon as a function call.
 */
package com.lordemex.ramen.home

import kotlin.jvm.internal.FunctionReferenceImpl

private class HomeInviteIconBinder(toolbar: Any)
  : FunctionReferenceImpl(1, toolbar, HomeToolbar::class.java, "setInviteIconVisibility", "setInviteIconVisibility(Z)V", 0),
  (Boolean) -> Any? {
  /**
   * The receiver is stored as Any; anything other than a HomeToolbar fails here with
   * ClassCastException.
   */
  override fun invoke(p1: Boolean): Any? {
    return (receiver as HomeToolbar).setInviteIconVisibility(p1)
  }
}
