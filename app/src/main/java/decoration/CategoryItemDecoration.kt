/*
 * Sets left and right gaps for each chip from two dimension resources, read once in pixels when
 * the decoration is built.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** A row of chips: [spacing] between them, [edgeSpacing] before the first and after the last. */
class CategoryItemDecoration(context: Context, @DimenRes spacing: Int, @DimenRes edgeSpacing: Int) : RecyclerView.ItemDecoration() {
    private val spacing = context.resources.getDimensionPixelSize(spacing)
    private val edgeSpacing = context.resources.getDimensionPixelSize(edgeSpacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Inner sides get half the spacing, so two neighbours add up to the full gap (spacing 8
        // gives 4 + 4); a lone chip is both first and last and gets the edge spacing on both
        // sides.
        outRect.set(if (position == 0) edgeSpacing else spacing / 2, 0, if (position == last) edgeSpacing else spacing / 2, 0)
    }
}
