/*
 * Pads item tiles in a grid list by their column, with more room at the row's outer edges than
 * between tiles.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.detail.v3.components.ItemDetailComponent

/** Spaces the item tiles of the item screen's [spanCount]-column grid apart; the other parts take their whole row. */
class ItemDetailDecoration(
    private val spanCount: Int,
    private val components: () -> List<ItemDetailComponent>
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only item tiles get offsets; any other entry, or a position of -1 or past the list,
        // keeps an empty rect.
        val component = components().getOrNull(position) as? ItemDetailComponent.ItemTile ?: return
        // 4dp in pixels; outer edges get twice this.
        val space = (view.resources.displayMetrics.density * 4).toInt()
        // The column is the number of tiles directly before this one, modulo tiles per row; with
        // spanCount 2 and a tile span of 1, the third tile in a run has 2 before it, so it lands
        // in column 0.
        val column = components().subList(0, position).takeLastWhile { it is ItemDetailComponent.ItemTile }.size %
            (spanCount / component.spanSize())
        outRect.set(if (column == 0) space * 2 else space, space, if (column == spanCount / component.spanSize() - 1) space * 2 else space, space)
    }
}
