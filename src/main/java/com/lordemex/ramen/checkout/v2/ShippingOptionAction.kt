/*
 * Click callback that selects this item's carrier option and rate through the presenter.
 */
package com.lordemex.ramen.checkout.v2

import pd.CheckoutItemModel

/**
 * Action for shipping option selection
 */
internal class ShippingOptionAction(
    private val activity: CheckoutV2Activity,
    private val model: CheckoutItemModel
) : () -> Unit {
    override fun invoke() {
        val presenter = activity.presenter
        // If the item, the shipping selection or its carrier option is null, the click does
        // nothing.
        val item = model.item ?: return
        val shipping = model.shippingSelection ?: return
        val option = shipping.carrierOption ?: return
        presenter.selectShippingOption(item, option, shipping.rateId)
    }
}
