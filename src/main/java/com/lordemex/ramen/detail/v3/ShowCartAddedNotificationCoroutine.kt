package com.lordemex.ramen.detail.v3

import android.animation.ValueAnimator
import kotlinx.coroutines.delay

/**
 * Waits two seconds, then slides the cart-added notification back out of view.
 */
internal suspend fun ItemDetailActivityV3.showCartAddedNotification(valueAnimator: ValueAnimator) {
  // If the coroutine is cancelled during this wait, the slide-out never runs.
  delay(2000L)
  // A non-Float animatedValue makes this cast throw ClassCastException.
  this.cartNotificationSheet.animate().translationY(-(valueAnimator.animatedValue as Float)).start()
}
