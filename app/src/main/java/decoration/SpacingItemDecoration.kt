package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Spacing around each item of a list: start and end (pixels), and the same top and bottom. */
class SpacingItemDecoration(private val start: Int, private val vertical: Int, private val end: Int) :
    RecyclerView.ItemDecoration() {

    constructor(context: Context, @DimenRes start: Int, @DimenRes end: Int) : this(
        context.resources.getDimensionPixelSize(start), 0, context.resources.getDimensionPixelSize(end)
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(start, vertical, end, vertical)
    }
}
