package com.lordemex.ramen.cart

import com.lordemex.ramen.data.api.proto.AttributedString
import com.lordemex.ramen.data.api.proto.Item

/** One row of the cart. */
data class CartItemModel(val item: Item)

/** The cart's rows, in the backend's order. */
data class CartDisplayModel(val items: List<CartItemModel>)

/** The count and subtotal beside the checkout button; checkout needs an item still on sale. */
data class CheckoutButtonDisplayModel(val itemCount: Int, val subtotal: Int, val enabled: Boolean)

/** The pay-later banner under the cart: its title and the page its message key names. */
data class QuadpayBannerDisplayModel(val title: AttributedString?, val messageKey: String?, val visible: Boolean)

interface CartEventListener {
    fun onCartItemClicked(dataModel: CartItemModel)

    fun onCartItemDeleted(deletedItem: CartItemModel)
}
