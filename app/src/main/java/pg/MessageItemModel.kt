/*
 * An Epoxy row for a MessageItem: the size's name, a check shown only when showTrailingCheckmark
 * is set, and a click that passes the size to onItemClicked.
 */
package pg

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemSize

/** The row of a [MessageItem]; a tap hands its size to [onItemClicked]. */
@EpoxyModelClass(layout = R.layout.row_message_item)
abstract class MessageItemModel : EpoxyModel<View>() {
    @EpoxyAttribute lateinit var model: MessageItem

    /**
     * Left out of the generated equals and hashCode, so a new lambda alone doesn't rebind the row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) @JvmField var onItemClicked: ((ItemSize) -> Unit)? = null

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.name).text = model.item.name
        view.findViewById<View>(R.id.check).visibility = if (model.showTrailingCheckmark) View.VISIBLE else View.GONE
        view.setOnClickListener { onItemClicked?.invoke(model.item) }
    }
}
