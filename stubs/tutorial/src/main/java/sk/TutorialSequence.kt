// Stand-in for the tutorial overlay library (see stubs/tutorial/pom.xml).
package sk

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import uk.HighlightOptions

/** Told when a target's step starts and when it ends. */
interface TutorialStepListener {
    fun onStarted()
    fun onFinished()
}

/** Told when the sequence starts and when its last step has ended. */
interface TutorialEventListener {
    fun onStarted()
    fun onFinished()
}

/** One step: the view it highlights, the hole's shape, the view shown over the overlay, its listener. */
class TutorialTarget private constructor(
    val anchor: View?,
    val highlight: HighlightOptions?,
    val overlay: View?,
    val listener: TutorialStepListener?
) {
    class Builder {
        private var anchor: View? = null
        private var highlight: HighlightOptions? = null
        private var overlay: View? = null
        private var listener: TutorialStepListener? = null

        fun highlight(options: HighlightOptions) = apply { highlight = options }
        fun listener(listener: TutorialStepListener) = apply { this.listener = listener }
        fun target(view: View) = apply { anchor = view }
        fun view(view: View) = apply { overlay = view }
        fun build() = TutorialTarget(anchor, highlight, overlay, listener)
    }
}

/**
 * Shows its targets one after another over the activity: the screen dimmed in the background colour
 * but for the current target's hole, the target's view on top. A tap that the target's view leaves
 * unhandled ends the step and shows the next; after the last the overlay goes and the listener is told.
 */
class TutorialSequence private constructor(
    private val activity: Activity,
    private val targets: List<TutorialTarget>,
    private val color: Int,
    private val listener: TutorialEventListener?
) {
    private var index = -1
    private val hole = RectF()
    private val overlay = object : FrameLayout(activity) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        override fun dispatchDraw(canvas: Canvas) {
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(color)
            val radius = targets.getOrNull(index)?.highlight?.radius ?: 0f
            canvas.drawRoundRect(hole, radius, radius, paint)
            canvas.restoreToCount(layer)
            super.dispatchDraw(canvas)
        }
    }

    fun start() {
        overlay.setWillNotDraw(false)
        overlay.setOnClickListener { next() }
        (activity.window.decorView as ViewGroup).addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listener?.onStarted()
        next()
    }

    /** Ends the current step and shows the next one, or ends the sequence after the last. */
    fun next() {
        targets.getOrNull(index)?.listener?.onFinished()
        overlay.removeAllViews()
        index++
        val target = targets.getOrNull(index)
        if (target == null) {
            (overlay.parent as? ViewGroup)?.removeView(overlay)
            listener?.onFinished()
            return
        }
        placeHole(target)
        target.overlay?.let { overlay.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        overlay.invalidate()
        target.listener?.onStarted()
    }

    private fun placeHole(target: TutorialTarget) {
        val anchor = target.anchor ?: return hole.setEmpty()
        val at = IntArray(2).also { anchor.getLocationInWindow(it) }
        val centreX = at[0] + anchor.width / 2f
        val centreY = at[1] + anchor.height / 2f
        val width = target.highlight?.width ?: anchor.width.toFloat()
        val height = target.highlight?.height ?: anchor.height.toFloat()
        hole.set(centreX - width / 2, centreY - height / 2, centreX + width / 2, centreY + height / 2)
    }

    class Builder(private val activity: Activity) {
        private var targets: List<TutorialTarget> = emptyList()
        private var color = 0
        private var listener: TutorialEventListener? = null

        fun targets(vararg targets: TutorialTarget) = apply { this.targets = targets.toList() }

        /** [colorRes] is a colour resource. */
        fun backgroundColor(colorRes: Int) = apply { color = activity.resources.getColor(colorRes, activity.theme) }
        fun listener(listener: TutorialEventListener) = apply { this.listener = listener }
        fun build() = TutorialSequence(activity, targets, color, listener)
    }
}
