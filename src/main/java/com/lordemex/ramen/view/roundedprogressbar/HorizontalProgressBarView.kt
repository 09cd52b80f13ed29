/*
 * Draws a stacked segmented bar with a flat rounded track, icons and text labels. onMeasure sizes
 * the track rect, so drawTrack relies on measurement having run. onDraw draws the track and the
 * model's overall label, then each segment from last to first with its bar, its icon and its
 * label. It passes previousLabelStartPos along so that each label sits left of the one drawn
 * before it.
 */
package com.lordemex.ramen.view.roundedprogressbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lordemex.ramen.R
import ki.ProgressBarModel
import ki.ProgressBarOptions

class HorizontalProgressBarView(context: Context, attributes: AttributeSet) : ProgressBarOptions(context, attributes) {

    private val rect = RectF()
    private val barHeight = resources.getDimension(R.dimen.horizontal_progress_bar_height)

    private var progressModel = ProgressBarModel()

    override fun setProgressIndicatorColor(color: Int) {
        progressModel.segments.forEach { it.paint.color = color }
        invalidate()
    }

    override fun setProgressModel(progressModel: ProgressBarModel) {
        this.progressModel = progressModel
        invalidate()
    }

    private fun drawTrack(canvas: Canvas, model: ProgressBarModel) {
        model.trackPaint?.run {
            canvas.drawRoundRect(rect, progressModel.cornerRadius, progressModel.cornerRadius, this)
        }
    }

    private fun drawIcon(canvas: Canvas, bitmap: Bitmap?, progressWidth: Float, paint: Paint, iconPadding: Int) {
        // The icon is drawn only when it and its padding fit inside the bar. It goes at the bar's
        // right end less its width and padding, kept within the canvas and centred on the bar's
        // height.
        if (bitmap != null && !(bitmap.width + iconPadding > progressWidth)) {
            canvas.drawBitmap(
                    bitmap,
                    minOf(progressWidth - bitmap.width - iconPadding, canvas.width.toFloat() - bitmap.width - iconPadding),
                    barHeight / 2 - (bitmap.height / 2),
                    paint)
        }
    }

    /**
     * Each label is placed at the lesser of progressWidth and the previous label's position, but
     * never below labelWidth, on the canvas's bottom line; the returned value is that position
     * minus labelWidth. For example, on a 300px view a 40px label at progressWidth 200 goes at 200
     * and returns 160, so the next segment's label goes no further right than 160. A zero value,
     * or a missing paint or resource, draws nothing and passes the position on.
     */
    private fun drawLabel(canvas: Canvas, labelResId: Int?, segmentValue: Float, progressWidth: Float, paint: Paint?, previousLabelStartPos: Float): Float {
        if (segmentValue != 0f && paint != null && labelResId != null) {
            val labelString = resources.getString(labelResId, segmentValue.toInt())
            val labelWidth = paint.measureText(labelString)
            val labelStartPos = minOf(
                    progressWidth,
                    previousLabelStartPos)
            canvas.drawText(
                    labelString,
                    0,
                    labelString.length,
                    maxOf(0f + labelWidth, labelStartPos),
                    canvas.height.toFloat(),
                    paint)
            return maxOf(0f + labelWidth, labelStartPos) - labelWidth
        } else {
            return previousLabelStartPos
        }
    }

    private fun drawBar(canvas: Canvas, progressWidth: Float, paint: Paint) {
        if (progressWidth > barHeight) {
            canvas.drawRoundRect(0f, 0f, minOf(progressWidth, canvas.width.toFloat()), barHeight, progressModel.cornerRadius, progressModel.cornerRadius, paint)
        } else {
            // Bars no wider than barHeight become an oval whose height grows with its width:
            // barHeight 20 and width 6 give top 4 and bottom 16, and widths of 10 or more fill the
            // full height.
            val top = maxOf(barHeight / 2 - progressWidth, 0f)
            val bottom = minOf(progressWidth + barHeight / 2, barHeight)
            canvas.drawOval(0f, top, progressWidth, bottom, paint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (visibility != View.VISIBLE) return

        if (canvas != null) {
            drawTrack(canvas, progressModel)

            var previousLabelStartPos = width.toFloat()

            previousLabelStartPos = drawLabel(canvas, progressModel.labelResId, progressModel.progress, width.toFloat(), progressModel.trackPaint, previousLabelStartPos)

            var valueSum = progressModel.segments.map { it.value }.sum()

            progressModel.segments.reversed().forEach { segment ->
                val progressWidth = width * (valueSum / progressModel.progress)
                drawBar(canvas, progressWidth, segment.paint)
                drawIcon(canvas, segment.icon, progressWidth, segment.paint, segment.iconPadding)
                previousLabelStartPos = drawLabel(canvas, segment.labelResId, segment.value, progressWidth, segment.paint, previousLabelStartPos)
                valueSum -= segment.value
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rect.set(0f, 0f, measuredWidth.toFloat(), barHeight)
    }
}
