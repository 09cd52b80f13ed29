/*
 * Epoxy models for the price-drop nudge list: a fixed header model, and one row model per listing.
 * A row reads the DisplayModel passed to its chained setter. A drop tap reports the listing's
 * current price, its target price and its id. Because equals and hashCode include the
 * DisplayModel, Epoxy rebinds a row whenever its listing data changes.
 */
package com.lordemex.ramen.home.pricedropnudge

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter
import model.DisplayModel

/** The nudge's header: why to drop a price. */
class PriceDropNudgeHeaderModel : EpoxyModel<View>() {
    override fun getDefaultLayout() = R.layout.model_price_drop_nudge_header
}

/** A listing: name, price and the price it may drop to, and the drop button while it may. */
class PriceDropNudgeItemModel : EpoxyModel<View>() {
    private var displayModel: DisplayModel? = null
    private var onDropPriceClick: ((currentPrice: Int, newPrice: Int, itemId: String) -> Unit)? = null

    fun displayModel(displayModel: DisplayModel) = apply { this.displayModel = displayModel }

    fun onDropPriceClick(onDropPriceClick: ((currentPrice: Int, newPrice: Int, itemId: String) -> Unit)?) = apply { this.onDropPriceClick = onDropPriceClick }

    override fun getDefaultLayout() = R.layout.model_price_drop_nudge_item

    override fun bind(view: View) {
        // Nothing is bound until displayModel(...) has been called, so a recycled view keeps what
        // it showed before.
        val model = displayModel ?: return
        val item = model.item()
        view.findViewById<TextView>(R.id.price_drop_nudge_item_name).text = item.name
        // When the price can drop, both prices go through the multi_price_drop_prices format
        // string, e.g. a current price of 1000 and a new price of 900. Otherwise only the current
        // price is shown.
        view.findViewById<TextView>(R.id.price_drop_nudge_item_price).text = if (model.canDrop)
            view.context.getString(R.string.multi_price_drop_prices, PriceFormatter.format(item.price), PriceFormatter.format(model.newPrice))
        else PriceFormatter.format(item.price)
        view.findViewById<View>(R.id.price_drop_nudge_drop_button).apply {
            visibility = if (model.canDrop) View.VISIBLE else View.GONE
            // The callback is read at tap time, so a null callback makes the tap do nothing. The
            // button is GONE anyway whenever canDrop is false.
            setOnClickListener { onDropPriceClick?.invoke(item.price, model.newPrice, item.id) }
        }
    }

    override fun equals(other: Any?) = other is PriceDropNudgeItemModel && super.equals(other) && displayModel == other.displayModel

    /**
     * A null displayModel hashes to 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode() = 31 * super.hashCode() + displayModel.hashCode()
}
