package itemview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter
import pd.ShippingSelection

/**
 * A row of items bought or not bought on the completion screen: thumbnail, title and subtitle; its id is its position.
 * The older checkout list's row adds the price, stock, carrier and coupon, with a tap for each action it is given.
 */
class CheckoutItemEpoxyModel : EpoxyModel<View>() {
    private var thumbnail = ""
    private var title = ""
    private var subtitle = ""
    private var price: Int? = null
    private var originalPrice = 0
    private var stock: Int? = null
    private var shipping: ShippingSelection? = null
    private var couponCode: String? = null
    private val actions = mutableMapOf<Int, () -> Unit>()

    fun position(position: Int) = apply { id(position.toLong()) }
    fun thumbnail(url: String) = apply { thumbnail = url }
    fun title(text: String) = apply { title = text }
    fun subtitle(text: String) = apply { subtitle = text }
    fun thumbnailUrl(url: String) = thumbnail(url)
    fun price(value: Int) = apply { price = value }
    fun originalPrice(value: Int) = apply { originalPrice = value }
    fun stock(value: Int) = apply { stock = value }
    fun shippingSelection(value: ShippingSelection?) = apply { shipping = value }
    fun couponCode(code: String?) = apply { couponCode = code }
    fun onItemRefresh(action: () -> Unit) = apply { actions[R.id.checkout_item_refresh] = action }
    fun onSubmit(action: () -> Unit) = apply { actions[R.id.checkout_item_submit] = action }
    fun onShippingOption(action: () -> Unit) = apply { actions[R.id.checkout_item_shipping] = action }
    fun onCoupon(action: () -> Unit) = apply { actions[R.id.checkout_item_coupon] = action }

    override fun getDefaultLayout() = R.layout.view_checkout_complete_item

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.complete_item_title).text = title
        view.findViewById<TextView>(R.id.complete_item_subtitle).text = subtitle
        val thumbnailView = view.findViewById<ImageView>(R.id.complete_item_thumbnail)
        if (thumbnail.isNotEmpty()) Glide.with(view).load(thumbnail).into(thumbnailView)
        else { Glide.with(view).clear(thumbnailView); thumbnailView.setImageDrawable(null) }
        val details = listOfNotNull(price?.let(PriceFormatter::format), originalPrice.takeIf { it > (price ?: it) }?.let(PriceFormatter::format),
            stock?.let { view.context.getString(R.string.checkout_item_stock, it) }, shipping?.carrierOption?.shippingClass?.requestClassDisplayName, couponCode)
        view.findViewById<TextView>(R.id.checkout_item_details).apply { text = details.joinToString("  "); visibility = if (details.isEmpty()) View.GONE else View.VISIBLE }
        listOf(R.id.checkout_item_refresh, R.id.checkout_item_shipping, R.id.checkout_item_coupon, R.id.checkout_item_submit).forEach { id ->
            view.findViewById<View>(id).apply { visibility = if (id in actions) View.VISIBLE else View.GONE; setOnClickListener { actions[id]?.invoke() } }
        }
    }
}
