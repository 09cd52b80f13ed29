/*
 * Draws a stacked progress bar from a ProgressBarModel. An optional track is drawn at full width,
 * then each segment from last to first, from the left edge to a width set by the running sum of
 * segment values over progress, so earlier segments paint over later ones. For example, segments
 * 30 and 20 with progress 100 on a 200px view draw to 100px and then 60px. New models and colors
 * only invalidate, and the drawing happens in onDraw.
 */
package com.lordemex.ramen.view.roundedprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lordemex.ramen.R
import ki.ProgressBarModel
import ki.ProgressBarOptions

class HalfRoundedHorizontalProgressBar(context: Context, attributes: AttributeSet) : ProgressBarOptions(context, attributes) {

    private var progressModel = ProgressBarModel()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Used as the bar's height and, doubled, as the width of its end caps; the rounding of corners
     * comes from progressModel.cornerRadius instead.
     */
    private val cornerRadius = resources.getDimension(R.dimen.half_rounded_progress_bar_height)

    init {
        paint.color = ContextCompat.getColor(context, R.color.progress_bar_background)
    }

    override fun setProgressIndicatorColor(color: Int) {
        progressModel.segments.forEach { it.paint.color = color }
        invalidate()
    }

    override fun setProgressModel(progressModel: ProgressBarModel) {
        this.progressModel = progressModel
        invalidate()
    }

    private fun drawRoundedProgress(canvas: Canvas, progressWidth: Float, paint: Paint) {
        // The left cap reaches up to half this height above the canvas top. The middle piece
        // appears only past twice the height, and the right cap only once the bar spans the full
        // width.
        canvas.drawRoundRect(0f, -(cornerRadius / 2), minOf(progressWidth, (2 * cornerRadius)), cornerRadius, progressModel.cornerRadius, progressModel.cornerRadius, paint)

        if (progressWidth > (2 * cornerRadius)) {
            canvas.drawRoundRect(cornerRadius / 2, 0f, minOf(progressWidth, canvas.width.toFloat()) - cornerRadius / 2, cornerRadius, progressModel.cornerRadius, progressModel.cornerRadius, paint)
        }

        if (progressWidth >= canvas.width) {
            canvas.drawRoundRect(canvas.width.toFloat() - 2 * cornerRadius, -(cornerRadius / 2), canvas.width.toFloat(), cornerRadius, progressModel.cornerRadius, progressModel.cornerRadius, paint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (visibility != View.VISIBLE) return

        if (canvas != null) {
            progressModel.trackPaint?.run {
                drawRoundedProgress(canvas, width.toFloat(), this)
            }

            var valueSum = progressModel.segments.map { it.value }.sum()

            progressModel.segments.reversed().forEach { segment ->
                val progressWidth = width * (valueSum / progressModel.progress)
                drawRoundedProgress(canvas, progressWidth, segment.paint)
                valueSum -= segment.value
            }
        }
    }
}
