/*
 * An Epoxy row view: setItem shows an item's name and formatted price and keeps the item. A row
 * tap or a delete tap then reports that item to the listener, and with no listener set, taps do
 * nothing.
 */
package com.lordemex.ramen.cart

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter

/** A cart row: the item's name and price; tapping it opens the item, its delete button removes it. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CartItem(context: Context) : ConstraintLayout(context) {
    /**
     * A tap before setItem has run would throw, since this lateinit is still unset.
     */
    private lateinit var model: CartItemModel
    private var listener: CartEventListener? = null

    init {
        View.inflate(context, R.layout.view_cart_item, this)
        setOnClickListener { listener?.onCartItemClicked(model) }
        findViewById<View>(R.id.cart_item_delete).setOnClickListener { listener?.onCartItemDeleted(model) }
    }

    @ModelProp
    fun setItem(item: CartItemModel) {
        model = item
        findViewById<TextView>(R.id.cart_item_name).text = item.item.name
        findViewById<TextView>(R.id.cart_item_price).text = PriceFormatter.format(item.item.price)
    }

    /**
     * DoNotHash keeps listener changes out of the model's equality, so a new listener alone
     * doesn't rebind the row.
     */
    @ModelProp(ModelProp.Option.DoNotHash)
    fun setListener(listener: CartEventListener?) {
        this.listener = listener
    }
}
