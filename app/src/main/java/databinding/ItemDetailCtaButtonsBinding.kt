/*
 * Attaches layout item_detail_cta_buttons to a caller's parent view, then finds each of its
 * buttons by id under that parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import com.lordemex.ramen.R

/** The views of layout item_detail_cta_buttons, inflated into their parent. */
class ItemDetailCtaButtonsBinding private constructor(root: ViewGroup) {
    val offer: Button = root.findViewById(R.id.offer)
    val addToCart: Button = root.findViewById(R.id.add_to_cart)
    val promote: Button = root.findViewById(R.id.promote)
    val edit: Button = root.findViewById(R.id.edit)
    val viewOrder: Button = root.findViewById(R.id.view_order)
    val relist: Button = root.findViewById(R.id.relist)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ItemDetailCtaButtonsBinding {
            // With a parent given and no attach flag, the layout's views are added to that parent,
            // which is why the constructor can search the parent itself.
            inflater.inflate(R.layout.item_detail_cta_buttons, parent)
            return ItemDetailCtaButtonsBinding(parent)
        }
    }
}
