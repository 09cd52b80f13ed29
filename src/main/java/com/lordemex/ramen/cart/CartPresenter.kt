package com.lordemex.ramen.cart

import com.lordemex.ramen.data.api.proto.CartBanner
import com.lordemex.ramen.data.api.proto.CartOpenResponse
import com.lordemex.ramen.data.api.proto.Item
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import checkoutmodel.CartSearchContext
import login.LoginStateSource
import pd.CheckoutItem
import pd.CheckoutParams
import pd.SingleCheckoutModel
import viewstate.ViewState

/** The cart screen's actions: load the cart from the backend, remove an item; the results go to [store]. */
class CartPresenter(private val repository: CartRepository, private val store: CartStore, private val loginState: LoginStateSource? = null) {
    private val disposables = CompositeDisposable()

    fun load() = show(repository.open())

    fun refresh() = load()

    fun deleteItem(item: CartItemModel, displayModel: CartDisplayModel) {
        // The row leaves the list at once; the backend's answer then replaces the list.
        store.displayModel.post(CartDisplayModel(displayModel.items - item))
        show(repository.remove(item.item.id).doOnError { store.displayModel.post(displayModel) })
    }

    /** Counts the items and adds up their prices. */
    fun updateCheckoutButtonDisplayModel(displayModel: CartDisplayModel) {
        store.checkoutButtonDisplayModel.post(CheckoutButtonDisplayModel(
            itemCount = displayModel.items.size,
            subtotal = displayModel.items.sumOf { it.item.price },
            enabled = displayModel.items.any { it.item.status == Item.Status.ON_SALE }
        ))
    }

    /** Checks out the items still on sale, as one checkout; a guest is sent to log in first. */
    fun checkout(displayModel: CartDisplayModel, buttonModel: CheckoutButtonDisplayModel, searchContext: CartSearchContext) {
        if (!buttonModel.enabled) return
        if (loginState != null && loginState.getUser() == null) return store.goToLogIn.post(Unit)
        val items = displayModel.items.filter { it.item.status == Item.Status.ON_SALE }.map { CheckoutItem(it.item.id) }
        store.goToSingleCheckout.post(SingleCheckoutModel(CheckoutParams(items, searchContext)))
    }

    fun close() = disposables.clear()

    private fun show(cart: Single<CartOpenResponse>) {
        store.viewState.post(ViewState.Loading)
        cart.subscribeBy(
            onError = { store.viewState.post(ViewState.Failed(it)) },
            onSuccess = { response ->
                val items = response.itemIds.mapNotNull { response.dataSet.items[it] }.map(::CartItemModel)
                store.displayModel.post(CartDisplayModel(items))
                store.showEmptyState.post(items.isEmpty())
                val banner = response.bottomBanner
                store.quadpayBanner.post(QuadpayBannerDisplayModel(banner.title, banner.url.ifEmpty { null },
                    items.isNotEmpty() && banner.type == CartBanner.Type.TYPE_QUADPAY))
                store.viewState.post(ViewState.Completed)
            }
        ).addTo(disposables)
    }
}
