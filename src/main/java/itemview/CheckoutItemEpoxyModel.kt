package itemview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.lordemex.ramen.R

/** A row of items bought or not bought on the completion screen: thumbnail, title and subtitle; its id is its position. */
class CheckoutItemEpoxyModel : EpoxyModel<View>() {
    private var thumbnail = ""
    private var title = ""
    private var subtitle = ""

    fun position(position: Int) = apply { id(position.toLong()) }
    fun thumbnail(url: String) = apply { thumbnail = url }
    fun title(text: String) = apply { title = text }
    fun subtitle(text: String) = apply { subtitle = text }

    override fun getDefaultLayout() = R.layout.view_checkout_complete_item

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.complete_item_title).text = title
        view.findViewById<TextView>(R.id.complete_item_subtitle).text = subtitle
        if (thumbnail.isNotEmpty()) Glide.with(view).load(thumbnail).into(view.findViewById<ImageView>(R.id.complete_item_thumbnail))
    }
}
