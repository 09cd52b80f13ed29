package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a row of chips: [marginTop] above and [marginBottom] below each, [divider] between two. */
class DividerDecoration(private val marginTop: Int, private val marginBottom: Int, private val divider: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(if (parent.getChildAdapterPosition(view) > 0) divider else 0, marginTop, 0, marginBottom)
    }
}
