package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * ConstraintLayout that can be shown or hidden with an animation.
 */
class VerticallyResizingConstraintLayout : ConstraintLayout {

  /**
   * The flag switches as soon as an expand or collapse starts, so isExpanded() gives the target
   * state even while animating.
   */
  private var expanded = true
  private val resizeAnimation = ResizeAnimation(this)

  constructor(context: Context) : super(context)
  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

  /**
   * Whether the content of this view should be visible or not.
   */
  fun isExpanded() = expanded

  /**
   * Expand with no animation
   */
  fun expand() {
    expanded = true
    applyMeasuredHeight()
  }

  /**
   * Collapse with no animation
   */
  fun collapse() {
    expanded = false
    // Only the height goes to zero. Visibility stays unchanged, and reassigning layoutParams asks
    // for a new layout.
    val params = layoutParams
    params.height = 0
    layoutParams = params
  }

  /**
   * Resize vertically to the expanded height over the given duration in milliseconds.
   */
  fun animateExpand(duration: Long) {
    expanded = true
    measureSelf()
    // Always grows from 0, whatever the current height is.
    startResize(duration, 0, measuredHeight)
  }

  /**
   * Resize vertically to zero over the given duration in milliseconds.
   */
  fun animateCollapse(duration: Long) {
    expanded = false
    measureSelf()
    startResize(duration, measuredHeight, 0)
  }

  /**
   * Useful to call after changing the contents of this view while it is expanded.
   */
  fun refreshIfExpanded() {
    if (expanded) {
      applyMeasuredHeight()
    }
  }

  /**
   * Signal of the non-negative height delta, emitted while [resizeAnimation] calls [View.requestLayout].
   */
  fun getHeightDeltaSignal(): Flowable<Int> {
    return resizeAnimation.getHeightDeltaSignal()
  }

  private fun measureSelf() {
    // Width is fixed to the current width and height is unbounded, so measuredHeight is the full
    // content height. Before the first layout the width is 0.
    measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED))
  }

  private fun applyMeasuredHeight() {
    measureSelf()
    val params = layoutParams
    params.height = measuredHeight
    layoutParams = params
  }

  private fun startResize(duration: Long, heightStart: Int, heightEnd: Int) {
    resizeAnimation.duration = duration
    resizeAnimation.setDimensions(ResizeDimensions(heightStart, heightEnd))
    startAnimation(resizeAnimation)
  }

  private class ResizeDimensions(val start: Int, val end: Int)

  /**
   * Calls [View.requestLayout] on the view over the course of the animation and emits the
   * non-negative difference between the target layout height and [View.getHeight].
   */
  private class ResizeAnimation(private val view: View) : Animation() {

    private var dimensions: ResizeDimensions? = null
    private var scrollHeightDeltaSignal: PublishProcessor<Int> = PublishProcessor.create()

    fun setDimensions(resizeDimensions: ResizeDimensions) {
      this.dimensions = resizeDimensions
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
      val dims = dimensions
      if (dims != null) {
        // Linear step between heights: start 0, end 200 and interpolatedTime 0.25 give 50.
        view.layoutParams.height =
            (dims.start + (dims.end - dims.start) * interpolatedTime).toInt()
        view.requestLayout()

        // The view's height is not updated until the requested layout pass runs.
        val heightDelta = view.layoutParams.height - view.height
        // Only growth is emitted. While shrinking the target is below the current height, so
        // nothing is sent.
        if (heightDelta >= 0) {
          scrollHeightDeltaSignal.onNext(heightDelta)
        }
      }
    }

    fun getHeightDeltaSignal(): Flowable<Int> {
      // Callers get a read-only Flowable and cannot push values. They only receive deltas emitted
      // after they subscribe.
      return scrollHeightDeltaSignal.hide()
    }

    override fun willChangeBounds(): Boolean {
      return true
    }
  }
}
