/*
 * Inflates the small item cell, always adds it to the parent, and finds its image, status, price,
 * shipping and sold-time views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lordemex.ramen.R

/** The views of layout item_cell_small (the small item cell), its root added to the parent. */
class ItemCellSmallBinding private constructor(val root: View) {
    val image: ImageView = root.findViewById(R.id.image)
    val statusComponent: ImageView = root.findViewById(R.id.status_component)
    val supplementalComponent: ImageView = root.findViewById(R.id.supplemental_component)
    val price: TextView = root.findViewById(R.id.price)
    val shippingTitle: TextView = root.findViewById(R.id.shipping_title)
    val soldTimeLabel: TextView = root.findViewById(R.id.sold_time_label)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ItemCellSmallBinding {
            // The inflater doesn't attach it, so the root keeps layout params for this parent and
            // is the cell rather than the parent. addView then attaches it, and each call adds one
            // more cell.
            val root = inflater.inflate(R.layout.item_cell_small, parent, false)
            parent.addView(root)
            return ItemCellSmallBinding(root)
        }
    }
}
