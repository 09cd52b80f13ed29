/*
 * Acts as an Epoxy build callback: when invoked with a controller, it turns each CheckoutItemModel
 * into a CheckoutItemEpoxyModel, copying its display fields and attaching per-item action objects
 * that capture the activity and that item.
 */
package com.lordemex.ramen.checkout.v2

import com.airbnb.epoxy.EpoxyController
import pd.CheckoutItemEpoxyModel
import pd.CheckoutItemModel

/**
 * Checkout models builder using Epoxy
 */
internal class CheckoutModelsBuilder(
    private val models: List<CheckoutItemModel>,
    private val activity: CheckoutV2Activity
) : (EpoxyController) -> Unit {

    override fun invoke(withModels: EpoxyController) {
        buildModels(withModels)
    }

    /**
     * Adds one checkout item model per entry, using its index as id
     */
    private fun buildModels(withModels: EpoxyController) {
        // Ids come from list position, so a list of three gives ids 0, 1 and 2, unique within one
        // build; reordering the list changes which item gets which id.
        models.forEachIndexed { index, model ->
            withModels.add(
                CheckoutItemEpoxyModel().apply {
                    id(index)
                    title(model.title)
                    subtitle(model.subtitle)
                    thumbnailUrl(model.thumbnailUrl)
                    price(model.price)
                    originalPrice(model.originalPrice)
                    stock(model.stock)
                    shippingSelection(model.shippingSelection)
                    couponCode(model.couponCode)
                    // Each callback captures only this item's model, while the refresher also
                    // receives the whole list.
                    onItemRefresh(ItemListRefresher(activity, model, models))
                    onSubmit(SubmitOrderAction(activity, model))
                    onShippingOption(ShippingOptionAction(activity, model))
                    onCoupon(CouponAction(activity, model))
                }
            )
        }
    }
}
