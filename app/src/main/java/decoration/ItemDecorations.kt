package decoration

import android.content.res.Resources
import android.widget.ImageView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemDecoration
import com.lordemex.ramen.data.api.proto.ItemDecoration.DisplayComponent
import com.lordemex.ramen.itemcell.MessageItem
import com.lordemex.ramen.itemcell.NotificationData
import com.lordemex.ramen.util.DisplayUtil

/** One of an item's decorations as an item cell shows it. */
class DecorationLabel(val decoration: ItemDecoration) {
    /** The decoration's words for the screen reader, by its type. */
    fun describe(resources: Resources): String =
        resources.getStringArray(R.array.item_decoration_descriptions).getOrElse(decoration.type.value) { "" }

    fun text(resources: Resources): CharSequence = describe(resources)

    /** A decoration is shown until it expires (API seconds; 0: never). */
    fun isEnabled(): Boolean = decoration.expire == 0L || decoration.expire * 1000 > System.currentTimeMillis()
}

private fun List<ItemDecoration>.find(component: DisplayComponent) =
    firstOrNull { it.displayComponent == component }?.let(::DecorationLabel)

/** The decoration of the photo's status corner, the same for each cell layout. */
fun findStatus(decorations: List<ItemDecoration>, layout: MessageItem) = decorations.find(DisplayComponent.STATUS)

fun findSupplemental(decorations: List<ItemDecoration>) = decorations.find(DisplayComponent.SUPPLEMENTAL)

/** The shipping decoration, shown beside the price. */
fun findShipping(decorations: List<ItemDecoration>, layout: MessageItem) = decorations.find(DisplayComponent.PRICE)

/** The hot-item badge takes its cell's badge size. */
fun applyHotItemBadge(view: ImageView, cell: NotificationData) {
    val size = DisplayUtil.dpToPx(cell.hotBadgeDp, view.context).toInt()
    view.layoutParams = view.layoutParams.apply {
        width = size
        height = size
    }
}
