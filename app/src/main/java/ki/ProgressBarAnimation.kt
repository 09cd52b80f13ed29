package ki

import android.view.animation.Animation
import android.view.animation.Transformation

/** Fills [view]'s bar from empty to [model]: each segment's value grows with the animation's time. */
class ProgressBarAnimation(private val view: ProgressBarView, private val model: ProgressBarModel) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        view.setProgressModel(model.copy(segments = model.segments.map { it.copy(value = it.value * interpolatedTime) }))
    }
}
