package viewext

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/** The view's clicks; a click that comes while the last is still handled is dropped. */
fun View.clickStream(): Flowable<Unit> = clicks().toFlowable(BackpressureStrategy.DROP)

/** Sets the view's start margin to [start] pixels. */
fun View.updateMargins(start: Float) {
    (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let { it.marginStart = start.toInt(); layoutParams = it }
}
