package ki

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A view that draws a [ProgressBarModel]; [ProgressBarAnimation] hands it each frame's model. */
interface ProgressBarView {
    fun setProgressModel(progressModel: ProgressBarModel)
}

/** The progress bar views' base: the model to draw and a colour for all of its segments. */
abstract class ProgressBarOptions(context: Context, attributes: AttributeSet) : View(context, attributes), ProgressBarView {
    abstract fun setProgressIndicatorColor(color: Int)
}
