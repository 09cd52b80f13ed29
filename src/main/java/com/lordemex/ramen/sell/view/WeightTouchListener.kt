/*
 * Reports taps on a weight tile to the adapter as selections.
 */
package com.lordemex.ramen.sell.view

import android.view.MotionEvent
import android.view.View
import com.lordemex.ramen.data.api.proto.WeightRange

internal class WeightTouchListener(
  private val selectable: Boolean,
  private val adapter: ShippingWeightAdapter,
  private val weight: WeightRange
) : View.OnTouchListener {

  override fun onTouch(v: View?, event: MotionEvent): Boolean {
    // Disabled tiles consume every event, so the view gets none. On enabled tiles, events other
    // than ACTION_UP return false, so the view still handles them.
    return if (!selectable) {
      true
    } else if (event.action == MotionEvent.ACTION_UP) {
      adapter.selectionProcessor.onNext(weight)
      true
    } else {
      false
    }
  }
}
