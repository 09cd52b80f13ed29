package viewutil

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
}
