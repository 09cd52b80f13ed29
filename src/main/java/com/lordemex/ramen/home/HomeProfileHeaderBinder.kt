/*
 * Bound reference to HomeToolbar.setProfileHeaderInfo, letting ProfileHeaderInfo values be
 * delivered to a toolbar through a plain one-argument function.
 */
package com.lordemex.ramen.home

import kotlin.jvm.internal.FunctionReferenceImpl

private class HomeProfileHeaderBinder(toolbar: Any)
  : FunctionReferenceImpl(1, toolbar, HomeToolbar::class.java, "setProfileHeaderInfo", "setProfileHeaderInfo(Lcom/lordemex/ramen/home/ProfileHeaderInfo;)V", 0),
  (ProfileHeaderInfo) -> Any? {
  /**
   * The receiver is typed Any and cast at call time, so it must be a HomeToolbar.
   */
  override fun invoke(p1: ProfileHeaderInfo): Any? {
    return (receiver as HomeToolbar).setProfileHeaderInfo(p1)
  }
}
