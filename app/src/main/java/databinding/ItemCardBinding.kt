/*
 * Inflates the item card layout and finds its name and image views; attaching it to the parent is
 * optional.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lordemex.ramen.R

/** The views of layout item_card. */
class ItemCardBinding private constructor(val root: View) {
    val name: TextView = root.findViewById(R.id.name)
    val image: ImageView = root.findViewById(R.id.image)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCardBinding {
            // Inflated unattached so the parent's layout params apply. It is added only when
            // asked, and a null parent adds it nowhere.
            val root = inflater.inflate(R.layout.item_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return ItemCardBinding(root)
        }
    }
}
