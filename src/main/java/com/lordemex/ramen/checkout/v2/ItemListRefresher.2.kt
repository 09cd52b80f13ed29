package com.lordemex.ramen.checkout.v2

import pd.CheckoutItemModel

internal class ItemListRefresher(
    private val activity: CheckoutV2Activity,
    private val model: CheckoutItemModel,
    private val items: List<CheckoutItemModel>
) : () -> Unit {
    /**
     * Does nothing when the model has no item; otherwise refreshes with the whole list.
     */
    override fun invoke() {
        // Refresh item
        model.item?.let { item ->
            activity.refreshItemList(item, items)
        }
    }
}
