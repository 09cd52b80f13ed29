/*
 * Click callback that submits the order for this item, then notifies the presenter and refreshes
 * checkout.
 */
package com.lordemex.ramen.checkout.v2

import pd.CheckoutItemModel

/**
 * Action that submits the order for the given item model
 */
internal class SubmitOrderAction(
    private val activity: CheckoutV2Activity,
    private val model: CheckoutItemModel
) : () -> Unit {
    override fun invoke() {
        // Needs the store's current items and total plus the item; any null aborts before
        // submitting, so nothing is refreshed.
        val items = activity.store.items.value ?: return
        val item = model.item ?: return
        val total = activity.store.total.value ?: return
        activity.presenter.submitOrder(
            delivery = item,
            onCompleted = null,
            items = items,
            total = total
        )
        // Runs as soon as submitOrder returns, because no completion callback is passed.
        activity.presenter.onOrderSubmitted()
        activity.refreshCheckout()
    }
}
