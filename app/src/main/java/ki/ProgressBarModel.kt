package ki

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.annotation.StringRes

/**
 * A segmented progress bar: the whole ([progress], drawn with [trackPaint] and labelled
 * [labelResId]) and its segments, each drawn from the start up to the sum of the segments before
 * it and its own [ProgressSegment.value]; [cornerRadius] rounds the bars.
 */
data class ProgressBarModel(
    val progress: Float = 0f,
    val trackPaint: Paint? = null,
    @StringRes val labelResId: Int? = null,
    val cornerRadius: Float = 0f,
    val segments: List<ProgressSegment> = emptyList()
) {
    /** A segment: its paint, its value, its label (`type`, a string taking the value) and the icon at its end. */
    data class ProgressSegment(
        val paint: Paint,
        val value: Float,
        @StringRes val type: Int? = null,
        val activeIconDrawable: Bitmap? = null,
        val iconPadding: Int = 0
    ) {
        val labelResId: Int? get() = type
        val icon: Bitmap? get() = activeIconDrawable
    }
}
