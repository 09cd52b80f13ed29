package com.lordemex.ramen.cart

/** The cart screen's state and actions, made for each screen. */
class CartViewModel(val presenter: CartPresenter, val store: CartStore) {
    fun clear() = presenter.close()
}
