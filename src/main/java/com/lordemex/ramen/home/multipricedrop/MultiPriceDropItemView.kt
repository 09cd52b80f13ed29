/*
 * An Epoxy row for one listing of the multi price drop. setDisplayModel fills the name, the two
 * formatted prices and the check box, and keeps the listing's id. setOnItemClicked turns a tap
 * anywhere on the row into a call with that id. The id is read when the tap happens, so the row
 * reports whichever model was bound last.
 */
package com.lordemex.ramen.home.multipricedrop

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.util.PriceFormatter

/** A listing of the multi price drop: its name, its price and the suggested one, and whether it is picked; a tap hands on its id. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MultiPriceDropItemView(context: Context) : LinearLayout(context) {
    /**
     * suggestedPrice is shown next to the item's own price, both formatted by PriceFormatter;
     * isSelected only drives the check box.
     */
    data class DisplayModel(val item: Item, val suggestedPrice: Int, val isSelected: Boolean)

    /**
     * Set by setDisplayModel and read by the click callback at tap time.
     */
    private var itemId = ""

    init {
        inflate(context, R.layout.view_multi_price_drop_item, this)
    }

    @ModelProp
    fun setDisplayModel(displayModel: DisplayModel) {
        itemId = displayModel.item.id
        findViewById<TextView>(R.id.multi_price_drop_item_name).text = displayModel.item.name
        // The current price and the suggested price fill the two placeholders of
        // multi_price_drop_prices, in that order.
        findViewById<TextView>(R.id.multi_price_drop_item_price).text = context.getString(R.string.multi_price_drop_prices,
            PriceFormatter.format(displayModel.item.price), PriceFormatter.format(displayModel.suggestedPrice))
        findViewById<CheckBox>(R.id.multi_price_drop_item_check).isChecked = displayModel.isSelected
    }

    /**
     * A null callback clears the row's click listener.
     */
    @CallbackProp
    fun setOnItemClicked(onItemClicked: ((itemId: String) -> Unit)?) =
        setOnClickListener(onItemClicked?.let { { _: android.view.View -> it(itemId) } })
}
