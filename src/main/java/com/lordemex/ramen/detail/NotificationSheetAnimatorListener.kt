/*
 * Listens to the animation that shows a notification sheet, and when that animation ends,
 * schedules the sheet to slide back out.
 */
package com.lordemex.ramen.detail

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import com.lordemex.ramen.view.NotificationTopSheet

class NotificationSheetAnimatorListener(
        private val sheet: NotificationTopSheet,
        private val valueAnimator: ValueAnimator
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    /**
     * The offset is read from valueAnimator only when the delayed task runs, then negated to move
     * the sheet up; Handler() posts to the calling thread's Looper.
     */
    override fun onAnimationEnd(animator: Animator) {
        // Slide the sheet back out two seconds after it has been shown
        Handler().postDelayed(
                { sheet.animate().translationY(-(valueAnimator.animatedValue as Float)).start() },
                2000L
        )
    }
}
