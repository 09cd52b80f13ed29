package grid

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

/** Debug-menu entry: lays an 8 dp grid over the activity's screen, or takes it away again. */
class OverlayGridStrategy : xk.d_2 {
    override fun a(activity: Activity) {
        val root = activity.window.decorView as ViewGroup
        val grid = root.findViewWithTag<View>(TAG)
        if (grid != null) root.removeView(grid) else root.addView(GridView(activity).apply { tag = TAG })
    }

    private class GridView(context: Context) : View(context) {
        private val paint = Paint().apply { color = Color.argb(0x60, 0xFF, 0, 0) }
        private val step = 8 * context.resources.displayMetrics.density

        override fun onDraw(canvas: Canvas) {
            var x = 0f
            while (x < width) { canvas.drawLine(x, 0f, x, height.toFloat(), paint); x += step }
            var y = 0f
            while (y < height) { canvas.drawLine(0f, y, width.toFloat(), y, paint); y += step }
        }
    }

    private companion object {
        const val TAG = "overlay_grid"
    }
}
