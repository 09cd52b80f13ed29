package com.lordemex.ramen.home

import android.view.View
import le.ClickListenerFactory

/**
 * On each invoke, builds a new listener from the fixed viewType and binds it to the given view.
 */
internal class HomeViewTrackingClickListener(val viewType: Int) : (View) -> Unit {
  override fun invoke(view: View) {
    val listener = ClickListenerFactory.Factory.create(viewType)
    listener.bind(view)
  }
}
