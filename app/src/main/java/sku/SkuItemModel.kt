package sku

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SkuItem

/** A picked SKU in the selection's preview row: its title, and a remove button that hands it back. */
class SkuItemModel : EpoxyModel<View>() {
    private lateinit var sku: SkuItem
    private var onRemove: (SkuItem) -> Unit = {}

    fun sku(sku: SkuItem) = apply { this.sku = sku }

    fun onRemoveClicked(listener: (SkuItem) -> Unit) = apply { onRemove = listener }

    override fun getDefaultLayout() = R.layout.view_sku_selected_item

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.sku_selected_title).text = sku.title
        view.findViewById<View>(R.id.sku_selected_remove).setOnClickListener { onRemove(sku) }
    }
}
