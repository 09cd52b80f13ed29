/*
 * Epoxy models for the SKU filter screen: listing rows, the closing sell prompt and facet chips.
 * Each takes its data and listener through chained setters before bind, and bind sends taps to
 * ResultsListener or FilterListener.
 */
package skufilter

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.search.result.FacetDisplayModel
import com.lordemex.ramen.search.result.FacetKind
import com.lordemex.ramen.util.PriceFormatter

/** A listing of the SKU: its name and price; a tap opens it. */
class SkuItemModel : EpoxyModel<View>() {
    private lateinit var item: SkuSearchResult.Item
    /**
     * Both fields are lateinit, so item and listener must be set before bind, or it throws.
     */
    private lateinit var listener: ResultsListener

    /**
     * Overridden only to return this model type, so chained setters keep working after id.
     */
    override fun id(key: CharSequence?) = apply { super.id(key) }
    fun item(item: SkuSearchResult.Item) = apply { this.item = item }
    fun listener(listener: ResultsListener) = apply { this.listener = listener }

    override fun getDefaultLayout() = R.layout.row_search_result

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.search_result_name).text = item.item.name
        view.findViewById<TextView>(R.id.search_result_price).text = PriceFormatter.format(item.item.price)
        view.setOnClickListener { listener.openItemDetail(item.id) }
    }
}

/** The prompt after the last listing: the element's sell message; a tap opens the sell form. */
class SellCtaModel : EpoxyModel<View>() {
    private lateinit var sellCta: SkuSearchResult.SellCta
    private lateinit var listener: ResultsListener

    override fun id(key: CharSequence?) = apply { super.id(key) }
    fun sellCta(sellCta: SkuSearchResult.SellCta) = apply { this.sellCta = sellCta }
    fun listener(listener: ResultsListener) = apply { this.listener = listener }

    override fun getDefaultLayout() = R.layout.view_sku_sell_cta

    override fun bind(view: View) {
        (view as TextView).text = sellCta.message.ifEmpty { view.context.getString(R.string.sku_sell) }
        view.setOnClickListener { listener.openSellScreen() }
    }
}

/** A facet chip (size, price, sort, colour); a tap opens its sheet. */
class FacetChipModel : EpoxyModel<View>() {
    private lateinit var facet: FacetDisplayModel
    private lateinit var listener: FilterListener

    /**
     * Same chaining reason, for numeric ids.
     */
    override fun id(vararg ids: Number?) = apply { super.id(*ids) }
    fun facet(facet: FacetDisplayModel) = apply { this.facet = facet }
    fun listener(listener: FilterListener) = apply { this.listener = listener }

    override fun getDefaultLayout() = R.layout.row_search_facet

    override fun bind(view: View) {
        // Size, Price and Color get their own labels; every other kind, Status included, shows the
        // sort label.
        view.findViewById<TextView>(R.id.title).setText(when (facet.kind) {
            FacetKind.Size -> R.string.size
            FacetKind.Price -> R.string.price
            FacetKind.Color -> R.string.color
            else -> R.string.sort
        })
        view.setOnClickListener { listener.showFilterBottomSheet(facet) }
    }
}
