package viewutil

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat

object ViewAnimations {
    /** [view]'s animator for [duration] ms, the [previous] one (if any) cancelled first. */
    @JvmStatic
    fun prepare(previous: ViewPropertyAnimatorCompat?, view: View, duration: Long): ViewPropertyAnimatorCompat {
        previous?.cancel()
        return ViewCompat.animate(view).setDuration(duration)
    }

    /** Shows [view] and swells it from [from] to [to] times its size and back, [times] times. */
    @JvmStatic
    fun pulse(view: View, from: Float, to: Float, times: Int) {
        view.visibility = View.VISIBLE
        ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to)).apply {
            duration = 100
            repeatMode = ValueAnimator.REVERSE
            repeatCount = times * 2 - 1
        }.start()
    }
}
