package ki

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.TypedValue

/** Paints and icons for the progress bars. */
object PaintFactory {
    /** An anti-aliased fill in [color], whose text (the bar's labels) is 12sp. */
    fun createPaint(context: Context, color: Int): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
    }

    /** The drawable drawn into a bitmap of its own size; null without one. */
    fun createAutoSensedDrawable(drawable: Drawable?): Bitmap? = drawable?.let {
        Bitmap.createBitmap(it.intrinsicWidth.coerceAtLeast(1), it.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { bitmap ->
            val canvas = Canvas(bitmap)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
        }
    }
}
