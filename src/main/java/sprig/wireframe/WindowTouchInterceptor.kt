/*
 * Splices a wrapper into a window's callback chain so that touches reaching the window are
 * observed and then forwarded unchanged. attach saves the current callback and installs a
 * TapDragCallback around it, and detach puts the saved callback back. Inside the wrapper, a
 * GestureDetector reports taps, while down and up positions are compared against the system touch
 * slop to report drags.
 */
package sprig.wireframe

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.Window

import androidx.appcompat.view.WindowCallbackWrapper

import kotlin.math.sqrt

/**
 * Wraps the window's callback to report taps and drags to the given callbacks.
 *
 * [attach] installs the wrapper, [detach] restores the previous callback.
 */
class WindowTouchInterceptor constructor(
    private val context: Context,
    private val window: Window,
    private val onTapCallback: (Point) -> Unit,
    private val onDragCallback: (Point, Point) -> Unit,
) {
    /**
     * Callback that was installed before attach; detach restores it and then clears it.
     */
    private var previousCallback: Window.Callback? = null

    constructor(
        activity: Activity,
        onTapCallback: (Point) -> Unit,
        onDragCallback: (Point, Point) -> Unit,
    ) : this(
        context = activity,
        window = activity.window,
        onTapCallback = onTapCallback,
        onDragCallback = onDragCallback,
    )

    fun attach() {
        // Returns early if the window already holds a TapDragCallback, so the saved callback is
        // not replaced by a wrapper.
        if (window.callback is TapDragCallback) return
        previousCallback = window.callback
        window.callback = TapDragCallback(
            originalCallback = previousCallback,
            context = context,
            onTapCallback = onTapCallback,
            onDragCallback = onDragCallback,
        )
    }

    fun detach() {
        // Restores only while a TapDragCallback is installed, so a callback that other code set
        // after attach is kept.
        if (window.callback is TapDragCallback) {
            previousCallback?.let { window.callback = it }
        }
        previousCallback = null
    }

    class TapDragCallback(
        originalCallback: Window.Callback?,
        context: Context,
        private val onTapCallback: (Point) -> Unit,
        private val onDragCallback: (Point, Point) -> Unit,
    ) : WindowCallbackWrapper(originalCallback) {
        /**
         * Density-scaled distance, in pixels, that a finger must exceed for the gesture to count
         * as a drag.
         */
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var lastTouchDown: Point? = null
        private val gestureDetector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // rawX and rawY are screen coordinates, so the reported points are not
                    // relative to any view; fractions are truncated.
                    onTapCallback(Point(e.rawX.toInt(), e.rawY.toInt()))
                    return true
                }
            })

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(event)

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchDown = Point(event.rawX.toInt(), event.rawY.toInt())
                }
                MotionEvent.ACTION_UP -> {
                    val lastTouchDown = lastTouchDown
                    if (lastTouchDown != null) {
                        val touchUpPoint = Point(event.rawX.toInt(), event.rawY.toInt())
                        val dx = (touchUpPoint.x - lastTouchDown.x).toFloat()
                        val dy = (touchUpPoint.y - lastTouchDown.y).toFloat()
                        // Gives the straight-line distance from down to up. For example, down
                        // (100,100) and up (130,140) give dx 30, dy 40 and a distance of 50, which
                        // is a drag if the slop is 24.
                        val distance = sqrt((dx * dx + dy * dy).toDouble())
                        // Movement beyond the touch slop counts as a drag
                        if (distance > touchSlop) {
                            onDragCallback(lastTouchDown, touchUpPoint)
                        }
                    }
                    // Cleared after each up, so a later up with no new down reports no drag.
                    this.lastTouchDown = null
                }
                MotionEvent.ACTION_CANCEL -> {
                    lastTouchDown = null
                }
            }

            // Passes every event to the wrapped callback and returns its result, so observing
            // touches never consumes them.
            return super.dispatchTouchEvent(event)
        }
    }
}
